/*
 * Controls the setting that switches home automatically. It shows the switch only when the user
 * has more than one home and sends each toggle to the server. The switch starts from
 * homeChangeManager's stored value, and a toggle changes that value only after updateMe succeeds.
 * On error or failure, fail shows a dialog and flips the switch back. initSubscription watches the
 * home list to keep the row's visibility current, and clearSubscription disposes that watch.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.communication.dto.out.UserOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.UserRestAPI
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.HomeChangeManagerImpl
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.IHomeChangeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LocationAutoSwitchPresenter(
    parentView: View?,
    var switch: SwitchCompat?,
    iFragment: IContentFragment,
    concerned: WizUserEntity?
) : GenericPresenter<WizUserEntity>(parentView, iFragment, concerned) {

    /**
     * Holds the local copy of the auto-switch flag. It is read once at startup and written only
     * after a successful server update.
     */
    var homeChangeManager : IHomeChangeManager = HomeChangeManagerImpl(UserManager.getInstance(), HomeManager)

    /**
     * Set by initSubscription and disposed in clearSubscription.
     */
    var homeChangeSubscription : Disposable? = null

    // The auto switch only makes sense when the user has more than one home
    fun decideShouldBeVisible(homesSize : Long) {
        // For example, 2 homes give VISIBLE, while 1 or 0 give GONE, which also removes the row's
        // space from the layout.
        parentView?.visibility = if(homesSize > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun initEvents() {
        switch?.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun initDataBeforeEvents() {
        switch?.isChecked = homeChangeManager.autoSwitchHomeEnabled
    }

    /**
     * Declared before the init block, so it is already set when initEvents registers it; moving
     * init above it would register null. Only the changed flag is put in the DTO.
     */
    var checkedChangeListener : CompoundButton.OnCheckedChangeListener? = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val userOutDto = UserOutDto()
        userOutDto.autoSwitchHomeEnabled = isChecked
        UserRestAPI.updateMe(userOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<UserInDto>> {
            override fun onSuccess(o: UpdateInDto<UserInDto>?) {

                // The local flag changes only here, on the main thread, so a rejected request
                // leaves it unchanged.
                Handler(Looper.getMainLooper()).post {
                    homeChangeManager.autoSwitchHomeEnabled = isChecked
                }
            }

            override fun onError(errorCode: Int) {
                fail(isChecked, errorCode.toString())
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail(isChecked, errorInDto?.error)
            }
        })

    }

    init {
        // Data goes in before the listener is attached, so setting the initial checked state does
        // not send an update to the server.
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * Runs on the main looper, so the dialog and switch changes happen there whichever thread the
     * callback used.
     */
    fun fail(intendedState : Boolean, strFailReason : String?) {
        Handler(Looper.getMainLooper()).post {
            val title = Wiz.getString(R.string.HomeUsers_Cannot_Edit_HomeUser)
            val content = String.format(Wiz.getString(R.string.HomeUsers_Cannot_Edit_HomeUser), strFailReason)
            fragment?.show1BtnMessageDialog(title, content) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            // Revert the switch without triggering the listener again
            switch?.setOnCheckedChangeListener(null)
            switch?.isEnabled = false
            // intendedState is the value the user just chose, so its inverse restores the switch's
            // state from before the toggle.
            switch?.isChecked = !intendedState
            switch?.isEnabled = true
            switch?.setOnCheckedChangeListener(checkedChangeListener)
            fragment?.hideActionBarProgressBar()
        }
    }

    override fun initSubscription() {
        super.initSubscription()
        // Observes the home list and keeps only the newest list when the consumer lags. It emits
        // at most the last list in each 100 ms window and turns it into a count for
        // decideShouldBeVisible on the main thread.
        homeChangeSubscription = Wiz.homeDao.getAllHomesAsObservable()
                    ?.onBackpressureLatest()
                    ?.throttleLast(100, TimeUnit.MILLISECONDS)
                    ?.map{
                        (it.size.toLong())
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())?.let{ obs ->
                        obs.subscribeWithErrorHandled {
                            decideShouldBeVisible(it)
                        }
                    }
    }

    override fun clearSubscription() {
        super.clearSubscription()
        // Nulling after dispose lets this run more than once and leaves no stale handle for the
        // next initSubscription.
        homeChangeSubscription?.dispose()
        homeChangeSubscription = null
    }

    override fun onObjectChange() {

    }
    companion object {
        @Suppress("unused")
        val TAG: String = LocationAutoSwitchPresenter::class.java.simpleName
    }
}
