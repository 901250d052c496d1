/*
 * Drives the home-name setting between a view mode and an edit mode, reading and writing the name
 * through the entities object and sending every UI change to the presenter. Construction at once
 * shows view mode and the current name. An edited name is sent to the server only if it differs
 * and is not blank. On success the reply is merged into the database; on failure the screen
 * reverts to view mode with an error. initSubscriptions watches the home for later changes and
 * refreshes the display, and clearSubscriptions stops it.
 */
package com.draratra.wiz.front.activities.settings.location_settings_interactors

import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.front.activities.settings.location_settings_entities.LocationNameEntitiesMVPImpl
import com.draratra.wiz.front.activities.settings.location_settings_view.LocationNameContract
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class LocationNameInteractorMVPImpl(homeManager: HomeManager, val presenter: LocationNameContract.LocationNamePresenterMVP) : LocationNameContract.LocationNameInteractorMVP {

    private val entities: LocationNameContract.LocationNameEntitiesMVP = LocationNameEntitiesMVPImpl(homeManager)
    private var concernedObjectSubscription: Disposable? = null

    /**
     * Runs during construction, so the presenter passed in must already accept mode changes and
     * the name.
     */
    init
    {
        display()
        setText()
    }

    private fun setText()
    {
        // With no current home or a null name, nothing is sent and the field keeps its previous
        // text.
        entities.getName()?.apply {
            presenter.onDisplayNameRequest(this)
        }
    }

    /**
     * Leaves edit mode before entering view mode; edit() does the reverse order.
     */
    override fun display()
    {
        presenter.leaveEditMode()
        presenter.enterViewMode()
    }

    override fun edit()
    {
        presenter.leaveViewMode()
        presenter.enterEditMode()
    }

    override fun syncUpdateName(newName: String)
    {
        // An unchanged name does nothing, not even dismissing the keyboard. A blank name such as "
        // " is never sent; the screen returns to view mode and shows the stored name again.
        if (newName != entities.getName()) {

            when // name is not empty
            {
                (newName.trim().isNotEmpty()) -> sendUpdateName(newName)

                else -> // return to view
                {
                    display()
                    setText()
                }
            }

            presenter.requestKeyboardDismiss()
        }
    }

    private fun revertUpdateName()
    {
        // revert back to view mode
        display()

        presenter.onShowError(R.string.Home_UpdateError)
    }

    /**
     * The update is asynchronous; if there is no current home, onUpdateStart has been called but
     * no success or failure callback follows.
     */
    private fun sendUpdateName(name: String) {
        // change the name
        val homeOutDto = HomeOutDto()
        homeOutDto.setName(name)

        // notify the update start
        presenter.onUpdateStart()

        entities.getConcernedObject()?.updateHome(homeOutDto, object : BaseRestAPI.CallbackTaoAPI<HomeInDto>
        {
            override fun onSuccess(homeInDto: HomeInDto?)
            {
                // The screen is not switched back to view mode on success; the server's reply is
                // then merged into the local database.
                presenter.onUpdateSuccess()

                // update in DB
                HomeFactory.mergeAndUpdateOnRealmThreadPool(homeInDto)
            }

            override fun onError(errorCode: Int)
            {
                // Both error paths end the same way, but the field is not reset to the stored
                // name, only the mode and error are shown.
                presenter.onUpdateFail()

                // revert to view mode & show error
                revertUpdateName()
            }

            override fun onFailure(errorInDto: ErrorInDto?)
            {
                presenter.onUpdateFail()

                // revert to view mode & show error
                revertUpdateName()
            }
        })
    }

    override fun initSubscriptions()
    {
        // Disposing first lets this be called again without leaving an older subscription running.
        concernedObjectSubscription?.dispose()

        if (entities.getConcernedObject() is WizBaseEntity<*>) {
            // skip(1) drops the first emission; throttleLast keeps only the last change in each
            // 500 ms window, so a burst of updates within 500 ms causes one refresh.
            concernedObjectSubscription = (entities.getConcernedObject() as WizBaseEntity<*>)
                .asObservableOnRealmThread()
                ?.skip(1)
                ?.onBackpressureDrop()
                ?.throttleLast(500, TimeUnit.MILLISECONDS)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    onObjectChange()
                }
        }
    }

    override fun clearSubscriptions()
    {
        concernedObjectSubscription?.dispose()
    }

    private fun onObjectChange()
    {
        display()
        setText()
    }


}
