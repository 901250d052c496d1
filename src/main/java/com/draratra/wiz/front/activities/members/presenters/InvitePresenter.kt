/*
 * Sets the invitation heading text according to the account type and forwards throttled taps on
 * the invite view to a listener supplied by the caller. All of this runs once, from the
 * constructor, because only initEvents has a body here.
 */
package com.draratra.wiz.front.activities.members.presenters

import android.view.View
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class InvitePresenter (
        private val tvInvite: TextView?,
        private val headerInvitationExplanation: TextView?,
        private val viewOnClickListener: InvitePresenter.IViewOnClickListener
)
    : Presenter() {

    interface IViewOnClickListener {
        fun onClick()
    }

    init {
        initEvents()
    }

    override fun initViews(view: View) {}

    override fun initDataBeforeEvents() {}

    /**
     * Accounts that are not anonymous get the guest-invitation heading, and anonymous ones get the
     * sign-in heading. A null header view skips this step.
     */
    override fun initEvents() {
        if (!UserManager.getInstance().isAnonymousAccount()) {
            headerInvitationExplanation?.setText(Wiz.getText(R.string.Members_Heading_New_User_As_Guest))
        } else {
            headerInvitationExplanation?.setText(Wiz.getText(R.string.Members_Heading_Sign_In_First))
        }

        // throttleFirst passes the first tap and drops later ones for BTN_THROTTLE_DELAY
        // milliseconds, so a quick double tap calls onClick once. Stream errors are logged and
        // never reach the listener, and nothing is wired if tvInvite is null.
        tvInvite?.let { invite ->
            RxView.clicks(invite)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { viewOnClickListener.onClick() },
                            { e -> logCrashlyticsException(e) })
        }
    }
}
