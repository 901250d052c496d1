/*
 * Links a Google or Facebook identity to the current user's account and keeps each provider's
 * sign-in, signed-in and additional sign-in buttons in step with UserManager. Facebook tokens
 * arrive through the callback registered with LoginManager. Google goes through an account picker
 * and a background token task, and the host must feed the picker and consent results back through
 * handleOnActivityResult. Either token then reaches linkAccount, which links on the server,
 * refreshes the current user and then the homes, shows success and notifies OnAccountLinkListener.
 * Any failure along that chain ends in fail(), which hides the progress widgets and shows a
 * generic error dialog.
 */
package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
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
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.ExternalAccountRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.askConfirmationAndUnlink
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.settings.presenters.AccountPresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.user.OAuthTokenExpector
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException
import java.io.IOException
import java.util.Arrays

/**
 * Each of the six button references may be null, and every use goes through a safe call, so a
 * layout can leave any of them out. Views are wired in init only when parentView is non-null. With
 * a null parentView no listener is set and callbackManager stays null.
 */
class GoogleFacebookAccountLinkPresenter(parentView: View?,
                                         btn_login_google: TaoLoginLogoutButton?,
                                         btn_logout_google: TaoLoginLogoutButton?,
                                         btn_login_facebook: TaoLoginLogoutButton?,
                                         btn_logout_facebook: TaoLoginLogoutButton?,
                                         btn_addition_login_google: TaoLoginLogoutButton?,
                                         btn_addition_login_facebook: TaoLoginLogoutButton?,
                                         private val fragment: ContentFragment,
                                         val accountPresenter: AccountPresenter?,
                                         private val iOnUserSelectionRequired: IOnUserSelectionRequired,
                                         private val onAccountLinkListener: OnAccountLinkListener) : Presenter(), OAuthTokenExpector {

    var btn_login_google: TaoLoginLogoutButton? = btn_login_google

    var btn_logout_google: TaoLoginLogoutButton? = btn_logout_google

    var btn_login_facebook: TaoLoginLogoutButton? = btn_login_facebook

    var btn_logout_facebook: TaoLoginLogoutButton? = btn_logout_facebook

    var btn_addition_login_google: TaoLoginLogoutButton? = btn_addition_login_google

    var btn_addition_login_facebook: TaoLoginLogoutButton? = btn_addition_login_facebook


    /**
     * Created in initEvents and registered with LoginManager. handleOnActivityResult forwards
     * every result to it, which is how Facebook's login result reaches the registered callback. It
     * is null until initEvents runs.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Type and name of the Google account picked last. They are kept so that a
     * REQUEST_CODE_AUTHORIZATION result can restart the token task for the same account.
     */
    private var mAccountName: String? = null
    private var mAccountType: String? = null
    /**
     * Number of token task runs for the currently picked account. It is reset to 0 on a new pick
     * and compared against MAX_PERMISSION_ATTEMPTS before a retry after consent.
     */
    private var mGooglePermissionAttempts = 0
    /**
     * Set by the background task when the latest attempt handed a consent intent to the host. It
     * is read in onOAuthProviderTokenError, which runs from onPostExecute on the UI thread.
     */
    private var mGoogleConsentPending = false

    /**
     * Both are looked up from the fragment's root view, so each stays null if the fragment has no
     * view yet or lacks that id.
     */
    private var progressIndicator: ProgressBar? = null
    private var skipBtn:TextView?=null

    /**
     * Implemented by a host that can start activities for a result. The host must route the
     * returned result into handleOnActivityResult with the same request code.
     */
    interface IOnUserSelectionRequired {
        fun onUserSelectionRequired(intent: Intent, requestCode: Int)
    }

    init {
        parentView?.let {
            initViews(it)
            initDataBeforeEvents()
            initEvents()
        }
    }

    /**
     * Labels each button from the "signed in with" or "sign in with" string, formatted with the
     * provider name. It then sets the initial visibility from UserManager and creates the
     * fragment's progress dialog, which later steps show, retitle and dismiss.
     */
    override fun initViews(view: View) {
        btn_logout_facebook?.text=Wiz.getString(
                R.string.Account_SectionSignedInWith,
                Wiz.getString(R.string.Account_Facebook))

        btn_login_facebook?.text=Wiz.getString(
                R.string.Account_SectionSignInWith,
                Wiz.getString(R.string.Account_Facebook))

        btn_logout_google?.text=Wiz.getString(
                R.string.Account_SectionSignedInWith,
                Wiz.getString(R.string.Account_Google))

        btn_login_google?.text=Wiz.getString(
                R.string.Account_SectionSignInWith,
                Wiz.getString(R.string.Account_Google))

        btn_addition_login_google?.text=Wiz.getString(
                R.string.Account_SectionSignInWith,
                Wiz.getString(R.string.Account_Google))

        btn_addition_login_facebook?.text=Wiz.getString(
                R.string.Account_SectionSignInWith,
                Wiz.getString(R.string.Account_Facebook))

        // These ids come from com.draratra.wiz.china.R, not the R used for the strings. The as?
        // cast leaves the field null if the view is missing or has another type.
        skipBtn=fragment.view?.findViewById<View>(com.draratra.wiz.china.R.id.skipBtn) as? TextView
        progressIndicator=fragment.view?.findViewById<View>(com.draratra.wiz.china.R.id.progressIndicator) as? ProgressBar

        // Runs after the labels are set so that both providers' buttons start in the state
        // UserManager reports.
        updateFbLogin()
        updateGoogleLogin()
        fragment.createProgressDialog(true)
    }

    override fun initEvents() {

        // Shared by the main and additional Google buttons. The tag of the button that was clicked
        // supplies the account types the picker offers.
        val googleLoginListener = View.OnClickListener { presenterView ->
            if (GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(Wiz.application.context)
                    == ConnectionResult.SUCCESS) {
                // Splits the tag on single spaces and drops trailing empty pieces. For example,
                // the tag "com.google " gives ["com.google"] and "a b" gives ["a", "b"].
                val accountTypes = presenterView.tag.toString().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The picker result comes back through handleOnActivityResult with
                // REQUEST_CODE_PICK_ACCOUNT.
                showChooseAccountPicker(accountTypes)
            } else
                fragment.show2BtnMessageDialog(Wiz.getString(R.string.Common_Google_Play_Services_Sign_In_Failed_Title),
                        Wiz.getString(R.string.Common_Google_Play_Services_Api_Unavailable_Text) +
                                "\n" + Wiz.getString(R.string.Common_Google_Play_Services_Please_Update),
                        R.string.General_Update,
                        R.string.General_Ok, { dialogInterface, _ ->
                    openGooglePlayServicesUpdate(fragment)
                    dialogInterface.dismiss()
                }, { dialogInterface, _ -> dialogInterface.dismiss() })
        }

        btn_addition_login_google?.setOnClickListener(googleLoginListener)
        btn_login_google?.setOnClickListener(googleLoginListener)

        //addition login
        btn_addition_login_facebook?.setOnClickListener {
             // The Facebook result does not return here. It arrives through handleOnActivityResult
             // into callbackManager and then reaches the callback registered below.
             LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile"))
        }

        //from main login
        btn_login_facebook?.setOnClickListener {
             // Makes the same request as the additional button, and both end in the single
             // callback registered below.
             LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile"))
        }

        callbackManager = CallbackManager.Factory.create()
         // Registered on the LoginManager singleton, so this presenter's callback receives the
         // results of logins started by either Facebook button.
         LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // Facebook supplies no account name here, so an empty name is passed on to
                // fetchAllHomes, the username preference and the listener.
                linkAccount(GrantType.facebook, "", loginResult.accessToken.token)
            }

            override fun onCancel() {
                hideProgressIndicator()
            }

            override fun onError(exception: FacebookException) {
                logCrashlyticsException(exception)
                // Handler() uses the calling thread's looper, and the indicator is hidden 200 ms
                // later rather than at once.
                Handler().postDelayed({ hideProgressIndicator() }, 200)
            }
        })

        // Once the unlink callback runs, the buttons of both providers are refreshed, not only
        // Google's.
        btn_logout_google?.setOnClickListener { _ ->
            GrantType.google.askConfirmationAndUnlink(fragment, HomeManager) {
                this@GoogleFacebookAccountLinkPresenter.updateFbLogin()
                this@GoogleFacebookAccountLinkPresenter.updateGoogleLogin()
            }
        }

        // Logout from facebook
        btn_logout_facebook?.setOnClickListener { _ ->
            GrantType.facebook.askConfirmationAndUnlink(fragment, HomeManager) {
                this@GoogleFacebookAccountLinkPresenter.updateFbLogin()
                this@GoogleFacebookAccountLinkPresenter.updateGoogleLogin()
            }
        }
    }

    /**
     * Shows either the signed-in button or the two sign-in buttons, depending on UserManager, and
     * then asks accountPresenter to refresh its own view.
     */
    fun updateFbLogin() {
        if (UserManager.getInstance().loggedInWithFB()) {
            btn_logout_facebook?.visibility = View.VISIBLE
            btn_login_facebook?.visibility = View.GONE
            btn_addition_login_facebook?.visibility = View.GONE
        } else {
            btn_logout_facebook?.visibility = View.GONE
            btn_login_facebook?.visibility = View.VISIBLE
            btn_addition_login_facebook?.visibility = View.VISIBLE
        }
        accountPresenter?.updateUI()
    }

    fun updateGoogleLogin() {
        if (UserManager.getInstance().loggedInWithGoogle()) {
            btn_logout_google?.visibility = View.VISIBLE
            btn_login_google?.visibility = View.GONE
            btn_addition_login_google?.visibility = View.GONE
        } else {
            btn_logout_google?.visibility = View.GONE
            btn_login_google?.visibility = View.VISIBLE
            btn_addition_login_google?.visibility = View.VISIBLE
        }
        accountPresenter?.updateUI()
    }

    /**
     * Sends the provider token to the server. On success it refreshes the current user and then
     * chains into fetchAllHomes. Every error or failure path at either step ends in fail().
     * accountName is used only by fetchAllHomes.
     */
    private fun linkAccount(provider: GrantType, accountName: String, token: String) {
        val callback = object : BaseRestAPI.CallbackTaoAPI<ExternalAccountLinkUserInDto> {

            override fun onSuccess(data: ExternalAccountLinkUserInDto?) {

                // Posting to the main looper starts the user refresh on the UI thread, whatever
                // thread delivered this callback.
                val handler = Handler(Looper.getMainLooper())
                handler.post {

                    UserManager.getInstance().getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
                        override fun onSuccess(data: WizUserEntity?) {
                            //fetch homes and show final message
                            fetchAllHomes(provider, accountName)
                        }

                        override fun onError(errorCode: Int) {
                            fail()
                        }

                        override fun onFailure(errorInDto: ErrorInDto?) {
                            fail();
                        }
                    })
                }
            }

            override fun onError(errorCode: Int) {
                //error case
                fail()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail()
            }
        }
        ExternalAccountRestAPI.linkExternalAccount(provider.name, token, callback)
    }

    /**
     * Signs in with a provider token through UserManager, posted to the main looper. On success it
     * goes to the same fetchAllHomes step that linking uses.
     */
    fun loginWithCredentials(provider: GrantType, accountName: String, token: String) {
        val callback = object : BaseRestAPI.CallbackTaoAPI<OAuthToken> {

            override fun onSuccess(data: OAuthToken?) {
                fetchAllHomes(provider, accountName)
            }

            override fun onError(errorCode: Int) {
                //error case
                fail()
            }

            override fun onFailure(errorMessage: ErrorInDto?) {
                fail()
            }
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post { UserManager.getInstance().loginWithCredentials(provider, accountName, token, callback) }
    }

    /**
     * Final step of both flows. On success it closes the progress dialog, shows a success dialog
     * titled with the capitalised provider name, refreshes both providers' buttons, stores
     * accountName as the username and notifies the listener.
     */
    fun fetchAllHomes(provider: GrantType, accountName: String) {
        HomeManager.fetchAllHomes(object : CommandCallback<HomeInDto> {
            override fun onSuccess(data: HomeInDto?) {
                fragment.dismissProgressDialog()
                fragment.show1BtnMessageDialog(Wiz.application.getString(R.string.Account_Linking_Success_Title,provider.name.capitalize()),
                        Wiz.application.getString(R.string.Account_Linking_Success_Msg,provider.name.capitalize()),
                        { dialog, which -> dialog.dismiss() })

                //after success, update both views
                updateFbLogin()
                updateGoogleLogin()

                // The username preference is written before onAccountLinked fires, so the listener
                // sees the stored name.
                UserManager.getInstance().updateUsernameSharedPref(accountName)
                onAccountLinkListener.onAccountLinked(accountName)
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                fail()
            }

            override fun onFailure(msg: String?) {
                fail()
            }
        })
    }

    //
    //OAUTH TOKEN EXPECTOR
    //
    override fun onOAuthProviderTokenTaskStarted() {
        // Called from the task's onPreExecute on the UI thread, so the dialog shows before the
        // token request starts.
        fragment.setMessageProgressDialog(Wiz.getString(R.string.Login_Msg_Retrieving_Oauth_Token_Start))
        fragment.showProgressDialog()
    }

    override fun onOAuthProviderTokenRetrieved(accountType: String, accountName: String, token: String) {
        fragment.setMessageProgressDialog(Wiz.getString(R.string.Account_Linking_Msg_Linking_Accounts))
        // The task fetches tokens only for the Google account type, so the token is always linked
        // as a Google grant.
        linkAccount(GrantType.google, accountName, token)
    }

    override fun onOAuthProviderTokenError(errorMsg: String) {
        fragment.setMessageProgressDialog(Wiz.getString(R.string.Account_Linking_Msg_Oauth_Token_Error))
        // The error dialog appears unless this attempt handed a consent request to the host. In
        // that case only the progress text changes and the indicator hides.
        if (!mGoogleConsentPending) {
            fragment.dismissProgressDialog()
            fragment.show1BtnMessageDialog(
                    Wiz.getString(R.string.General_Error),
                    Wiz.getString(R.string.Account_Linking_Msg_Oauth_Token_Error),
                    { dialog, which -> dialog.dismiss() })
        }

        // Runs in both branches, including the consent case.
        hideProgressIndicator()
    }

    /**
     * Shows the exception message that the task publishes when the token request throws
     * IOException or GoogleAuthException.
     */
    override fun onOAuthProviderTokenProgress(msg: String) {
        fragment.setMessageProgressDialog(msg)
    }

    /**
     * Being an inner class, it shares mGooglePermissionAttempts, mGoogleConsentPending and
     * iOnUserSelectionRequired with the presenter. Its own mAccountType and mAccountName
     * parameters shadow the presenter's fields of the same names.
     */
    inner class RetrieveOAuthProviderTokenTask(private val mAccountType: String,
                                               private val mAccountName: String,
                                               private val mOAuthTokenExpector: OAuthTokenExpector) : AsyncTask<Void, String, String>() {

        /**
         * Stays null unless getToken returns. doInBackground therefore yields null for a
         * non-Google account type or for any caught exception.
         */
        private var mToken: String? = null

        override fun onPreExecute() {
            super.onPreExecute()

            mOAuthTokenExpector.onOAuthProviderTokenTaskStarted()
        }

        override fun doInBackground(vararg params: Void): String? {
            // Compared against com.google ignoring case. Any other type skips the request and ends
            // as an error in onPostExecute.
            if (mAccountType.equals(ACCOUNT_TYPE_GOOGLE, ignoreCase = true)) {
                // Counts every token request, including those made after the user grants access.
                // The field is private and reset when a new account is picked, so it counts the
                // attempts made for that account.
                ++mGooglePermissionAttempts
                mGoogleConsentPending = false
                try {
                    mToken = GoogleAuthUtil.getToken(Wiz.application.context,
                            Account(mAccountName, mAccountType),
                            "oauth2:https://www.googleapis.com/auth/userinfo.email")
                } catch (userRecoverableException: UserRecoverableAuthException) {
                    userRecoverableException.printStackTrace()
                    mGoogleConsentPending = true
                    // Hands Google's consent intent to the host. After the user answers,
                    // handleOnActivityResult retries with REQUEST_CODE_AUTHORIZATION. This run
                    // still returns null, so onOAuthProviderTokenError runs with the consent flag
                    // set.
                    iOnUserSelectionRequired.onUserSelectionRequired(userRecoverableException.intent, REQUEST_CODE_AUTHORIZATION)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // publishProgress delivers the message to onProgressUpdate on the UI thread,
                    // and the task then returns null.
                    publishProgress(e.message)
                } catch (e: GoogleAuthException) {
                    e.printStackTrace()
                    publishProgress(e.message)
                }

            }
            return mToken
        }

        override fun onProgressUpdate(vararg values: String) {
            super.onProgressUpdate(*values)
            // Only the first value is used, because each publishProgress call passes a single
            // message.
            mOAuthTokenExpector.onOAuthProviderTokenProgress(values[0])
        }

        override fun onPostExecute(token: String?) {
            super.onPostExecute(token)
            // token is the mToken value that doInBackground returned, so this non-null check also
            // covers the mToken!! below.
            if (token != null) {
                mOAuthTokenExpector.onOAuthProviderTokenRetrieved(mAccountType, mAccountName, mToken!!)
            } else {
                mOAuthTokenExpector.onOAuthProviderTokenError("Error Occurred")
            }
        }
    }

    /**
     * The nulls leave the picker's defaults in place, and accountTypes limits which accounts are
     * listed.
     */
    private fun showChooseAccountPicker(accountTypes: Array<String>) {
        val intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, false, null, null, null, null)
        iOnUserSelectionRequired.onUserSelectionRequired(intent, REQUEST_CODE_PICK_ACCOUNT)
    }

    /**
     * Entry point for every activity result the host routes here. It always closes the progress
     * dialog and forwards the result to Facebook's callbackManager before handling the two Google
     * request codes.
     */
    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.dismissProgressDialog()
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // A canceled result of any request code, Facebook's included, only hides the indicator.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                REQUEST_CODE_PICK_ACCOUNT -> {
                    /*** received result of google account if success then get oauth token */
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        mAccountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
                        mAccountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                        // A new pick resets the retry count for the new account.
                        mGooglePermissionAttempts = 0
                        /**
                         * Task is executed with OAuthAccountProviderTokenExpector to retrieve google oauth token when executed
                         */
                        RetrieveOAuthProviderTokenTask(mAccountType!!, mAccountName!!, this).execute()
                    } else
                        hideProgressIndicator()
                }
                // Trace with MAX_PERMISSION_ATTEMPTS of 2: the pick runs the task and attempts
                // becomes 1. After consent, 1 < 2, so the task retries and attempts becomes 2. A
                // second consent round then fails the check, and no further task starts.
                REQUEST_CODE_AUTHORIZATION -> {
                    /*** receive authorization from user and then retrieve oauth from google*/
                    if (mGooglePermissionAttempts < MAX_PERMISSION_ATTEMPTS && mAccountName != null && mAccountType != null) {
                        RetrieveOAuthProviderTokenTask(mAccountType!!, mAccountName!!, this).execute()
                    }
                }
            }
        } else
            hideProgressIndicator()
    }

    /**
     * Common end for every error in linking, user refresh, login and home fetch. It resets the
     * progress widgets before showing the dialog.
     */
    fun fail() {
        hideProgressIndicator()
        fragment.dismissProgressDialog()
        fragment.show1BtnMessageDialog(
                Wiz.getString(R.string.General_Error),
                Wiz.getString(R.string.SignIn_Error),
                { dialog, which -> dialog.dismiss() })
    }

    /**
     * Re-enables the skip button and hides the indicator. It does nothing for a view that was not
     * found.
     */
    private fun hideProgressIndicator() {
        skipBtn?.isEnabled = true
        progressIndicator?.visibility = View.INVISIBLE
    }

    override fun initDataBeforeEvents() {}

    interface OnAccountLinkListener {
        fun onAccountLinked(accountName: String)
    }

    companion object {

        private val TAG = "GoogleAccountLinkP"

        /**
         * The host must pass these request codes back unchanged to handleOnActivityResult. Results
         * with these codes are also forwarded to callbackManager.
         */
        val REQUEST_CODE_PICK_ACCOUNT = 1000
        val REQUEST_CODE_AUTHORIZATION = 1234
        val ACCOUNT_TYPE_GOOGLE = "com.google"

        /**
         * Caps the number of token task runs per picked account, as counted in
         * mGooglePermissionAttempts.
         */
        private val MAX_PERMISSION_ATTEMPTS = 2

        fun openGooglePlayServicesUpdate(fragment: ContentFragment) {
            try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE)))
            } catch (anfe: android.content.ActivityNotFoundException) {
                fragment.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE)))
            }

        }
    }
}
