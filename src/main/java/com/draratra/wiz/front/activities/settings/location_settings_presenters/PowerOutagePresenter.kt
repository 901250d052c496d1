/*
 * Controls the power-outage support switch for the current home. On creation, the row is shown
 * only when the user has the POWER_OUTAGE right and the home's feature flag allows it, and the
 * switch starts at the home's stored value. Each user toggle sends a home update with the new
 * value and shows the action-bar progress bar until the request returns. On an error or failure,
 * revert hides the progress bar, resets the switch from the stored value and calls failCallback.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class PowerOutagePresenter(view: View,
                           private val llPowerOutage: View?,
                           private val sPowerOutage: SwitchCompat?,
                           val fragment: IContentFragment,
                           val failCallback: () -> Unit) : Presenter() {

    companion object {
        val TAG = "PowerOutagePresenter"
    }

    init {
        initViews(view)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {

    }

    override fun initDataBeforeEvents() {
        // With no current home, the feature flag defaults to true, so the right alone decides
        // visibility.
        val shouldShow = UserRoleManager.hasRights(UserRight.POWER_OUTAGE).and(HomeManager.currentHome?.powerOutageSupportFeatureEnabled ?: true)

        llPowerOutage?.setGone(!shouldShow)


        sPowerOutage?.apply {
            // With no current home, the switch starts unchecked.
            isChecked = HomeManager.currentHome?.powerOutageSupportEnabled ?: false
        }
    }

    override fun initEvents() {
        sPowerOutage?.let {
            // checkedChanges emits the current state on subscription; skip(1) drops it so setting
            // up the switch sends no update. throttleFirst then ignores toggles within 400 ms of
            // an accepted one.
            RxCompoundButton.checkedChanges(it)
                    .skip(1)
                    .throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {

                        fragment.showActionBarProgressBar()

                        val dto = HomeOutDto()
                        dto.powerOutageSupportEnabled = it

                        // Nothing is sent when there is no current home.
                        HomeManager.currentHome?.updateHome(dto, object : BaseRestAPI.CallbackTaoAPI<HomeInDto> {
                            override fun onSuccess(response: HomeInDto?) {
                                fragment.hideActionBarProgressBar()
                            }
                            override fun onError(errorCode: Int) {
                                revert()
                            }
                            override fun onFailure(error: ErrorInDto?) {
                                revert()
                            }
                        })
                    }
        }
    }

    /**
     * Called for both onError and onFailure; failCallback lets the owner react after the switch is
     * reset.
     */
    fun revert() {
        fragment.hideActionBarProgressBar()

        sPowerOutage?.apply {
            isChecked = HomeManager.currentHome?.powerOutageSupportEnabled ?: false
        }

        failCallback()
    }
}
