/*
 * Decides where the app goes after launch and serves the account-linking screens. On Android 12
 * and later, a pre-draw listener holds back drawing until showScreenProcessor emits true. onCreate
 * stores any deep link in DeepLinkingManager, subscribes to the migration subject and only then
 * starts the migration in the background. When the migration emits, the callback picks one of four
 * paths: invitation acceptance, Alexa app-to-app linking, App Flip linking for a calling app, or
 * the normal start that checks terms of use. The two linking paths end by handing a result or
 * redirect back to the caller and finishing. The normal path ends in startActivityFlow, which
 * opens the main screen or mode selection.
 */
package com.draratra.wiz.front.activities.splashscreen

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.dto.`in`.HelpShiftInfo
import com.draratra.wiz.communication.dto.`in`.TermOfUseVersionInfo
import com.draratra.wiz.communication.dto.out.AlexaToAppOutDto
import com.draratra.wiz.communication.dto.out.AppFlipOutDto
import com.draratra.wiz.communication.webservicemgmt.api.IntegrationRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.StatusRestAPI
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.migration.WizRealmDataMigration
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.myhomes.MyHomesActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.TermOfUseActivity
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.AcceptInvitationManager
import com.draratra.wiz.managers.AppFlipManager
import com.draratra.wiz.managers.DeepLinkingManager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.service.UnzipIconsInAssetService
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.doAsync

/**
 * Every branch ends by starting another activity or returning a result and calling finish, so this
 * activity never stays in the back stack after its work is done.
 */
class SplashScreenActivity : BaseActivity() {
    var ll_loading_container: LinearLayout? = null
    var clAppFlipContainer: ConstraintLayout? = null
    var clAppToAppContainer: ConstraintLayout? = null
    var progressBar: ProgressBar? = null
    /**
     * Holds the white color resolved in onCreate. The linking branches and onPause use it to
     * repaint the splash background. It stays null if onCreate finishes early for a non-root task.
     */
    var color: Int? = null
    var showScreenSubscription: Disposable? = null
    /**
     * Being a PublishProcessor, it does not replay: only subscribers that are attached when true
     * is emitted see it. Only the invitation, Alexa and App Flip branches push true.
     */
    var showScreenProcessor = PublishProcessor.create<Boolean>()
    /**
     * Used only from the invitation error dialog, to open support chat once the captcha check
     * succeeds.
     */
    val helpshiftManager = HelpshiftManager()

