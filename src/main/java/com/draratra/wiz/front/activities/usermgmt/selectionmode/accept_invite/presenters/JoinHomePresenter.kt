/*
 * Turns clicks on a given accept-invite text view into navigation to AcceptInvitationFragment. The
 * constructor runs initViews, initDataBeforeEvents and initEvents in that order; the first two do
 * nothing, so the click subscription in initEvents is all the setup.
 */
package com.draratra.wiz.front.activities.usermgmt.selectionmode.accept_invite.presenters

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class JoinHomePresenter(parentView: View, private val tvAcceptInvite: TextView, private val fragment: IContentFragment) : Presenter() {
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {}

    override fun initDataBeforeEvents() {}

    override fun initEvents() {
        // Clicks are throttled to one per BTN_THROTTLE_DELAY window and handled on the main
        // thread.
        RxView.clicks(tvAcceptInvite)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({
                    // The bundle carries the gradient drawable id under KEY_BACKGROUND_RESOURCE,
                    // which AcceptInvitationFragment reads as its root background.
                    var bundle = Bundle()

                    // Both branches put the same argument and call replaceContentFragment with the
                    // same horizontal slide.
                    if (fragment.activity is BaseActivity) {
                        bundle.putInt(AcceptInvitationFragment.KEY_BACKGROUND_RESOURCE, R.drawable.gradient_background)
                        fragment.replaceContentFragment(AcceptInvitationFragment::class.java, bundle, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                    } else {
                        bundle.putInt(AcceptInvitationFragment.KEY_BACKGROUND_RESOURCE, R.drawable.gradient_background)
                        fragment.replaceContentFragment(AcceptInvitationFragment::class.java, bundle, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                    }
                })
    }
}
