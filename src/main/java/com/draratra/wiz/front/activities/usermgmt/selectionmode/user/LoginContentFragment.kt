/*
 * Runs the sign-in screen. It shows either the China set of login buttons (WeChat, Weibo, Baidu)
 * or the international set (Google, Facebook, Yandex), chosen by Wiz.isChinaBuild, and turns each
 * provider's result into a token for UserManager.loginWithCredentials with the matching GrantType.
 * Provider results come back three ways: onActivityResult for the web-based providers, the Google
 * account picker and Facebook; the WXEntryActivity publish stream for WeChat; and the
 * OAuthTokenExpector callbacks that RetrieveOAuthProviderTokenTask calls on this fragment. Every
 * credential login reports to the shared mCallbackOAuthAPI, which fetches homes and then opens
 * MainActivity, or shows an error dialog.
 */
package com.draratra.wiz.front.activities.usermgmt.selectionmode.user

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.common.AccountPicker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.china.wxapi.WXEntryActivity
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.account.ThirdPartyLoginActivity
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.GoogleFacebookAccountLinkPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyLoginInfo
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyLoginPresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class LoginContentFragment : ContentFragment(), OAuthTokenExpector {

    companion object {
        private val TAG = "LoginContentFragment"
        /**
         * Compared case-insensitively in doInBackground; only this account type fetches a token,
         * and any other type yields null and so an error callback.
         */
        val ACCOUNT_TYPE_GOOGLE = "com.google"
        /**
         * Request code for the Google account chooser; onActivityResult handles it in the else
         * branch, after the Facebook CallbackManager has been offered the result.
         */
        val REQUEST_CODE_PICK_ACCOUNT = 1000
        /**
         * Request code for the Google consent screen started from the token task; its result can
         * start another token fetch, bounded by MAX_PERMISSION_ATTEMPTS.
         */
        val REQUEST_CODE_AUTHORIZATION = 1234
        private val MAX_PERMISSION_ATTEMPTS = 2
    }

    var btnBack: AppCompatImageButton? = null

    private var weiboLoginPresenter: ThirdPartyLoginPresenter? = null
    private var baiduLoginPresenter: ThirdPartyLoginPresenter? = null
    private var yandexLoginPresenter: ThirdPartyLoginPresenter? = null
    /**
     * Raised by each Google token fetch in the background task and reset to 0 when an account is
     * picked.
     */
    private var mGooglePermissionAttempts: Int = 0

    /**
     * The account picked in the Google chooser is kept so that a consent-screen result can rerun
     * the token fetch for the same account.
     */
    private var mAccountName: String? = null
    private var mAccountType: String? = null

    /**
     * Random state sent with the WeChat auth request; a callback is accepted only when its state
     * equals this value, and handleWxResult clears it, so a later response carrying the same state
     * no longer matches.
     */
    private var wxStateCode: String? = null
    /**
     * Both subscriptions are disposed in onDestroy through clearWxSubscription.
     */
    var wxLoginBtnSubscription: Disposable? = null
    var wxCallbackSubscription: Disposable? = null

    override fun getLayoutResId() = R.layout.login_fragment

    /**
     * Created in setupInternationalLogin; in China builds it stays null, so onActivityResult skips
     * the forward to it.
     */
    private var callbackManager: CallbackManager? = null   //only need for international edition

    /**
     * Throttles clicks on a provider button and runs the captcha check on each accepted click.
     * Only when the check succeeds with a token does it build a ThirdPartyLoginPresenter for the
     * provider's login URL and start its login activity with the provider's request code; the
     * result returns through onActivityResult. A null loginUrl makes the click do nothing.
     */
    private fun logInOnClickDisposable(v: View, loginLogoutButton: TaoLoginLogoutButton, loginInfo: ThirdPartyLoginInfo): Disposable {
        val loginClicked = RxView.clicks(loginLogoutButton).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        return loginClicked.subscribeWithErrorHandled {
            CaptchaHelper.hCaptchaVerifyTokenInApi(
                    fragment = this@LoginContentFragment,
                    successCallback = { token ->
                        loginInfo.loginUrl?.let {
                            ThirdPartyLoginPresenter(v, loginInfo.grantType, it, NetworkConstants.WEB.THIRD_PARTIES_SIGNIN_CLIENT_ID, NetworkConstants.WEB.THIRD_PARTIES_CLIENT_SECRET, token)
                                    .startLoginActivityForResult(loginInfo.loginReqestCode)
                        }
                    }
            )
        }
    }

    /**
     * Sets up the back button, subscribes to WeChat callbacks, tints the progress bar, then wires
     * the login buttons for the build flavour.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        btnBack = v.findViewById<AppCompatImageButton>(R.id.btnBack)
        // The back button works only when the host is ModeSelectionActivity; elsewhere it is
        // INVISIBLE and keeps its layout space.
        if (activity != null && activity is ModeSelectionActivity) {
            btnBack?.visibility = View.VISIBLE
            btnBack?.setOnClickListener { backToFirstPageFragment() }

        } else {
            btnBack?.visibility = View.INVISIBLE
        }

        // handle callback from WXEntry
        val wxPublishProcessObservable = WXEntryActivity.wxPublishProcess.throttleFirst(300, TimeUnit.MILLISECONDS)
        // Disposing the earlier subscription first keeps a recreated view from leaving a second
        // listener on the same WeChat stream.
        wxCallbackSubscription?.dispose()
        wxCallbackSubscription = wxPublishProcessObservable.subscribeWithErrorHandled {
            it?.let {
                // type 1 is the SendAuth (login) response
                if (it.type == ConstantsAPI.COMMAND_SENDAUTH && it.errCode == BaseResp.ErrCode.ERR_OK && it.state == wxStateCode) {
                    handleWxResult(it.code)
                }
            }
        }

        // Tints the spinner with the main colour, applied in MULTIPLY mode over the drawable.
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.indeterminateDrawable?.setColorFilter(ResourcesCompat.getColor(resources, R.color.tao_main_color, null), PorterDuff.Mode.MULTIPLY)


        if (Wiz.isChinaBuild) {
            setupChinaLogin(v)
        } else {
            setupInternationalLogin(v)
        }
    }

    /**
     * Does nothing once the fragment is detached, so a dialog button pressed after removal cannot
     * pop the back stack.
     */
    private fun backToFirstPageFragment() {
        if (isAdded) {
            popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
        }
    }

    /**
     * Shared result handler for every loginWithCredentials call here. A token that passes
     * isAccessTokenValid leads to fetchAllHomes. An invalid token hides the spinner and shows a
     * dialog whose button only dismisses it. API errors and failures go to failDialog, whose
     * button also leaves this page.
     */
    internal var mCallbackOAuthAPI: BaseRestAPI.CallbackTaoAPI<OAuthToken> = object : BaseRestAPI.CallbackTaoAPI<OAuthToken> {
        override fun onSuccess(result: OAuthToken?) {
            if (UserManager.getInstance().isAccessTokenValid(result)) {
                fetchAllHomes()
            } else {
                getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.INVISIBLE
                show1BtnMessageDialog(
                        R.string.SignIn_Error,
                        R.string.Account_AuthenticationError,
                        DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
                )
            }
        }

        override fun onError(errorCode: Int) {
            failDialog(R.string.login_error_no_attached_home)

        }

        override fun onFailure(error: ErrorInDto?) {
            failDialog(R.string.login_error_no_attached_home)
        }
    }

    /**
     * Receives the code from a matched WeChat auth response and sends it as the wechat grant with
     * an empty email; the spinner stays visible until mCallbackOAuthAPI ends the flow.
     */
    fun handleWxResult(token: String) {
        wxStateCode = null
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
        UserManager.getInstance().loginWithCredentials(
                GrantType.wechat,
                "", //no email needed
                token,
                mCallbackOAuthAPI
        )
    }

    /**
     * Shows the full option list without the more-option button, hides the international buttons,
     * then wires Weibo, Baidu and WeChat.
     */
    private fun setupChinaLogin(v: View) {
        setupMoreOptionUI(v, true)
        setUpButtonDisplay(v, false)
        v.findViewById<TaoLoginLogoutButton>(R.id.btn_login_wechat).tvText?.text = Wiz.getString(R.string.Account_SectionSignInWith, Wiz.getString(R.string.Account_Wechat))

        //Weibo
        getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_login_weibo)?.let { logInOnClickDisposable(v, it, ThirdPartyLoginInfo.WEIBO) }

        //baidu
        getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_login_baidu)?.let { logInOnClickDisposable(v, it, ThirdPartyLoginInfo.BAIDU) }

        //Wechat
        val wxLoginBtn = getView()?.findViewById<View>(R.id.btn_login_wechat)
        // The !! requires the layout to contain the WeChat button; the subscription is stored so
        // that onDestroy can dispose it.
        wxLoginBtnSubscription = RxView.clicks(wxLoginBtn!!).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
            // If the WeChat app is not installed, no request is sent and a one-button error dialog
            // appears instead.
            if (WXEntryActivity.wxApi.isWXAppInstalled) {
                // The state is reused across taps until a response consumes it, so repeated taps
                // send the same value.
                if (wxStateCode == null) {
                    wxStateCode = UUID.randomUUID().toString()
                }
                val wxApi = WXEntryActivity.wxApi
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = wxStateCode
                // The answer arrives later through WXEntryActivity.wxPublishProcess, which the
                // subscription in onViewCreated filters.
                wxApi.sendReq(req)
            } else {
                show1BtnMessageDialog(
                        Wiz.application.getString(R.string.General_Error),
                        Wiz.application.getString(R.string.Account_Wechat_NeedsApp_Message),
                        DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
                )
            }
        }
    }


    /**
     * Hides the China buttons behind the more-option flow, then wires Google, Facebook and Yandex
     * and registers the Facebook callback.
     */
    private fun setupInternationalLogin(v: View) {
        setupMoreOptionUI(v, false)
        setUpButtonDisplay(v, true)

        // setup Google Login button

        getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_login_google)!!.setOnClickListener { clickedView ->
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            // Play services must report SUCCESS; any other status offers an update through a
            // two-button dialog instead of the picker.
            if (googleApiAvailability.isGooglePlayServicesAvailable(Wiz.application.context) == ConnectionResult.SUCCESS) {
                val btnTAG: String = clickedView.tag.toString()
                // The button's tag supplies the account types, split on spaces with trailing empty
                // entries dropped; for example, a tag "com.google " gives just ["com.google"].
                showChooseAccountPicker(btnTAG.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            } else {
                val strTitle = Wiz.getString(R.string.Common_Google_Play_Services_Sign_In_Failed_Title)

                // Inserts the app name into the unavailable-services text.
                val strMsg = String.format(getString(R.string.Common_Google_Play_Services_Api_Unavailable_Text), getString(R.string.App_Name))

                show2BtnMessageDialog(
                        strTitle,
                        strMsg + "\n" + Wiz.getString(R.string.Common_Google_Play_Services_Please_Update),
                        R.string.General_Update,
                        R.string.General_Ok,
                        DialogInterface.OnClickListener { dialog, which ->
                            GoogleFacebookAccountLinkPresenter.openGooglePlayServicesUpdate(this@LoginContentFragment)
                            dialog.dismiss()
                        },
                        DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
                )
            }
        }

        // setup Facebook Login button
        val btnFacebook = v.findViewById<TaoLoginLogoutButton>(R.id.btn_login_facebook)
        btnFacebook.tvText?.text = Wiz.getString(R.string.Account_SectionSignInWith, Wiz.getString(R.string.Account_Facebook))
        // The Facebook result comes back through onActivityResult to callbackManager, which then
        // calls the callback registered below.
        btnFacebook.setOnClickListener { LoginManager.getInstance().logInWithReadPermissions(this@LoginContentFragment, listOf("public_profile")) }

        //yandex
        getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_login_yandex)?.let { logInOnClickDisposable(v, it, ThirdPartyLoginInfo.YANDEX) }

        // setup facebook callback
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    // Sends the Facebook access token as the facebook grant with no email; the
                    // outcome goes to mCallbackOAuthAPI.
                    override fun onSuccess(loginResult: LoginResult) {
                        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
                        UserManager.getInstance().loginWithCredentials(
                                GrantType.facebook,
                                "", //no email needed
                                loginResult.accessToken.token,
                                mCallbackOAuthAPI
                        )
                    }

                    // Cancelling leaves the screen unchanged; the spinner is only shown for
                    // Facebook after success.
                    override fun onCancel() {}

                    // Errors are only logged; no dialog is shown.
                    override fun onError(exception: FacebookException) {
                        logCrashlyticsException(exception)
                    }
                }
        )
    }

    /**
     * When isShowFullList is true (China), the extra-options row and the more-option button are
     * removed from the layout. When it is false (international), the row keeps its space but stays
     * hidden behind the more-option button, and both that button and the FAQ link are wired.
     */
    private fun setupMoreOptionUI(view: View, isShowFullList: Boolean) {
        view.findViewById<View>(R.id.ll_preferred_login)?.visibility = View.VISIBLE
        if (isShowFullList) {
            view.findViewById<View>(R.id.ll_other_login_option)?.visibility = View.GONE
            view.findViewById<View>(R.id.btn_more_option)?.visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.ll_other_login_option)?.visibility = View.INVISIBLE
            view.findViewById<View>(R.id.btn_more_option)?.visibility = View.VISIBLE
            // The more-option tap always passes true, which reveals the extra options through
            // showMoreOption.
            getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_more_option)!!.setOnClickListener {
                showMoreOption(this, view, true)
            }
            getView()?.findViewById<TextView>(R.id.tv_faq)?.let {
                val faqClicked = RxView.clicks(it).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                // The spinner covers a captcha check run with onlyCheckAnonymous before the
                // login-method FAQ opens; it is hidden again on success or on cancel.
                faqClicked.subscribeWithErrorHandled {
                    getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
                    CaptchaHelper.hCaptchaVerifyStandaloneCheck(
                            onlyCheckAnonymous = true,
                            fragment = this@LoginContentFragment,
                            successCallbackNoToken = {
                                getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.INVISIBLE
                                val helpshiftManager = HelpshiftManager()
                                activity?.let {
                                    helpshiftManager.showHelpShift(it, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.loginMethodSupport)
                                }
                            },
                            dialogCancelUICallback = {
                                getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.INVISIBLE
                            }
                    )
                }
            }
        }

    }

    /**
     * The more-option and placeholder buttons receive isMoreOptionHidden, while the FAQ text and
     * the options row receive its negation, so the two pairs always toggle in opposite directions.
     */
    private fun showMoreOption(fragment: LoginContentFragment, view: View, isMoreOptionHidden: Boolean) {
        fragment.getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_more_option)?.setGone(isMoreOptionHidden)
        fragment.getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_placeholder)?.setInvisible(isMoreOptionHidden)
        fragment.getView()?.findViewById<TextView>(R.id.tv_faq)?.setGone(!isMoreOptionHidden)
        view.findViewById<View>(R.id.ll_other_login_option)?.setInvisible(!isMoreOptionHidden)
    }

    /**
     * Google, Facebook and Yandex get setGone(!isInternational) and Weibo, Baidu and WeChat get
     * setGone(isInternational), so each flavour shows exactly one set; QQ is passed true in both.
     */
    private fun setUpButtonDisplay(v: View, isInternational: Boolean) {
        v.findViewById<View>(R.id.btn_login_google)?.setGone(!isInternational)
        v.findViewById<View>(R.id.btn_login_facebook)?.setGone(!isInternational)
        v.findViewById<View>(R.id.btn_login_yandex)?.setGone(!isInternational)
        v.findViewById<View>(R.id.btn_login_weibo)?.setGone(isInternational)
        v.findViewById<View>(R.id.btn_login_baidu)?.setGone(isInternational)
        v.findViewById<View>(R.id.btn_login_wechat)?.setGone(isInternational)
        v.findViewById<View>(R.id.btn_login_qq)?.setGone(true)
    }

    /**
     * Opens MainActivity and finishes the host activity, so Back does not return to login; it is
     * skipped if the fragment is detached by the time the homes arrive.
     */
    private fun startRoomActivity() {
        if (isAdded && activity != null) {
            val intent = Intent(activity, MainActivity::class.java)
            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * The three web-provider request codes each log in with their own grant; every other code goes
     * to the Facebook callback and then to the Google picker and consent handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Weibo login
            ThirdPartyLoginActivity.REQUEST_CODE_WEIBO_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing token extra returns silently, without showing the spinner or any
                    // dialog.
                    val accessToken = data?.getStringExtra("oauth_token") ?: return
                    getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
                    UserManager.getInstance().loginWithCredentials(
                            GrantType.weibo,
                            "", //no email
                            accessToken,
                            mCallbackOAuthAPI
                    )
                }
            }
            // Baidu login
            ThirdPartyLoginActivity.REQUEST_CODE_BAIDU_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val accessToken = data?.getStringExtra("oauth_token") ?: return
                    getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
                    UserManager.getInstance().loginWithCredentials(
                            GrantType.baidu,
                            "", //no email
                            accessToken,
                            mCallbackOAuthAPI
                    )
                }
            }
            // Yandex login
            ThirdPartyLoginActivity.REQUEST_CODE_YANDEX_LOGIN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val accessToken = data?.getStringExtra("oauth_token") ?: return
                    getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
                    UserManager.getInstance().loginWithCredentials(
                            GrantType.yandex,
                            "", //no email
                            accessToken,
                            mCallbackOAuthAPI
                    )
                }
            }

            else -> {
                // Every request code not matched above is first offered to the Facebook
                // CallbackManager, even one that belongs to Google.
                callbackManager?.onActivityResult(requestCode, resultCode, data)

                if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
                    // Cancelling the chooser or receiving no data leaves the stored account and
                    // the counter unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        mGooglePermissionAttempts = 0
                        mAccountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
                        mAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                        // Both account fields are required, and isAdded keeps a detached fragment
                        // from starting a task.
                        if (isAdded && mAccountName != null && mAccountType != null) {
                            RetrieveOAuthProviderTokenTask(
                                    mAccountType!!,
                                    mAccountName!!,
                                    this@LoginContentFragment
                            ).execute()
                        }
                    }
                } else if (requestCode == REQUEST_CODE_AUTHORIZATION) {
                    // Each Google token fetch increments mGooglePermissionAttempts. With a cap of
                    // 2, the consent screen can trigger at most one further fetch after the one
                    // started by the account picker. The counter is reset whenever an account is
                    // picked.
                    if (mGooglePermissionAttempts < MAX_PERMISSION_ATTEMPTS
                            && isAdded && mAccountName != null && mAccountType != null) {
                        RetrieveOAuthProviderTokenTask(
                                mAccountType!!,
                                mAccountName!!,
                                this@LoginContentFragment
                        ).execute()
                    }
                }
            }
        }
    }

    /**
     * Builds the Play Services account chooser limited to the given types, with no preselected
     * account and alwaysPromptForAccount set to false.
     */
    private fun showChooseAccountPicker(accountTypes: Array<String>) {
        val intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes,
                false, null, null, null, null)

        startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT)
    }

    /**
     * Runs after a valid login token. Success hides the spinner and opens MainActivity; an error
     * or failure shows the no-home dialog, which leads back to the first page.
     */
    private fun fetchAllHomes() {
        HomeManager.fetchAllHomes(object : CommandCallback<HomeInDto> {
            override fun onSuccess(result: HomeInDto?) {
                getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.INVISIBLE
                startRoomActivity()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                failDialog(R.string.Onboarding_AlertMessage_NoHome)
            }

            override fun onFailure(msg: String?) {
                failDialog(R.string.Onboarding_AlertMessage_NoHome)
            }
        })
    }

    /**
     * Hides the spinner and shows a one-button error whose button calls backToFirstPageFragment,
     * so the user leaves this page rather than retrying here.
     */
    private fun failDialog(msgRes: Int) {
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.INVISIBLE
        show1BtnMessageDialog(
                R.string.General_Error,
                msgRes,
                R.string.General_Ok,
                DialogInterface.OnClickListener { dialog, which -> backToFirstPageFragment() }
        )
    }

    /**
     * Shows the spinner before the Google token fetch starts.
     */
    override fun onOAuthProviderTokenTaskStarted() {
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
    }

    /**
     * Receives the messages published from caught Google auth exceptions; it does nothing with
     * them.
     */
    override fun onOAuthProviderTokenProgress(msg: String) {

    }

    /**
     * The Google grant sends the account name as the email, while the other providers pass an
     * empty string.
     */
    override fun onOAuthProviderTokenRetrieved(accountType: String, accountName: String, token: String) {
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
        UserManager.getInstance().loginWithCredentials(
                GrantType.google,
                accountName,
                token,
                mCallbackOAuthAPI
        )
    }

    /**
     * Only hides the spinner; any message for the user was already shown as a snackbar from the
     * task.
     */
    override fun onOAuthProviderTokenError(errorMsg: String) {
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.INVISIBLE
    }

    /**
     * Fetches a Google OAuth token off the main thread for one account. It is an inner class so
     * that it can raise mGooglePermissionAttempts and start the consent activity through the
     * fragment. It reports to mOAuthTokenExpector: started, progress messages, then either
     * retrieved or error.
     */
    inner class RetrieveOAuthProviderTokenTask constructor(
            private val mAccountType: String,
            private val mAccountName: String,
            private val mOAuthTokenExpector: OAuthTokenExpector
    ) : AsyncTask<Void, String, String?>() {
        private var mToken: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            mOAuthTokenExpector.onOAuthProviderTokenTaskStarted()
        }

        /**
         * Returns mToken, which stays null for a non-Google account type and after every caught
         * exception.
         */
        override fun doInBackground(vararg params: Void): String? {
            if (mAccountType.equals(ACCOUNT_TYPE_GOOGLE, ignoreCase = true)) {
                mGooglePermissionAttempts += 1
                try {
                    val scopes = "oauth2:https://www.googleapis.com/auth/userinfo.email"

                    mToken = GoogleAuthUtil.getToken(
                            mContext,
                            Account(mAccountName, mAccountType),
                            scopes
                    )
                } catch (e: UserRecoverableAuthException) {
                    // When consent is needed, the consent screen's result comes back to
                    // onActivityResult under REQUEST_CODE_AUTHORIZATION; this task still returns
                    // null, so an error callback hides the spinner meanwhile.
                    startActivityForResult(e.intent, REQUEST_CODE_AUTHORIZATION)
                } catch (e: GoogleAuthException) {
                    // publishProgress passes the message to onProgressUpdate on the main thread,
                    // which forwards it to onOAuthProviderTokenProgress.
                    publishProgress(e.message)
                    showSnackbarMessage(R.string.Account_AuthenticationError)
                    logCrashlyticsException(e)
                } catch (e: IOException) {
                    publishProgress(e.message)
                    // Only an IOException whose message is exactly "NetworkError" gets the network
                    // message; any other gets the generic authentication error.
                    if (e.message != null && e.message.equals("NetworkError")) {
                        showSnackbarMessage(R.string.Error_NetworkError)
                    } else {
                        showSnackbarMessage(R.string.Account_AuthenticationError)
                    }
                } catch (e: Exception) {
                    logCrashlyticsException(e)
                }

            }
            return mToken
        }

        override fun onProgressUpdate(vararg values: String) {
            super.onProgressUpdate(*values)
            // Forwards only the first published value.
            mOAuthTokenExpector.onOAuthProviderTokenProgress(values[0])
        }

        /**
         * result and mToken hold the same value, so the non-null branch can pass mToken!!.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result != null) {
                mOAuthTokenExpector.onOAuthProviderTokenRetrieved(mAccountType, mAccountName, mToken!!)
            } else {
                mOAuthTokenExpector.onOAuthProviderTokenError("Error Occurred")
            }
        }
    }

    /**
     * Disposes the WeChat subscriptions so that a late callback or click no longer reaches this
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearWxSubscription()
    }

    private fun clearWxSubscription() {
        wxLoginBtnSubscription?.dispose()
        wxCallbackSubscription?.dispose()
    }
}