    companion object {
        // onActivityResult matches this code so that it runs startActivityFlow only after the
        // terms-of-use screen returns.
        private const val TERM_OF_USE_REQUEST_CODE = 1000
        private val TAG = SplashScreenActivity::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splashscreen
    }
    /**
     * Order matters here. The pre-draw listener is attached first, then the theme is set, then
     * super runs. Deep link state is recorded before the task-root check, because that check reads
     * DeepLinkingManager flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Handle the splash screen transition.
        val content: View = findViewById<View>(android.R.id.content)
        // Detect when view is available to draw and start drawing,otherwise keep the splash screen
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Returning false from onPreDraw cancels the current frame, which keeps the system
            // splash visible. When true is later pushed, the subscriber removes this listener, and
            // later frames draw normally.
            content.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Check if the initial data is ready.
                        var isReady: Boolean = false
                        showScreenSubscription = showScreenProcessor.subscribe {
                            if (it) {
                                content.viewTreeObserver.removeOnPreDrawListener(this)
                                isReady = true
                            }
                        }
                        return isReady
                    }
                }
            )
        }
        // The theme must be applied before super.onCreate, so the base activity's setup already
        // runs with SplashTheme.
        setTheme(R.style.SplashTheme)
        super.onCreate(savedInstanceState)
        // handle deep linking
        intent.action.let { action ->
            intent.data.let { data ->
                if (AppFlipManager.isAppFlipAction(action)) {
                    // This also runs when data is null, so App Flip launches always clear any
                    // earlier deep link state.
                    data.let {
                        DeepLinkingManager.data = null
                        DeepLinkingManager.intentAction = null
                    }
                } else {
                    // Launch From History should be skipped to goto LoginActivity as expected
                    if (intent.isLaunchFromHistory()) {
                        DeepLinkingManager.data = null
                        DeepLinkingManager.intentAction = null
                    }
                    // Deep link launch
                    else if (Intent.ACTION_MAIN != action && data != null) {
                        DeepLinkingManager.data = data
                        DeepLinkingManager.intentAction = action
                    } else {
                        DeepLinkingManager.data = null
                        DeepLinkingManager.intentAction = null
                    }
                }
            }
        }

        // The content fragment is added only on a fresh start; after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            instantiateAndReplaceContentFragment(
                SplashScreenContentFragment::class.java,
                data = null,
                addToBackStack = true,
                fragmentTransition = null,
                fragmentTag = SplashScreenContentFragment.TAG,
                0
            )
        }

        // When the activity is not the root of its task, it finishes at once unless one of the
        // linking flows needs it. This keeps a second launch from stacking a new splash on a task
        // that is already running.
        if (!this.isTaskRoot && !DeepLinkingManager.isAcceptingInvitation && !DeepLinkingManager.isAlexaAuth && !AppFlipManager.isAppFlipAction(
                intent.action
            )
        ) {
            finish()
            return
        }


        ll_loading_container = findViewById(R.id.ll_loading_container)
        clAppFlipContainer = findViewById(R.id.cl_appflip_container)
        clAppToAppContainer = findViewById(R.id.cl_apptoapp_container)
        progressBar = findViewById(R.id.progressBar)
        color = ContextCompat.getColor(this, R.color.tao_white)
        // The portrait_only boolean resource chooses between a locked portrait orientation and
        // full sensor rotation.
        requestedOrientation = if (resources.getBoolean(R.bool.portrait_only))
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR




        // Unzip the asset icons unless this has already been done
        if (!Wiz.sSharedPreferences.getBoolean("local_icons_asset_has_been_unzipped", false)) {
            // The service unpacks the bundled icons; the preference flag is checked first, so once
            // it is true the service is not started again.
            startService(Intent(this, UnzipIconsInAssetService::class.java))
        }


        progressBar?.visibility = View.VISIBLE

        // From here on, every read and write in this class goes to the private "shared.prefs"
        // file.
        Wiz.sSharedPreferences = getSharedPreferences("shared.prefs", Context.MODE_PRIVATE)

        // first_time is set to false on the first launch; nothing in this class reads it again.
        if (Wiz.sSharedPreferences.getBoolean("first_time", true)) {
            Wiz.sSharedPreferences.edit().putBoolean("first_time", false)
                .apply()
        }

        // Its versionCode is passed to setDataVersionAndMigrate further down.
        var packageInfo = packageManager.getPackageInfo(packageName, 0)

        // The subscription is made before doAsync starts the migration, so its emission cannot be
        // missed. observeOn puts the whole routing callback on the main thread, where it may touch
        // views and start activities.
        val migration = WizRealmDataMigration()
        migration.migrationSubject.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                progressBar?.visibility = View.GONE
                // Filled from the last path segment of the stored deep link. For example, a path
                // ending in /ABC123 gives "ABC123"; with no link it stays empty.
                var oauthCode = ""

                if (DeepLinkingManager.isAcceptingInvitation) {
                    showScreenProcessor.onNext(true)
                    ll_loading_container?.visibility = View.VISIBLE
                    DeepLinkingManager.data?.lastPathSegment?.let {
                        oauthCode = it
                    }
                    // Without a current fragment the invitation cannot show its dialogs, so the
                    // elvis operator falls back to the normal flow. The trailing lambda passed to
                    // acceptInvitation also leads to startActivityFlow.
                    fragment?.let { currentFragment ->
                        AcceptInvitationManager.getInstance().acceptInvitation(oauthCode,
                            object : AcceptInvitationManager.AcceptInvitationListener {
                                // Here the loader is hidden and a toast is shown, and nothing
                                // navigates away, so the user stays on the splash screen.
                                override fun onGetCurrentUserError(errorMessageRes: Int) {
                                    ll_loading_container?.visibility = View.GONE
                                    Toast.makeText(
                                        Wiz.application.context,
                                        R.string.Fetch_Profile_Failed_Message,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }

                                // In the two-button dialog, OK returns to the normal start.
                                // Support chat first shows the loader and runs the anonymous
                                // captcha check, then starts the normal flow and opens Helpshift
                                // chat once the check succeeds.
                                override fun onAcceptError(
                                    errorTitleRes: Int,
                                    errorMessageRes: Int
                                ) {
                                    ll_loading_container?.visibility = View.GONE
                                    fragment?.let { currentFragment ->
                                        currentFragment.show2BtnMessageDialog(
                                            errorTitleRes,
                                            errorMessageRes,
                                            R.string.General_Ok,
                                            R.string.Menu_SupportChat,
                                            DialogInterface.OnClickListener { dialog, _ ->
                                                dialog.dismiss()
                                                startActivityFlow()
                                            },
                                            { dialog, _ ->
                                                ll_loading_container?.visibility = View.VISIBLE
                                                // The dialog is dismissed right after the check
                                                // starts. Cancelling the captcha hides the loader
                                                // and goes to the normal flow without opening chat.
                                                CaptchaHelper.hCaptchaVerifyStandaloneCheck(
                                                    onlyCheckAnonymous = true,
                                                    fragment = fragment!!,
                                                    successCallbackNoToken = {
                                                        ll_loading_container?.visibility =
                                                            View.INVISIBLE
                                                        dialog.dismiss()
                                                        startActivityFlow()
                                                        helpshiftManager.showHelpShift(
                                                            this@SplashScreenActivity,
                                                            HelpshiftManager.SupportType.CHAT,
                                                            configMap = null
                                                        )
                                                    }, dialogCancelUICallback = {
                                                        ll_loading_container?.visibility =
                                                            View.INVISIBLE
                                                        startActivityFlow()
                                                    }
                                                )
                                                dialog.dismiss()
                                            }
                                        )
                                    }
                                }

                                // Helpshift is set up again after joining. With more than one
                                // stored home the user picks a home in MyHomesActivity. With zero
                                // or one home the main screen opens directly; for example, a count
                                // of 2 goes to MyHomes and 1 goes to MainActivity.
                                override fun toNextScreen() {
                                    Wiz.application.setUpHelpShift()
                                    ll_loading_container?.visibility = View.GONE
                                    //Handle the join home according to the users existing home count
                                    if (Wiz.homeDao.count() > 1) {
                                        startActivity(
                                            Intent(
                                                applicationContext,
                                                MyHomesActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        startRoomActivity()
                                    }
                                }
                            }, currentFragment
                        ) {
                            startActivityFlow()
                        }
                    } ?: startActivityFlow()

                } else if (DeepLinkingManager.isAlexaAuth) {
                    // In the Alexa app-to-app flow the splash is released and the app-to-app panel
                    // is shown. The OAuth parameters come from the query of the launching URI.
                    showScreenProcessor.onNext(true)
                    color?.let {
                        findViewById<RelativeLayout>(R.id.rlSplashScreen).setBackgroundColor(it)
                    }
                    // Each query parameter is null when it is absent or when the intent has no
                    // data; the values are copied into the DTO unchanged.
                    val clientId = intent.data?.getQueryParameter("client_id")
                    val state = intent.data?.getQueryParameter("state")
                    val scope = intent.data?.getQueryParameter("scope")
                    val redirectUri = intent.data?.getQueryParameter("redirect_uri")
                    val btnLink = this.findViewById<Button>(R.id.btn_apptoapp_link)
                    val tvCancel = this.findViewById<TextView>(R.id.tv_apptoapp_cancel)
                    val tvManualSetup = this.findViewById<TextView>(R.id.tv_apptoapp_manual_setup)
                    clAppToAppContainer?.visibility = View.VISIBLE
                    // Both buttons start disabled. Only when every check below passes are they
                    // enabled, so a failing check leaves just the error dialog and manual setup.
                    btnLink.isEnabled = false
                    tvCancel.isEnabled = false
                    val homeId = HomeManager.currentHomeId
                    val alexaToAppOutDto =
                        AlexaToAppOutDto(redirectUri, scope, clientId, state, false, homeId)

                    // The checks run in order: no current home (id -1), then guest role, then a
                    // home without lights. The first one that matches shows an error that
                    // redirects back with invalid_request.
                    when {
                        HomeManager.currentHomeId == -1 -> {
                            showAlexaError(
                                getString(R.string.AppFlip_No_Home),
                                outDto = alexaToAppOutDto
                            )
                        }
                        UserManager.getInstance().homeUserRole == HomeUserRole.guest -> {
                            showAlexaError(
                                getString(R.string.AppFlip_Wrong_Role),
                                outDto = alexaToAppOutDto
                            )
                        }
                        HomeManager.currentHome?.lights.isNullOrEmpty() -> {
                            showAlexaError(
                                getString(R.string.AppFlip_No_Light),
                                outDto = alexaToAppOutDto
                            )
                        }
                        else -> {
                            btnLink.isEnabled = true
                            tvCancel.isEnabled = true
                        }
                    }

                    // throttleFirst ignores further taps within the integration throttle window,
                    // so a double tap sends a single authorization request. userAccepted is set to
                    // true only on this path.
                    RxView.clicks(btnLink).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_INTEGRATION, TimeUnit.MILLISECONDS)
                        .subscribeWithErrorHandled {
                            alexaToAppOutDto.userAccepted = true
                            callBackendForAuthorization(alexaToAppOutDto)
                        }
                    RxView.clicks(tvCancel).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_INTEGRATION, TimeUnit.MILLISECONDS)
                        .subscribeWithErrorHandled {
                            // Cancelling sends the user back to the redirect URI with error
                            // access_denied and the original state.
                            redirectToAlexa(alexaToAppOutDto, "access_denied")
                        }
                    tvManualSetup.setOnClickListener() {
                        val newURI = intent.data.toString().replace(
                            "${intent.data?.scheme}://${intent.data?.host}",
                            NetworkConstants.WEB.THIRD_PARTY_OAUTH_URL, false
                        )
                        // This local hides the activity's intent property for the rest of the
                        // click handler.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(newURI)
                        )
                        startActivity(intent)
                        this.finish()
                    }

                } else if (AppFlipManager.isAppFlipAction(intent.action)) {
                    // The App Flip flow serves an app that started this activity for a result. The
                    // outcome is always returned through setResult followed by finish.
                    showScreenProcessor.onNext(true)
                    color?.let {
                        findViewById<RelativeLayout>(R.id.rlSplashScreen).setBackgroundColor(it)
                    }
                    var oauthCode = ""
                    // The CLIENT_ID extra is used both for fingerprint verification and as the
                    // client identifier in the outgoing DTO; it stays empty if the extra is
                    // missing.
                    intent.getStringExtra("CLIENT_ID")?.let {
                        oauthCode = it
                    }
                    val btnLink = this.findViewById<Button>(R.id.btn_appflip_link)
                    val tvCancel = this.findViewById<TextView>(R.id.tv_appflip_cancel)
                    val tvManualSetup = this.findViewById<TextView>(R.id.tv_appflip_manual_setup)
                    clAppFlipContainer?.visibility = View.VISIBLE
                    btnLink.isEnabled = false
                    // Unlike the Alexa panel, cancel is enabled from the start, so the caller can
                    // always receive a denial result.
                    tvCancel.isEnabled = true

                    // callingActivity is null when the activity was not started with
                    // startActivityForResult, so such launches are rejected as invalid requests.
                    if (callingActivity?.packageName.isNullOrEmpty()) {
                        showAppFlipError(
                            errorMsg = getString(R.string.Account_Linking_Error_Msg),
                            AppFlipManager.AppFlipError.INVALID_REQUEST
                        )
                    } else {
                        // The caller's package signatures are read with GET_SIGNATURES and checked
                        // against the client id. A mismatch sends CLIENT_VERIFICATION_FAILED back
                        // to the caller.
                        if (!AppFlipManager.verifyFingerprint(
                                oauthCode,
                                callingActivity?.packageName,
                                packageManager.getPackageInfo(
                                    callingActivity?.packageName!!,
                                    PackageManager.GET_SIGNATURES
                                )
                            )
                        ) {
                            showAppFlipError(
                                errorMsg = getString(R.string.Account_Linking_Error_Msg),
                                AppFlipManager.AppFlipError.CLIENT_VERIFICATION_FAILED
                            )
                        } else {
                            // These are the same three checks, in the same order, as the Alexa
                            // flow, but each one reports INVALID_REQUEST back to the calling app.
                            if (HomeManager.currentHomeId == -1) {
                                showAppFlipError(
                                    getString(R.string.AppFlip_No_Home),
                                    AppFlipManager.AppFlipError.INVALID_REQUEST
                                )
                            } else if (UserManager.getInstance().homeUserRole == HomeUserRole.guest) {
                                showAppFlipError(
                                    getString(R.string.AppFlip_Wrong_Role),
                                    AppFlipManager.AppFlipError.INVALID_REQUEST
                                )
                            } else if (HomeManager.currentHome?.lights.isNullOrEmpty()) {
                                showAppFlipError(
                                    getString(R.string.AppFlip_No_Light),
                                    AppFlipManager.AppFlipError.INVALID_REQUEST
                                )
                            } else {
                                btnLink.isEnabled = true
                            }
                        }
                    }

                    RxView.clicks(btnLink).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_INTEGRATION, TimeUnit.MILLISECONDS)
                        .subscribeWithErrorHandled {
                            progressBar?.visibility = View.VISIBLE
                            // Without a SCOPE extra, a single empty scope is used. Only the first
                            // array element goes into the request.
                            val scopes = intent.getStringArrayExtra("SCOPE") ?: arrayOf("")
                            val redirectUri: String = intent.getStringExtra("REDIRECT_URI") ?: ""
                            val appFlipOutDto = AppFlipOutDto(
                                redirectUri,
                                scopes[0] ?: "",
                                oauthCode,
                                HomeManager.currentHomeId
                            )

                            // this subscription can not be disposed in a .use block
                            // because it is an async callback situation
                            // therefore we need to statically declare the var
                            val appFlipFlowable =
                                IntegrationRestAPI.appFlip(appFlipOutDto)

                            // The variable is declared before it is assigned, so both callbacks
                            // can dispose their own subscription once they have handled the single
                            // response.
                            var subscription: Disposable? = null

                            subscription =
                                appFlipFlowable.subscribe({
                                    progressBar?.visibility = View.INVISIBLE
                                    // A response with an auth code is returned as RESULT_OK with
                                    // the success intent. A null response or a null code shows the
                                    // linking error instead.
                                    it?.authCode?.let { authCode ->
                                        setResult(
                                            RESULT_OK,
                                            AppFlipManager.getSuccessIntent(authCode)
                                        )
                                        finish()
                                    }
                                        ?: run {
                                            showAppFlipError(
                                                errorMsg = getString(R.string.Account_Linking_Error_Msg),
                                                AppFlipManager.AppFlipError.INVALID_REQUEST
                                            )
                                        }
                                    subscription?.dispose()
                                }, { error ->
                                    progressBar?.visibility = View.INVISIBLE
                                    // Network outages are not sent to Crashlytics; every other
                                    // failure is logged. Both cases show the same linking error.
                                    if (error !is InternetUnavailableException) {
                                        error.logCrashlyticsException()
                                    }
                                    showAppFlipError(
                                        errorMsg = getString(R.string.Account_Linking_Error_Msg),
                                        AppFlipManager.AppFlipError.INVALID_REQUEST
                                    )
                                    subscription?.dispose()
                                })
                        }
                    // Manual setup and cancel both end App Flip with a failure result. The only
                    // difference is the error type: INVALID_REQUEST versus
                    // AUTHENTICATION_DENIED_BY_USER.
                    tvManualSetup.setOnClickListener {
                        appFlipSendFailIntent(AppFlipManager.AppFlipError.INVALID_REQUEST)
                    }
                    tvCancel.setOnClickListener {
                        progressBar?.visibility = View.VISIBLE
                        appFlipSendFailIntent(AppFlipManager.AppFlipError.AUTHENTICATION_DENIED_BY_USER)
                    }
                } else {

                    // In the normal launch path, the status info may be null. The Helpshift
                    // migration date is stored only when it is present and not blank.
                    val helpShiftInfo: HelpShiftInfo? = StatusRestAPI.getInfo(HelpShiftInfo::class)
                    helpShiftInfo?.let {
                        if (!helpShiftInfo.helpShiftMigrationDateString.isNullOrBlank()) {
                            Wiz.sSharedPreferences.edit().putString(
                                "helpshift_migration_date",
                                helpShiftInfo.helpShiftMigrationDateString
                            ).apply()
                        }
                    }

                    // A missing version counts as 0 before needShowTerms decides. When terms must
                    // be shown, onActivityResult continues the flow; when the info is missing, the
                    // flow starts directly.
                    val tosInfo: TermOfUseVersionInfo? =
                        StatusRestAPI.getInfo(TermOfUseVersionInfo::class)
                    tosInfo?.let {
                        TermOfUseActivity.latestTermOfUseVersion =
                            tosInfo.version ?: 0
                        if (TermOfUseActivity.needShowTerms()) {
                            startActivityForResult(
                                Intent(applicationContext, TermOfUseActivity::class.java),
                                TERM_OF_USE_REQUEST_CODE
                            )
                        } else {
                            startActivityFlow()
                        }
                    } ?: startActivityFlow()
                }
            }

        // The migration runs off the main thread. Its completion reaches the user through
        // migrationSubject, which the main-thread callback above observes.
        doAsync {
            Store.getInstance().setDataVersionAndMigrate(packageInfo.versionCode, migration)
        }

    }

    /**
     * The main screen needs both an access token and at least one stored home. For example, a
     * token with zero homes, or homes without a token, both lead to mode selection.
     */
    fun startActivityFlow() {
        // Set up Helpshift
        Wiz.application.setUpHelpShift()

        // accessToken exists and homes are stored, enter home screen
        if (UserManager.getInstance().oAuthToken?.accessToken != null && Wiz.homeDao
                .count() > 0
        ) {
            startRoomActivity()
        } else {
            startLoginActivity()
        }
    }
    /**
     * Go to the mode selection screen
     */
    private fun startLoginActivity() {
        val loginIntent = Intent(this.applicationContext, ModeSelectionActivity::class.java)
        startActivity(loginIntent)

        finish()
    }

