package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.ExternalAccountRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.askConfirmationAndUnlink
import com.draratra.wiz.data.entities.WizExternalAccountEntity
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.account.ThirdPartyLoginActivity
import com.draratra.wiz.front.activities.settings.presenters.AccountPresenter
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants

/**
 * Replaced by [com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyAccountLinkPresenter]
 *
 *
 * Controls the behavior when the user taps the Weibo Sign In button on the Account Fragment in the Settings screen:
 *
 *  * Verify a captcha token and start the Weibo Login activity for the user.
 *  * Retrieve the resulting oAuthToken and send it to the Server to link the Weibo Account to the Wiz Account.
 *  * Refresh the current user and fetch all the Wiz Account's Homes from the Server.
 */
@Deprecated(message = "Replaced by ThirdPartyAccountLinkPresenter")
class WeiboAccountLinkPresenter(private val parentView: View,
                                private val btn_login: TaoLoginLogoutButton?,
                                private val btn_logout: TaoLoginLogoutButton?,
                                private val btn_addition_login: TaoLoginLogoutButton?,
                                private val fragment: ContentFragment,
                                private val accountPresenter: AccountPresenter?,
                                private val onAccountLinkListener: OnAccountLinkListener) : AccountLinkPresenter() {
    /**
     * Assigned only inside the captcha callback, so it stays uninitialised until a captcha token
     * has been verified; nothing else here reads it.
     */
    private lateinit var loginPresenter: ThirdPartyLoginPresenter
    private var skipBtn: TextView? = null
    private var progressIndicator: ProgressBar? = null

    /**
     * Order matters: initViews sets button texts and visibility via updateUI before initEvents
     * attaches the click listeners.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * [Interface][OnAccountLinkListener] defining a callback for the Activity to listen to successful Weibo Account linking.
     */
    interface OnAccountLinkListener {
        /**
         * Called when the Weibo Account linking completes successfully.
         */
        fun onAccountLinked()
    }

    override fun initDataBeforeEvents() {

    }

    /**
     * Initializes the Views in this Presenter.
     *
     * @param view the View containing all the SubViews to initialize.
     */
    override fun initViews(view: View) {
        btn_login?.text = Wiz.getString(R.string.Account_SectionSignInWith, Wiz.getString(R.string.Account_Weibo))
        btn_logout?.text = Wiz.getString(R.string.Account_SectionSignedInWith, Wiz.getString(R.string.Account_Weibo))
        btn_addition_login?.text = Wiz.getString(R.string.Account_SectionSignInWith, Wiz.getString(R.string.Account_Weibo))

        // If the fragment has no view yet, both stay null and hideProgressIndicator does nothing.
        skipBtn = fragment.view?.findViewById<View>(com.draratra.wiz.china.R.id.skipBtn) as? TextView
        progressIndicator = fragment.view?.findViewById<View>(com.draratra.wiz.china.R.id.progressIndicator) as? ProgressBar

        updateUI()
    }

    /**
     * Initializes the touch Events in this Presenter.
     */
    override fun initEvents() {
        // One listener is shared by both sign-in buttons, so they always start the same flow.
        val btnListener = View.OnClickListener {
            val weiboLoginUrl = NetworkConstants.WEB.getWEIBO_LOGIN_URL()
            val clientId = NetworkConstants.WEB.THIRD_PARTIES_SIGNIN_CLIENT_ID
            val clientSecret = NetworkConstants.WEB.THIRD_PARTIES_CLIENT_SECRET
            // With no login URL configured, a tap does nothing: no captcha and no login screen.
            if (weiboLoginUrl != null) {
                CaptchaHelper.hCaptchaVerifyTokenInApi(false, fragment, { hCaptchaVerifyToken: String? ->
                    loginPresenter = ThirdPartyLoginPresenter(parentView, GrantType.weibo, weiboLoginUrl, clientId,
                            clientSecret, hCaptchaVerifyToken)
                    // 3333 is the request code for the login activity; whatever routes results to
                    // handleOnActivityResult must use the same value.
                    loginPresenter.startLoginActivityForResult(ThirdPartyLoginActivity.REQUEST_CODE_WEIBO_LOGIN)
                })
            }
        }
        btn_login?.setOnClickListener(btnListener)
        btn_addition_login?.setOnClickListener(btnListener)

        btn_logout?.setOnClickListener {
            // The callback refreshes the buttons once the unlink finishes.
            GrantType.weibo.askConfirmationAndUnlink(fragment, HomeManager) {
                updateUI()
            }
        }
    }

    /**
     * Update the login Button (Visible or Gone) on the Account Fragment depending on the user's Weibo account linking status.
     */
    override fun updateUI() {
        // Exactly one state is shown: either the sign-out button alone or both sign-in buttons.
        // Null buttons are skipped.
        if (UserManager.getInstance().loggedInWithWeibo()) {
            btn_logout?.visibility = View.VISIBLE
            btn_login?.visibility = View.GONE
            btn_addition_login?.visibility = View.GONE
        } else {
            btn_logout?.visibility = View.GONE
            btn_login?.visibility = View.VISIBLE
            btn_addition_login?.visibility = View.VISIBLE
        }
        // The parent account screen is refreshed too, so its state follows every link or unlink.
        accountPresenter?.updateUI()
    }

    /**
     * In the AccountFragment's onActivityResult(), get the access Token passed by the Login Activity and link that to the user's
     * Wiz Account.
     *
     * @param resultCode the result of the Login Activity.
     * @param data the data returned by the Login Activity.
     */
    fun handleOnActivityResult(resultCode: Int, data: Intent?) {
        // A cancelled or failed login only hides the progress indicator and shows no error dialog.
        if (resultCode != Activity.RESULT_OK) {
            hideProgressIndicator()
            return
        }
        // Without data or an "oauth_token" extra, the method stops here with no server call and no
        // dialog.
        val accessToken = data?.getStringExtra("oauth_token") ?: return
        ExternalAccountRestAPI.linkExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_WEIBO, accessToken,
                object : BaseRestAPI.CallbackTaoAPI<ExternalAccountLinkUserInDto> {
                    override fun onSuccess(dto: ExternalAccountLinkUserInDto?) {
                        // Refresh the current user, then fetch all Homes.
                        Handler(Looper.getMainLooper()).post {
                            UserManager.getInstance().getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
                                override fun onSuccess(dto: WizUserEntity?) {
                                    fetchAllHomes()
                                }

                                override fun onError(errorCode: Int) {
                                    // Only the numeric code is shown to the user, as text.
                                    showErrorAndDismiss(errorCode.toString())
                                }

                                override fun onFailure(errorInDto: ErrorInDto?) {
                                    showErrorAndDismiss(errorInDto.toString())
                                }
                            })
                        }
                    }

                    override fun onError(errorCode: Int) {
                        showErrorAndDismiss(errorCode.toString())
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        showErrorAndDismiss(errorInDto.toString())
                    }
                })
    }

    /**
     * When the user has authenticated through Weibo and linked their existing Weibo Account to their existing Wiz Account; get all Homes.
     */
    fun fetchAllHomes() {
        HomeManager.fetchAllHomes(object : CommandCallback<HomeInDto> {
            public override fun onSuccess(dto: HomeInDto?) {
                UserManager.getInstance().updateUsernameSharedPref("")
                // The success dialog and listener run first; updateUI then re-reads
                // loggedInWithWeibo, which should now show only the sign-out button.
                showSuccessAndDismiss()
                onAccountLinkListener.onAccountLinked()
                updateUI()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                fail()
            }

            override fun onFailure(msg: String?) {
                fail()
            }

            // Both failure paths show the same generic message, and the status code or text is
            // dropped.
            private fun fail() {
                showErrorAndDismiss(Wiz.getString(R.string.MyHomes_Fetch_Failed_Message))
            }
        })
    }

    /**
     * Hide the loading progress bar on the login Fragment and re-enable the "Skip Login" button.
     */
    private fun hideProgressIndicator() {
        // Re-enables the skip button so the user is not left stuck after a cancelled or failed
        // link.
        skipBtn?.isEnabled = true
        progressIndicator?.visibility = View.INVISIBLE
    }

    /**
     * Hide the progress indicator, show an error message when the Server fails to link Weibo Account to Wiz Account.
     *
     * @param errorMsg the error message to display in case of failure.
     */
    fun showErrorAndDismiss(errorMsg: String) {
        hideProgressIndicator()
        fragment.show1BtnMessageDialog(Wiz.getString(R.string.General_Error), errorMsg) { dialog, _ -> dialog.dismiss() }
    }

    /**
     * Let the user know the Weibo Account has successfully been linked to the Wiz Account.
     */
    fun showSuccessAndDismiss() {
        fragment.show1BtnMessageDialog(
                Wiz.application.getString(R.string.Account_Linking_Success_Title, GrantType.weibo.name.capitalize()),
                Wiz.application.getString(R.string.Account_Linking_Success_Msg, GrantType.weibo.name.capitalize())
        ) { dialog, _ -> dialog.dismiss() }
    }
}
