/*
 * Builds the first onboarding screen, where one button opens CreateNewHomeFragment, a sign-in link
 * opens a held LoginContentFragment, and the join button is handed to JoinHomePresenter. While the
 * view is built it also sends a UDP lamp discovery broadcast. A successful discovery gives the
 * join button a highlighted background, while an error or failure gives it the plain one. Each
 * callback posts its change to the main looper. Lifecycle events are passed on to
 * DeveloperOptionsPresenter, and onResume shows or hides sign-in based on the login state in
 * UserManager.
 */
package com.draratra.wiz.front.activities.usermgmt.selectionmode

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.actions.LightActionControllerImpl
import com.draratra.wiz.communication.connectivity.NetworkUtils
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.presenter.VersionPresenter
import com.draratra.wiz.front.activities.myhomes.content_fragments.CreateNewHomeFragment
import com.draratra.wiz.front.activities.switchenvironment.DeveloperOptionsPresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.accept_invite.presenters.JoinHomePresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.user.LoginContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * A Fragment that presents the first screen: create a new home, join a home or sign in.
 */
class FirstPageFragment : ContentFragment() {

    companion object {
        val TAG = "FirstPageFragment"
    }

    private var btnNewHome: Button? = null
    internal var btnJoinHome: Button? = null
    private var tvSignIn: TextView? = null
    /**
     * Dismissed in onPause so it cannot stay on screen after the fragment is paused.
     */
    private var infiniteProgressDialog: ProgressDialog? = null
    private var toolbar: Toolbar? = null
    /**
     * One instance is created with the fragment and reused on every sign-in tap, whereas the
     * new-home path passes a class to replaceContentFragment.
     */
    private var loginContentFragment: LoginContentFragment = LoginContentFragment()

    /**
     * Stays null when the layout has no tvVersion view, so the lifecycle forwarding below uses
     * safe calls and then does nothing.
     */
    private var developerOptionsPresenter: DeveloperOptionsPresenter? = null

    override fun getLayoutResId() = R.layout.fragment_first_page


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The base class inflates the layout from getLayoutResId; the result may be null, so every
        // lookup and subscription below is guarded by the null check.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        dismissKeyboard()
        // run returns the dialog itself after setting isIndeterminate, so the dialog only spins
        // and never shows a progress value.
        infiniteProgressDialog = ProgressDialog(activity).run {
            isIndeterminate = true
            this
        }
        if (v != null) {
            btnNewHome = v.findViewById(R.id.btnNewHome)
            tvSignIn = v.findViewById(R.id.tvSignIn)
            btnJoinHome = v.findViewById(R.id.btnJoinHome)
            toolbar = v.findViewById<View>(com.draratra.wiz.china.R.id.toolbar) as? Toolbar
            // The presenter is created for its side effects on the button and view, and no
            // reference to it is kept.
            btnJoinHome?.let { JoinHomePresenter(v, it, this) }
            //================================== Create New Home View ========================================//
            btnNewHome?.run {
                // throttleFirst lets the first click through and drops any further clicks inside
                // the BTN_THROTTLE_DELAY window, so a quick double tap opens only one
                // CreateNewHomeFragment. The replacement then runs on the main thread.
                RxView.clicks(this).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    replaceContentFragment(
                                            CreateNewHomeFragment::class.java, null, true,
                                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
                                }, { throwable -> throwable.printStackTrace() })
            }
            //---------------------------------- Sign In ---------------------------------------//
            tvSignIn?.run {
                // Unlike the new-home button there is no observeOn here; RxView emits from the
                // view's click listener, which already runs on the main thread.
                RxView.clicks(this).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                        .subscribe(
                                {
                                    replaceContentFragment(
                                            loginContentFragment, null, true,
                                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL, null, 0)
                                }, { throwable -> throwable.printStackTrace() })
            }
            // A missing Wi-Fi address becomes an empty string rather than null before it is handed
            // to the discovery call.
            val wifiIP = NetworkUtils.getInstance().wifiIpAddress ?: ""
            LightActionControllerImpl.sendDiscoverLampUDP(NetworkUtils.getInstance().randomMacAddress,
                    wifiIP, object : CommandCallback<Any> {
                override fun onSuccess(dto: Any?) {
                    // The callback thread is not guaranteed, so the button is only changed from
                    // code posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        btnJoinHome?.setText(R.string.Onboarding_JoinAHome)
                        btnJoinHome?.setBackgroundResource(R.drawable.first_page_button_highlight)
                    }
                }

                // Error and failure both restore the plain background with the same label, so only
                // a successful discovery leaves the join button highlighted.
                override fun onError(errorCode: Constants.WizStatusCode?) {
                    Handler(Looper.getMainLooper()).post {
                        btnJoinHome?.setText(
                                R.string.Onboarding_JoinAHome)
                        btnJoinHome?.setBackgroundResource(R.drawable.first_page_button)
                    }
                }

                override fun onFailure(msg: String?) {
                    Handler(Looper.getMainLooper()).post {
                        btnJoinHome?.setText(
                                R.string.Onboarding_JoinAHome)
                        btnJoinHome?.setBackgroundResource(R.drawable.first_page_button)
                    }
                }
            })
            val tvVersion = v.findViewById<View>(com.draratra.wiz.china.R.id.tvVersion) as? TaoTextView
            // VersionPresenter is created for its side effects on the version text, and no
            // reference to it is kept.
            tvVersion?.let { VersionPresenter(it) }
            tvVersion?.let {
                // The developer options presenter needs both the version text and
                // tvDeveloperOptions; it is created only when tvVersion is found.
                developerOptionsPresenter = DeveloperOptionsPresenter(
                        v, it, v.findViewById<View>(R.id.tvDeveloperOptions), this, inflater)
            }
            // INVISIBLE hides the toolbar but keeps its layout space, unlike GONE.
            toolbar?.visibility = View.INVISIBLE
        }
        return v

    }

    override fun onResume() {
        super.onResume()

        developerOptionsPresenter?.onResume()
        // Recomputed on every resume, so returning from login updates it. Sign-in is shown only
        // when none of the three checks is true; for example, a valid OAuth token alone hides it,
        // and GONE frees its space.
        tvSignIn?.visibility = if (!(UserManager.getInstance().loggedInWithGoogle()
                || UserManager.getInstance().loggedInWithFB()
                || UserManager.getInstance().hasValidOAuthToken())) View.VISIBLE else View.GONE
    }


    override fun onPause() {
        super.onPause()
        infiniteProgressDialog?.dismiss()
        developerOptionsPresenter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        developerOptionsPresenter?.onDestroy()
    }

    private fun startRoomActivity() {
        val activity = activity
        if (activity != null && isAdded) {
            startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }

}
