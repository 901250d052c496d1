/*
 * Shows the invite-code entry screen and sends the typed code to AcceptInvitationManager. Four
 * listener callbacks, plus a trailing lambda, report the outcome: an error toast, an error dialog
 * offering support chat, or a switch to MainActivity. setLoadingUI is the one state switch: it is
 * set to true before each request or captcha check, and each failure, cancel or finish path sets
 * it back to false. Both support paths first run a captcha check and continue only from its
 * success callback.
 */
package com.draratra.wiz.front.activities.usermgmt.selectionmode.accept_invite.presenters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageButton

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.presenter.VersionPresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.AcceptInvitationManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class AcceptInvitationFragment : ContentFragment() {
    companion object {
        /**
         * Bundle key for a drawable resource id that onViewCreated uses as the root layout
         * background; JoinHomePresenter supplies it.
         */
        val KEY_BACKGROUND_RESOURCE = "background"
    }

    val TAG = "AcceptInvitation"
    /**
     * One instance per fragment, used only by the support-chat button of the accept-error dialog.
     */
    val helpshiftManager = HelpshiftManager()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accept_invite
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is shown only when the host is ModeSelectionActivity; INVISIBLE still
        // keeps its layout space.
        if (activity != null && activity is ModeSelectionActivity) {
            view.findViewById<AppCompatImageButton>(R.id.btnBack).visibility = View.VISIBLE
            view.findViewById<AppCompatImageButton>(R.id.btnBack).setOnClickListener {
                // A click can arrive after the fragment is detached, so the back stack is popped
                // only while attached.
                if (isAdded)
                    popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
            }
        } else {
            view.findViewById<AppCompatImageButton>(R.id.btnBack).visibility = View.INVISIBLE
        }

        view.findViewById<TaoTextView>(R.id.tvAcceptInvite)?.setOnClickListener {
            dismissKeyboard()

            val inviteCode = view.findViewById<EditText>(R.id.etInviteCode)?.text.toString()
            // The loading state locks the input until a callback resets it; toNextScreen leaves it
            // set because the activity finishes.
            setLoadingUI(true)
            AcceptInvitationManager.getInstance().acceptInvitation(inviteCode, object : AcceptInvitationManager.AcceptInvitationListener {
                override fun onGetCurrentUserError(errorMessageRes: Int) {
                    showToastMessage(errorMessageRes)

                    setLoadingUI(false)
                }

                override fun onAcceptError(errorTitleRes: Int, errorMessageRes: Int) {
                    // The dialog's OK button only dismisses it; the support button sets the
                    // loading state again, runs the captcha check, and opens the Helpshift chat
                    // only on success.
                    show2BtnMessageDialog(errorTitleRes, errorMessageRes, R.string.General_Ok, R.string.Menu_SupportChat, { dialogInterface, _ -> dialogInterface.dismiss() })
                    { dialog, _ ->
                        activity?.let { activity ->
                            setLoadingUI(true)
                            CaptchaHelper.hCaptchaVerifyStandaloneCheck(
                                onlyCheckAnonymous = true,
                                fragment = this@AcceptInvitationFragment,
                                successCallbackNoToken = {
                                    setLoadingUI(false)
                                    helpshiftManager.showHelpShift(activity, HelpshiftManager.SupportType.CHAT, null)
                                    dialog.dismiss()
                                },
                                dialogCancelUICallback = {
                                    setLoadingUI(false)
                                })
                        }
                    }

                    // This runs right after the dialog is shown, without waiting for the user's
                    // choice.
                    setLoadingUI(false)
                }

                override fun toNextScreen() {
                    // The guard keeps an answer that arrives after detachment from starting an
                    // activity; finish removes this screen so back does not return to it.
                    if (isAdded && activity != null) {
                        val intent = Intent(activity, MainActivity::class.java)
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }, this, {
                // The trailing lambda also clears the loading state.
                setLoadingUI(false)
            })
        }

        // throttleFirst lets through only the first click in each BTN_THROTTLE_DELAY window, and
        // observeOn keeps the UI work on the main thread.
        RxView.clicks(view.findViewById<TaoTextView>(R.id.tvRequestSupport))
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled({
                setLoadingUI(true)
                // On captcha success the view is registered for a context menu and that menu is
                // opened on the host activity.
                CaptchaHelper.hCaptchaVerifyStandaloneCheck(
                    onlyCheckAnonymous = true,
                    fragment = this,
                    successCallbackNoToken = {
                        setLoadingUI(false)
                        registerForContextMenu(view.findViewById<TaoTextView>(R.id.tvRequestSupport) as View)
                        activity?.openContextMenu(view.findViewById<TaoTextView>(R.id.tvRequestSupport) as View)
                    },
                    dialogCancelUICallback = {
                        setLoadingUI(false)
                    })
            })

        VersionPresenter(view.findViewById<TaoTextView>(R.id.tvVersion))

        arguments?.let {
            // getInt returns 0 when the key is absent, and setBackgroundResource(0) removes the
            // background.
            view.findViewById<RelativeLayout>(R.id.rlRootLayout).setBackgroundResource(it.getInt(KEY_BACKGROUND_RESOURCE))
        }
    }

    /**
     * true disables the code field, shows the progress bar and hides the accept button; false
     * reverses this. The safe calls do nothing once the view is destroyed.
     */
    private fun setLoadingUI(isLoading: Boolean) {
        view?.findViewById<EditText>(R.id.etInviteCode)?.isEnabled = !isLoading
        view?.findViewById<ProgressBar>(R.id.pbJoinHome)?.setInvisible(!isLoading)
        view?.findViewById<TaoTextView>(R.id.tvAcceptInvite)?.setInvisible(isLoading)
    }
}
