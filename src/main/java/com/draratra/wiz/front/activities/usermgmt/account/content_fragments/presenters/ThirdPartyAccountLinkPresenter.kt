/*
 * Drives the account-screen buttons that link one third-party login provider to the current user.
 * Construction sets the button labels and visibility, then wires throttled login clicks that open
 * the provider's login activity, using either the stored OAuth access token or an hCaptcha
 * verification. The host must pass the activity result to handleOnActivityResult. That sends the
 * returned token to the link API, reloads the current user on the main thread and refetches homes,
 * then shows a success dialog and notifies the listener. A failure at any step ends in an error
 * dialog that re-enables the buttons.
 */
package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.ExternalAccountRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.askConfirmationAndUnlink
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.settings.presenters.AccountPresenter
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.data.entities.WizUserEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Any of the three buttons may be null, and each step skips the ones that are missing.
 */
class ThirdPartyAccountLinkPresenter(private val parentView: View,
                                      private val btn_login: TaoLoginLogoutButton?,
                                      private val btn_logout: TaoLoginLogoutButton?,
                                      private val btn_addition_login: TaoLoginLogoutButton?,
                                      private val fragment: ContentFragment,
                                      private val accountPresenter: AccountPresenter?,
                                      private val thirdPartyLoginInfo: ThirdPartyLoginInfo,
                                      private val onAccountLinkListener: ThirdPartyAccountLinkPresenter.OnAccountLinkListener) : AccountLinkPresenter() {
    /**
     * Assigned only when a click reaches a login attempt, and used right after it is assigned.
     */
    private lateinit var loginPresenter: ThirdPartyLoginPresenter
    private var progressIndicator: ProgressBar? = null
    private var skipBtn: TextView? = null

    /**
     * initViews already calls updateUI, so the buttons show the correct linked state before any
     * click handler exists.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        btn_login?.text =  Wiz.getString(R.string.Account_SectionSignInWith, thirdPartyLoginInfo.displayName)
        btn_logout?.text =  Wiz.getString(R.string.Account_SectionSignedInWith, thirdPartyLoginInfo.displayName)
        btn_addition_login?.text =  Wiz.getString(R.string.Account_SectionSignInWith, thirdPartyLoginInfo.displayName)
        // Both views are looked up in the fragment's view hierarchy. If that view is not created
        // yet, or the id is absent, they stay null and the later calls do nothing.
        skipBtn = fragment.view?.findViewById<View>(com.draratra.wiz.china.R.id.skipBtn) as? TextView
        progressIndicator = fragment.view?.findViewById<View>(com.draratra.wiz.china.R.id.progressIndicator) as? ProgressBar
        updateUI()
    }

    override fun initEvents() {

        fun logInOnClickDisposable(taoLoginLogoutButton: TaoLoginLogoutButton): Disposable  {
            // throttleFirst keeps the first click and drops any others within BTN_THROTTLE_DELAY
            // milliseconds, so a double tap opens the login only once.
            return RxView.clicks(taoLoginLogoutButton).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        // Buttons stay disabled until a missing login URL, showErrorAndDismiss,
                        // showSuccessAndDismiss or a non-OK activity result re-enables them.
                        showLoadingUI(true)
                        val loginUrl: String? = thirdPartyLoginInfo.loginUrl
                        val clientId = NetworkConstants.WEB.THIRD_PARTIES_SIGNIN_CLIENT_ID
                        val password = NetworkConstants.WEB.THIRD_PARTIES_CLIENT_SECRET

                        if (loginUrl != null) {
                            // With a valid OAuth token, the login activity opens at once and
                            // receives that token's access token.
                            if (UserManager.getInstance().hasValidOAuthToken()) {
                                loginPresenter = ThirdPartyLoginPresenter(parentView, thirdPartyLoginInfo.grantType, loginUrl,
                                        clientId, password, accessToken = UserManager.getInstance().oAuthToken?.accessToken)
                                loginPresenter.startLoginActivityForResult(thirdPartyLoginInfo.loginReqestCode)

                            } else
                            // Without a valid token, the login activity starts only when hCaptcha
                            // verification calls back, and the callback's value is handed to the
                            // login presenter.
                            CaptchaHelper.hCaptchaVerifyTokenInApi(fragment = fragment, successCallback = {
                                loginPresenter = ThirdPartyLoginPresenter(parentView, thirdPartyLoginInfo.grantType, loginUrl,
                                        clientId, password, it)
                                loginPresenter.startLoginActivityForResult(thirdPartyLoginInfo.loginReqestCode)
                            })
                        } else {
                            // With no login URL there is nothing to open, so the buttons are
                            // re-enabled right away.
                            showLoadingUI(false)
                        }
                    }
        }
        // Both sign-in buttons share the same click handler.
        btn_login?.let { logInOnClickDisposable(it) }
        btn_addition_login?.let { logInOnClickDisposable(it) }

        btn_logout?.setOnClickListener {
            // Confirmation and unlinking are delegated to the grant type, and the button
            // visibility is refreshed afterwards.
            thirdPartyLoginInfo.grantType.askConfirmationAndUnlink(fragment, HomeManager) { updateUI() }
        }
    }

    /**
     * Toggles the buttons' rlContainer rather than the buttons themselves. true disables all three
     * and false enables them.
     */
    private fun showLoadingUI(isLoading: Boolean) {
        btn_login?.rlContainer?.isEnabled = !isLoading
        btn_addition_login?.rlContainer?.isEnabled = !isLoading
        btn_logout?.rlContainer?.isEnabled = !isLoading
    }

    /**
     * The logout button shows only when this provider's external account is linked, and both login
     * buttons show only when it is not. The parent account presenter, if present, is refreshed as
     * well.
     */
    override fun updateUI() {
        val loggedInThirdParty =
                UserManager.getInstance().loggedInWithSpecificExternalAccount(thirdPartyLoginInfo.externalAccountEntityName)
        btn_logout?.setGone(!loggedInThirdParty)
        btn_login?.setGone(loggedInThirdParty)
        btn_addition_login?.setGone(loggedInThirdParty)
        accountPresenter?.updateUI()
    }

    /**
     * Takes no request code, so any result passed in is treated as this provider's login result.
     * The buttons are disabled first and are re-enabled only by a terminal outcome.
     */
    fun handleOnActivityResult(resultCode: Int, data: Intent?) {
        showLoadingUI(true)
        if (resultCode == Activity.RESULT_OK) {

            // The provider token is read from the "oauth_token" extra.
            val token = data?.getStringExtra("oauth_token") ?: return

            ExternalAccountRestAPI.linkExternalAccount(thirdPartyLoginInfo.externalAccountEntityName, token,
                    object : BaseRestAPI.CallbackTaoAPI<ExternalAccountLinkUserInDto?> {
                        override fun onSuccess(response: ExternalAccountLinkUserInDto?) {

                            // The current-user request is posted to the main looper rather than
                            // run on whatever thread delivered the link callback.
                            val mainHandler = Handler(Looper.getMainLooper())
                            mainHandler.post {
                                UserManager.getInstance().getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity?> {
                                    override fun onSuccess(user: WizUserEntity?) {
                                        // The chain runs in this order: link the account, reload
                                        // the current user, then refetch the homes. A failure at
                                        // any step stops the chain.
                                        fetchAllHomes()
                                    }

                                    override fun onError(errorCode: Int) {
                                        showErrorAndDismiss(errorCode.toString())
                                    }

                                    override fun onFailure(result: ErrorInDto?) {
                                        showErrorAndDismiss(result.toString())
                                    }

                                })
                            }

                        }

                        override fun onError(errorCode: Int) {
                            showErrorAndDismiss(errorCode.toString())
                        }

                        override fun onFailure(result: ErrorInDto?) {
                            showErrorAndDismiss(result.toString())
                        }
                    })

        } else {
            showLoadingUI(false)
            hideProgressIndicator()
        }
    }

    /**
     * Final step of the link chain. Success and failure each end in a dialog.
     */
    fun fetchAllHomes() {
        HomeManager.fetchAllHomes(object : CommandCallback<HomeInDto?> {
            override fun onSuccess(response: HomeInDto?) {
                // The stored username preference is reset before success is reported.
                UserManager.getInstance().updateUsernameSharedPref("")
                showSuccessAndDismiss()
                // The listener is told only after the homes fetch succeeds. updateUI then swaps
                // the login buttons for the logout button.
                onAccountLinkListener.onAccountLinked()
                updateUI()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                fail()
            }

            override fun onFailure(msg: String?) {
                fail()
            }

            // Both failure callbacks discard their code or message and show the same fetch-failed
            // text.
            private fun fail() {
                showErrorAndDismiss(Wiz.getString(R.string.MyHomes_Fetch_Failed_Message))
            }
        })
    }

    /**
     * Re-enables the skip button and hides the progress bar. Either view is skipped if it was not
     * found.
     */
    private fun hideProgressIndicator() {
        skipBtn?.isEnabled = true
        progressIndicator?.visibility = View.INVISIBLE
    }

    /**
     * errorMsg is shown as given. Callers pass either a numeric error code or an ErrorInDto
     * converted to text with toString().
     */
    fun showErrorAndDismiss(errorMsg: String) {
        hideProgressIndicator()
        showLoadingUI(false)

        fragment.show1BtnMessageDialog(Wiz.getString(R.string.General_Error), errorMsg
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
    }

    /**
     * Re-enables the buttons. The dialog's title and message both include the provider's
     * displayName.
     */
    fun showSuccessAndDismiss() {
        showLoadingUI(false)

        fragment.show1BtnMessageDialog(Wiz.application.getString(R.string.Account_Linking_Success_Title, thirdPartyLoginInfo.displayName), Wiz.application.getString(R.string.Account_Linking_Success_Msg, thirdPartyLoginInfo.displayName)
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
    }

    override fun initDataBeforeEvents() {
    }

    /**
     * Implemented by the host to react once an account is linked and homes are refetched.
     */
    interface OnAccountLinkListener {
        fun onAccountLinked()
    }
}
