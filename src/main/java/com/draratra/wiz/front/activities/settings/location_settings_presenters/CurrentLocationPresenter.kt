/*
 * Keeps a spinner of homes in step with the local home table and switches the current home when
 * the user picks one. `initSubscription` streams each home list from the DAO onto the main thread,
 * swaps it into `dataList` and refreshes the adapter, while `clearSubscription` stops that stream.
 * A pick disables the spinner, sets the current home id and fetches that home. Whatever the
 * result, it then re-enables the spinner and tells the listener.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CurrentLocationPresenter : BaseNameablePresenter<WizHomeEntity> {
    /**
     * Set again on each `initSubscription` call and disposed there first, so a repeated call does
     * not leave the earlier stream running.
     */
    private var homesSubscription: Disposable? = null
    private var locationSwitchListener: OnLocationSwitchListener

    /**
     * Instantiates a new Current location presenter.
     *
     * @param parent the parent
     * @param iFragment the fragment
     * @param concerned the concerned object
     * @param rl the root view
     * @param iv the image view
     * @param spinner the spinner
     * @param dataList the data list
     * @param locationSwitchListener the listener notified when the home is switched
     */
    constructor(parent: View, iFragment: IContentFragment, concerned: WizHomeEntity?, rl: RelativeLayout?, iv: ImageView?, spinner: Spinner?, dataList: MutableList<WizHomeEntity>, locationSwitchListener: OnLocationSwitchListener) : super(parent, iFragment, concerned ?: WizHomeEntity(), rl, iv, spinner, dataList) {
        this.locationSwitchListener = locationSwitchListener
    }

    /**
     * Initialize subscribers.
     */
    override fun initSubscription() {
        super.initSubscription()
        homesSubscription?.dispose()
        // `onBackpressureLatest` keeps only the newest list when the DAO emits faster than the
        // main thread handles it. The safe calls leave the field null if the DAO returns no
        // observable.
        homesSubscription = Wiz.homeDao.getAllHomesAsObservable()
                ?.onBackpressureLatest()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled(
                        { homes ->
                            (dataList as MutableList<WizHomeEntity>).apply {
                                // The list is filled in place, not replaced, so every holder of
                                // this reference sees the new homes.
                                clear()
                                addAll(homes)
                            }
                            nameableAdapter?.notifyDataSetChanged()
                        }
                )
    }

    /**
     * Clear subscribers.
     */
    override fun clearSubscription() {
        super.clearSubscription()
        homesSubscription?.dispose()
    }

    override fun onSelection(selected: WizHomeEntity?) {
        // A null pick, or a home with no id, returns at once and leaves the spinner enabled.
        val id = selected?.id ?: return
        // Kept disabled until `endFetchHome` runs, so a second pick cannot start a fetch that
        // overlaps this one.
        spinner?.isEnabled = false
        // The id is set first because the next step fetches the current home rather than a given
        // id.
        HomeManager.setCurrentHomeWithId(id)
        fetchHome(locationSwitchListener)
    }

    private fun fetchHome(locationSwitchListener: OnLocationSwitchListener) {
        fragment?.showActionBarProgressBar()
        HomeManager.fetchCurrentHome(object : CommandCallback<HomeInDto?> {
            override fun onSuccess(dto: HomeInDto?) {
                // The success, error and failure paths all end the same way, so the listener is
                // told of the switch even when the fetch fails.
                endFetchHome(locationSwitchListener)
            }

            override fun onError(code: Constants.WizStatusCode?) {
                endFetchHome(locationSwitchListener)
            }

            override fun onFailure(message: String?) {
                endFetchHome(locationSwitchListener)
            }
        })
    }

    /**
     * Undoes the progress bar and the disabled spinner set by `onSelection` and `fetchHome`.
     */
    private fun endFetchHome(locationSwitchListener: OnLocationSwitchListener) {
        fragment?.hideActionBarProgressBar()
        spinner?.isEnabled = true
        locationSwitchListener.onHomeSwitched()
    }

    interface OnLocationSwitchListener {
        fun onHomeSwitched()
    }

    companion object {
        private const val TAG = "CurrentLocationPresenter"
    }
}