    /**
     * Enter the room main page
     */
    fun startRoomActivity() {
        // The flag is written before MainActivity starts, so that it is already stored when the
        // main screen opens.
        Wiz.sSharedPreferences.edit().putBoolean("is_just_launch_from_splash", true).apply()
        val roomIntent = Intent(this.applicationContext, MainActivity::class.java)
        startActivity(roomIntent)

        finish()
    }

    /**
     * Repaints the splash root white whenever the activity pauses, for example while a linking
     * redirect or result is handed over.
     */
    override fun onPause() {
        super.onPause()

        color?.let {
            findViewById<RelativeLayout>(R.id.rlSplashScreen).setBackgroundColor(it)
        }
    }

    override fun onDestroy() {
        // Ends the pre-draw subscription so the processor no longer refers to the destroyed view's
        // listener.
        showScreenSubscription?.dispose()
        super.onDestroy()
    }

    /**
     * OK and dismissing the dialog share one callback. Either way the progress bar is shown and
     * the given error is returned to the calling app.
     */
    fun showAppFlipError(errorMsg: String, appFlipError: AppFlipManager.AppFlipError) {
        val callback: (DialogInterface) -> Unit = {
            it.dismiss()
            progressBar?.visibility = View.VISIBLE
            appFlipSendFailIntent(appFlipError)
        }

        show1BtnMessageDialog(
            title = getString(R.string.General_Error),
            message = errorMsg,
            posText = getString(R.string.General_Ok),
            onPositiveClickListener = { d, _ ->
                callback(d)
            },
            onCancelListener = {
                callback(it)
            }
        )
    }

