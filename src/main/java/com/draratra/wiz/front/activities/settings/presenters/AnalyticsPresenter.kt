/*
 * Keeps a settings switch in step with the user's analytics preference, both on the server and in
 * the local analytics manager. On creation, the switch is set from the manager's current flag, and
 * only then is the listener attached. Each toggle is debounced and sent to the server with
 * UserRestAPI.updateMe. The local flag changes only after the server reports success; any error or
 * failure flips the switch back.
 */
package com.draratra.wiz.front.activities.settings.presenters

import android.os.Handler
import android.os.Looper

import androidx.appcompat.widget.SwitchCompat

import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.draratra.wiz.analytic.AnalyticManager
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
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * A null switch makes every switch operation here a no-op.
 */
class AnalyticsPresenter(var switch: SwitchCompat?, iFragment: IContentFragment, concerned: WizUserEntity?) : GenericPresenter<WizUserEntity>(concerned, iFragment) {

    var analyticManager: AnalyticManager = Wiz.analytic

    init {
        // Setting the switch before subscribing keeps this programmatic change from reaching the
        // server.
        initDataBeforeEvents()
        initEvents()
    }

    override fun onObjectChange() {

    }

    fun updateUI() {
        initDataBeforeEvents()
    }

    /**
     * Copies the manager's current analytics flag into the switch, which is also how updateUI
     * refreshes it.
     */
    override fun initDataBeforeEvents() {
        if (switch != null) {
            switch!!.isChecked = analyticManager.analyticEnabled
        }
    }

    override fun initEvents() {
        setSwitchEvent()
    }

    private fun setSwitchEvent() {
        if (switch != null) {
            // checkedChanges emits the current state on subscribe, so skip(1) keeps that from
            // sending an update. Only the final state after 400 ms without a toggle is sent.
            RxCompoundButton.checkedChanges(switch!!).skip(1)
                    .debounce(400L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled { checked ->
                        UserRestAPI.updateMe(UserOutDto().apply { analyticsEnabled = checked }, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<UserInDto>> {
                            override fun onSuccess(outDto: UpdateInDto<UserInDto>?) {
                                // Posting to the main looper runs the flag update on the main
                                // thread, whichever thread delivers the callback.
                                val handler = Handler(Looper.getMainLooper())
                                handler.post { analyticManager.analyticEnabled = checked }
                            }

                            // The error and failure paths both pass the state the user asked for,
                            // so fail can restore the opposite one.
                            override fun onError(errorCode: Int) {
                                fail(checked)
                            }

                            override fun onFailure(errorInDto: ErrorInDto?) {
                                fail(checked)
                            }
                        })
                    }
        }
    }

    // Reverts the switch to its previous state without reacting to the change, then re-binds the listener
    internal fun fail(intendedState: Boolean) {
        fragment?.showToastMessage("setAnalytics failed")

        // Clearing the listener first means that setting isChecked below sends nothing. For
        // example, if enabling fails, the switch quietly returns to off, and setSwitchEvent then
        // subscribes again with skip(1) dropping the current state.
        switch?.setOnCheckedChangeListener(null)
        switch?.isEnabled = false
        switch?.isChecked = !intendedState
        switch?.isEnabled = true
        setSwitchEvent()
        fragment?.hideActionBarProgressBar()
    }
}