    /**
     * Every App Flip failure goes through here, so the caller always receives the fail intent and
     * this activity always finishes.
     */
    private fun appFlipSendFailIntent(appFlipError: AppFlipManager.AppFlipError) {
        // App Flip error result code
        setResult(
            -2,
            AppFlipManager.getFailIntent(appFlipError)
        )
        finish()
    }


    /**
     * Closing the dialog either way sends the user back to the redirect URI with error
     * invalid_request.
     */
    fun showAlexaError(errorMsg: String, outDto: AlexaToAppOutDto) {
        val callback: (DialogInterface) -> Unit = {
            it.dismiss()
            redirectToAlexa(outDto, "invalid_request")
        }

        show1BtnMessageDialog(
            title = getString(R.string.General_Error),
            message = errorMsg,
            posText = getString(R.string.General_Ok),
            onPositiveClickListener = { d, _ ->
                callback(d)
            },
            onCancelListener = {
                callback(it)
            }
        )
    }

    /**
     * Builds the redirect by appending the error and state as query parameters. For example,
     * redirect "r", error "access_denied" and state "s" give "r?error=access_denied&state=s".
     */
    fun redirectToAlexa(outDto: AlexaToAppOutDto, alexaError: String) {
        val newURI =
            outDto.redirectUri + "?error=" + alexaError + "&state=" + outDto.state
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(newURI)
        )
        startActivity(intent)
        finish()
    }

    /**
     * Sends the accepted request to the backend. A returned redirect URI is opened in a browser
     * and ends this activity. A missing URI or an error shows the Alexa error, which redirects
     * with invalid_request.
     */
    fun callBackendForAuthorization(outDto: AlexaToAppOutDto) {
        progressBar?.visibility = View.VISIBLE
        // this subscription can not be disposed in a .use block
        // because it is an async callback situation
        // therefore we need to statically declare the var
        val alexaToAppFlowable =
            IntegrationRestAPI.alexaToApp(outDto)

        // As in the App Flip request, it is declared first so each callback can dispose its own
        // subscription after the single response.
        var subscription: Disposable? = null

        subscription =
            alexaToAppFlowable.subscribe({
                progressBar?.visibility = View.INVISIBLE
                it?.redirectUri?.let {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(it)
                        )
                    )
                    finish()
                } ?: run {
                    showAlexaError(
                        getString(R.string.Account_Linking_Error_Msg),
                        outDto
                    )
                }
                subscription?.dispose()
            }, { error ->
                progressBar?.visibility = View.INVISIBLE
                // Network outages skip Crashlytics; every other error is logged before the error
                // dialog appears.
                if (error !is InternetUnavailableException) {
                    error.logCrashlyticsException()
                }
                showAlexaError(
                    getString(R.string.Account_Linking_Error_Msg),
                    outDto
                )
                subscription?.dispose()
            })
    }
    /**
     * Both OK and canceled from the terms screen continue to startActivityFlow. Any other result
     * code leaves the user on the splash screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == TERM_OF_USE_REQUEST_CODE && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
                startActivityFlow()
            }
            super.onActivityResult(requestCode, resultCode, data)
        }

    /**
     * Because infix and binds tighter than ==, this masks the flags first and then compares. It is
     * true only when FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set, which means a launch from the
     * recents list.
     */
    private fun Intent.isLaunchFromHistory() =
        this.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
}
