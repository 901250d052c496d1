/*
 * Keeps the signed-in user's session: OAuth token fields, username and current user id are stored
 * in SharedPreferences, and the user record is read from the local DAO. A login (anonymous after
 * captcha, or with credentials) requests a token, and onUserLogged persists it and emits a
 * connected event. getCurrentUser then fetches the user from the API, syncs light models and
 * terms-of-use state, stores the user id and emits the user on rxCurrentUser. onDisconnect clears
 * that state and emits a disconnected event, which createLogoutToLoginScreenSubscription turns
 * into navigation to the login screen. syncRefreshTokenAPISuccess refreshes the stored token
 * synchronously.
 */
package com.draratra.wiz.managers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.dto.factories.HomeUserFactory
import com.draratra.wiz.communication.dto.`in`.AccessTokenInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ErrorWithArrayOfDescriptionInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.communication.dto.out.UserOutDto
import com.draratra.wiz.communication.webservicemgmt.ServiceGenerator
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RetrofitCallback
import com.draratra.wiz.communication.webservicemgmt.api.UserRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.authenticator.TokenAuthenticator
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.communication.webservicemgmt.client.v2.AuthenticationClient
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizExternalAccountEntity
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.event.events.user.UserConnectionChangedEvent
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.usermgmt.selectionmode.TermOfUseActivity
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.log.logI
import com.draratra.wiz.utils.network.Network
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Response

/**
 * Combines the shared token handling of BaseRestAPI with the UserManager contract; the user id
 * under "current_user_id" is the shared key that most user and role lookups read.
 */
class UserManagerImpl : BaseRestAPI(), UserManager {

    /**
     * Private "shared.prefs" file holding the username, the token fields and the current user id;
     * it is initialised through the overridden getSharedPreference.
     */
    private val mSharedPrefs: SharedPreferences = getSharedPreference(Wiz.application)
    private val mOAuthService: AuthenticationClient = getOAuthRestAPI()
    private var localCurrentUser: WizUserEntity? = null
    /**
     * Replays only the most recent user, so a late subscriber immediately receives the last user
     * emitted by updateUserId.
     */
    private val rxCurrentUser = ReplayProcessor.createWithSize<WizUserEntity>(1)
    /**
     * Has no replay: a subscriber only sees connection changes emitted after it subscribes.
     */
    private val userConnectionChangedPublishProcessor = PublishProcessor.create<UserConnectionChangedEvent>()
    private val TAG = "UserManager"

    override fun getMSharedPrefs(): SharedPreferences {
        return mSharedPrefs
    }

    override fun getMOAuthService(): AuthenticationClient {
        return mOAuthService
    }

    override fun getSharedPreference(context: Context): SharedPreferences =
        context.getSharedPreferences("shared.prefs", Context.MODE_PRIVATE)

    override fun getOAuthToken(): OAuthToken? {
        return super.getOAuthToken()
    }

    override fun isAccessTokenValid(oAuthToken: OAuthToken?): Boolean {
        return super.isAccessTokenValid(oAuthToken)
    }

    fun getUsername(): String? {
        return mSharedPrefs.getString("account_username", null)
    }

    /**
     * False when no token is stored, or when the base validity check rejects the stored one.
     */
    override fun hasValidOAuthToken(): Boolean {
        return getOAuthToken() != null && isAccessTokenValid(getOAuthToken())
    }

    /**
     * Yields an empty list when no user exists under the stored id (for example -1 after
     * disconnect) or when the user has no external account list.
     */
    private fun getExternalAccounts(): List<WizExternalAccountEntity> {
        return Wiz.userDao.getById(currentUserId)?.externalAccounts ?: arrayListOf()
    }

    /**
     * Comparison ignores case using the default locale, so "Google" matches "google"; accounts
     * with a null provider name never match.
     */
    private fun hasExternalAccount(providerName: String): Boolean {
        return getExternalAccounts()
            .filter { it.providerName?.lowercase(Locale.getDefault()) == providerName.lowercase(Locale.getDefault()) }
            .size > 0
    }

    /**
     * Preferences are written before the event is emitted, so subscribers reacting to "connected"
     * can already read the new token and username.
     */
    fun onUserLogged(username: String?, oAuthToken: OAuthToken) {
        updateUsernameSharedPref(username)
        updateTokenSharedPref(oAuthToken)
        userConnectionChangedPublishProcessor.onNext(UserConnectionChangedEvent(true))
    }

    /**
     * Removes the token and username, resets the current home to -1, removes the user id, empties
     * the DAOs and popped-up notification ids, and logs out of Facebook; the disconnected event is
     * emitted last, after all local state is gone.
     */
    override fun onDisconnect() {
        updateUsernameSharedPref(null)
        updateTokenSharedPref(null)
        HomeManager.setCurrentHomeWithId(-1)
        clearSharedPreference()
        Wiz.clearDaos()
        RoomsFragment.poppedUpNotificationIds.clear()
        LoginManager.getInstance().logOut()
        userConnectionChangedPublishProcessor.onNext(UserConnectionChangedEvent(false))
    }

    /**
     * Only the user id key is removed here; the token and username keys are cleared separately by
     * the two update calls in onDisconnect.
     */
    private fun clearSharedPreference() {
        val editor = mSharedPrefs.edit()
        editor.remove("current_user_id")
        editor.apply()
    }

    /**
     * When no in-memory user is set, looks the user up in the DAO by the id stored in preferences.
     */
    override fun getLocalCurrentUser(): WizUserEntity? {
        return localCurrentUser ?: Wiz.userDao.getById(currentUserId)
    }

    override fun getRxCurrentUser(): ReplayProcessor<WizUserEntity> {
        return rxCurrentUser
    }

    /**
     * Only disconnect events pass; throttleFirst keeps the first one and drops any others within
     * one second (events at 0 ms and 400 ms give a single navigation). Events are skipped when the
     * activity has been collected or is finishing. The caller owns the returned Disposable and
     * must dispose it to stop listening.
     */
    override fun createLogoutToLoginScreenSubscription(weakReferenceActivity: WeakReference<Activity>): Disposable {
        return userConnectionChangedPublishProcessor
            .filter { userConnectionChangedEvent -> !userConnectionChangedEvent.mIsConnected }
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .filter { weakReferenceActivity.get() != null }
            .filter { weakReferenceActivity.get()?.isFinishing == false }
            .subscribeWithErrorHandled {
                AuthenticationLegacy.logoutToLoginScreen(
                    weakReferenceActivity.get()
                )
            }
    }

    /**
     * A null username removes the key, because SharedPreferences treats putString with null as
     * remove.
     */
    override fun updateUsernameSharedPref(username: String?) {
        val editor = mSharedPrefs.edit()
        editor.putString("account_username", username)
        editor.apply()
    }

    /**
     * With a null token, the three string keys are removed and the expiration is stored as -1.
     */
    override fun updateTokenSharedPref(oAuthToken: OAuthToken?) {
        val editor = mSharedPrefs.edit()
        val accessToken = oAuthToken?.accessToken
        val refreshToken = oAuthToken?.refreshToken
        val tokenType = oAuthToken?.tokenType
        val expiration = oAuthToken?.expireToken ?: -1

        editor.putString("current_user_token", accessToken)
        editor.putString("current_user_refresh_token", refreshToken)
        editor.putString("current_token_type", tokenType)
        editor.putLong("current_expires_in", expiration)

        editor.apply()
    }

    /**
     * All three conditions are required, checked in order: the ADD_LAMP right first, then Wi-Fi,
     * then internet reachability.
     */
    override fun isAuthorizedToPairLight(): Boolean {
        return UserRoleManager.hasRights(UserRight.ADD_LAMP)
                && Network.isConnectedToWifi(Wiz.application)
                && Network.hasInternetConnection(Wiz.application.context)
    }

    /**
     * apply() updates the in-memory preferences at once, so getLocalCurrentUser already resolves
     * the new id; nothing is emitted when no user is found for it.
     */
    fun updateUserId(id: Int) {
        val editor = mSharedPrefs.edit()
        editor.putInt("current_user_id", id)
        editor.apply()
        getLocalCurrentUser()?.let {
            rxCurrentUser.onNext(it)
        }
    }

    /**
     * -1 when no user id has been stored or after it was removed.
     */
    private val currentUserId: Int
        get() = mSharedPrefs.getInt("current_user_id", -1)

    /**
     * Unlike getHomeUserRole, returns null when the DAO has no role for this user and home.
     */
    fun fetchHomeUserRoleFromDB(): HomeUserRole? {
        return Wiz.homeUserDao.getCurrentHomeUserRole(currentUserId, HomeManager.currentHomeId)
    }

    /**
     * Falls back to guest when no role is stored for the current user and home.
     */
    override fun getHomeUserRole(): HomeUserRole {
        return Wiz.homeUserDao.getCurrentHomeUserRole(currentUserId, HomeManager.currentHomeId) ?: HomeUserRole.guest
    }

    /**
     * Fetches the user from the API, then updates the light-model, terms-of-use and user-id state
     * before reporting the local user entity to the callback.
     */
    override fun getCurrentUser(callback: BaseRestAPI.CallbackTaoAPI<in WizUserEntity>?) {
        UserRestAPI.getMe(object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<UserInDto>> {
            override fun onSuccess(response: UpdateInDto<UserInDto>?) {
                if (response == null) {
                    // A null response body is reported as an invalid-JSON error code.
                    callback?.onError(Constants.WizStatusCode.ERROR_INVALID_FORM_JSON.statusCode)

                } else {
                    // A model sync starts only when the server's last update date differs from the
                    // stored one (default ""), and the current home has lights with model ids; for
                    // example, model ids [3, 3, null, 5] are synced as [3, 5].
                    response.data?.lightModelLastUpdateDate?.let { currentLatestUpdateDate ->
                        if (currentLatestUpdateDate != Wiz.sSharedPreferences.getString("light_model_last_update_date", "")) {
                            val currentLightModelIds = HomeManager.currentHomeLights.mapNotNull {
                                it.modelId
                            }.distinct()
                            if (currentLightModelIds.isNotEmpty()) {
                                logI(DebugTopics.ModelIcon, "Sync models started, last Update date from API is $currentLatestUpdateDate")
                                LightModelSyncManager.syncLightModelsByIds(currentLightModelIds, currentLatestUpdateDate)
                            }
                        }
                    }

                    // Stays true when the response carries no terms-of-use version; in that case
                    // neither terms-of-use preference is written.
                    var shouldUpdateTermOfUseVersion = true
                    response.data?.termOfUse?.version?.let { version ->
                        Wiz.sSharedPreferences.edit().putInt("last_term_of_use_version", version).apply()
                        // For example, a server version of 2 with a latest version of 3 gives
                        // true, and acknowledgement is stored as false.
                        shouldUpdateTermOfUseVersion = version < TermOfUseActivity.latestTermOfUseVersion
                        Wiz.sSharedPreferences.edit().putBoolean(
                            "last_term_of_use_acknowledge",
                            !shouldUpdateTermOfUseVersion
                        ).apply()
                    }

                    // Pushes the latest version to the server only when the user has acknowledged
                    // it locally; the result of that call is ignored.
                    if (TermOfUseActivity.termOfUseAcknowledge && shouldUpdateTermOfUseVersion) {
                        val userOutDto = UserOutDto()
                        userOutDto.termOfUseVersion = TermOfUseActivity.latestTermOfUseVersion
                        UserRestAPI.updateMe(userOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<UserInDto>> {
                            override fun onError(errorCode: Int) {
                                // Do Nothing
                            }

                            override fun onFailure(error: ErrorInDto?) {
                                // Do Nothing
                            }

                            override fun onSuccess(response: UpdateInDto<UserInDto>?) {
                                // Do Nothing
                            }
                        })
                    }

                    // Declared before assignment so the subscriber lambdas can dispose the chain
                    // once they have run.
                    var subscription: Disposable? = null
                    // The chain ends empty when the response has no data, the user is not in the
                    // DAO, or its id is null; in those cases neither onSuccess nor onError is
                    // called.
                    subscription = Flowable.just(response.data.toOptional())
                        .filterHasValue()
                        .map { userInDto ->
                            val user = Wiz.userDao.getById(userInDto.id)

                            // store id in shared-prefs
                            user?.id?.let { id ->
                                updateUserId(id)
                                // Tags crash reports with the user id.
                                FirebaseCrashlytics.getInstance().setUserId(id.toString())
                                userInDto.homeUsers?.let { homeUsers ->
                                    addHomeUsers(homeUsers)
                                }
                                // Returning the user from inside let means a null id produces an
                                // empty Optional, which the following filter drops.
                                user
                            }.toOptional()
                        }.filterHasValue()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ currentUser ->
                            fetchHomeUserRoleFromDB()?.let {
                                FirebaseCrashlytics.getInstance().setCustomKey("homeUserRole", it.name)
                            }
                            callback?.onSuccess(currentUser)
                            // The DAO lookup and home-user merge run on the io scheduler; this
                            // callback and the Crashlytics role key run on the main thread.
                            subscription?.dispose()

                        }, {
                            logCrashlyticsException(it)
                            // Any exception in the chain is logged and reported as error code 1.
                            callback?.onError(1)
                            subscription?.dispose()
                        })
                }
            }

            override fun onError(errorCode: Int) {
                callback?.onError(errorCode)
            }

            override fun onFailure(error: ErrorInDto?) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * The merge runs on the Realm thread, so home users may not be stored yet when this call
     * returns.
     */
    fun addHomeUsers(homeUsers: List<HomeUserInDto>) {
        Store.getInstance().performOnRealmThread {
            homeUsers.forEach {
                HomeUserFactory.mergeAndUpdateOnRealmThreadPool(it)
            }
        }
    }

    private fun getOAuthRestAPI(): AuthenticationClient {
        return ServiceGenerator.getInstance().authTaoAPI
    }

    /**
     * Stores the credential version (2 when no credential object exists), runs captcha
     * verification, and then requests an anonymous token using the captcha token passed to
     * successCallback.
     */
    override fun loginAnonymous(
        callback: BaseRestAPI.CallbackTaoAPI<in OAuthToken>?,
        fragment: ContentFragment,
        dialogCancelUICallback: () -> Unit
    ) {
        val currentVersion = NetworkConstants.WEB.getLatestCredentialObject()?.id ?: 2
        Wiz.sSharedPreferences.edit().putInt("CREDENTIAL_VERSION", currentVersion).apply()

        val callbacks: RetrofitCallback<AccessTokenInDto> =
            object : RetrofitCallback<AccessTokenInDto>() {
                // The token is stored only when valid, but getCurrentUser runs either way;
                // onSuccess reports the stored token returned by getOAuthToken().
                override fun success(accessTokenInDto: AccessTokenInDto?, response: Response<AccessTokenInDto>) {
                    accessTokenInDto?.let {
                        val oAuthToken = OAuthToken(it)
                        if (isAccessTokenValid(oAuthToken)) {
                            onUserLogged(Wiz.getString(R.string.Anonymous), oAuthToken)
                        }
                    }

                    getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
                        override fun onSuccess(currentUser: WizUserEntity?) {
                            callback?.onSuccess(getOAuthToken())
                        }

                        override fun onError(errorCode: Int) {
                            // A user-fetch error code is reported to the caller as a failure with
                            // no error body.
                            callback?.onFailure(null)
                        }

                        override fun onFailure(error: ErrorInDto?) {
                            callback?.onFailure(error)
                        }
                    })
                }

                override fun failure(error: Response<AccessTokenInDto>) {
                    // For either captcha error code, a verification-failure dialog is shown and
                    // the callback is not invoked.
                    when (error?.code()) {
                        CaptchaHelper.ERROR_CODE, CaptchaHelper.ERROR_ACCESS_CODE -> {
                            val verifyFailDialog = CaptchaHelper.getFailDialog(
                                fragment,
                                Wiz.getString(R.string.Captcha_Error_Verification_Message),
                                dialogCancelUICallback
                            )
                            fragment?.showCaptchaDialog(verifyFailDialog)
                        }

                        else -> callback?.onFailure(null) // in case not similar problem than captcha
                    }
                }

                // A transport-level error is reported as error code 0.
                override fun error(call: Call<AccessTokenInDto>, t: Throwable) {
                    callback?.onError(0)
                }
            }
        CaptchaHelper.hCaptchaVerifyTokenInApi(
            fragment = fragment,
            successCallback = {
                mOAuthService.asyncGetTokenAnonymous(
                    GrantType.anonymous,
                    NetworkConstants.WEB.ANDROID_CLIENT_SCOPE, it
                )
                    .enqueue(callbacks)
            },
            dialogCancelUICallback = dialogCancelUICallback
        )
    }

    /**
     * execute() blocks the calling thread; a non-successful response gives a null body.
     */
    override fun getAccessTokenAnonymousSync(): AccessTokenInDto? {
        return mOAuthService.asyncGetTokenAnonymous(
            GrantType.anonymous,
            NetworkConstants.WEB.ANDROID_CLIENT_SCOPE
        ).execute().body()
    }

    /**
     * accountName is only used as the stored username; the token request sends just the grant
     * type, the password or provider token, and the scope.
     */
    override fun loginWithCredentials(
        grantType: GrantType, accountName: String, passwordOrOAuthToken: String,
        callback: BaseRestAPI.CallbackTaoAPI<in OAuthToken>?
    ) {
        val currentVersion = NetworkConstants.WEB.getLatestCredentialObject()?.id ?: 2
        Wiz.sSharedPreferences.edit().putInt("CREDENTIAL_VERSION", currentVersion).apply()

        val callbacks: RetrofitCallback<AccessTokenInDto> =
            object : RetrofitCallback<AccessTokenInDto>() {
                override fun success(accessTokenInDto: AccessTokenInDto?, response: Response<AccessTokenInDto>) {
                    // A null token body ends the flow without invoking the callback.
                    accessTokenInDto ?: return;

                    val oAuthToken = OAuthToken(accessTokenInDto)
                    if (isAccessTokenValid(oAuthToken)) {
                        onUserLogged(accountName, oAuthToken)
                    }

                    getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
                        override fun onSuccess(currentUser: WizUserEntity?) {
                            // Reports the newly received token even when it failed the validity
                            // check and was not stored.
                            callback?.onSuccess(oAuthToken)
                        }

                        override fun onError(errorCode: Int) {
                            callback?.onFailure(null)
                        }

                        override fun onFailure(error: ErrorInDto?) {
                            callback?.onFailure(error)
                        }
                    })
                }

                override fun failure(error: Response<AccessTokenInDto>) {
                    callback?.onFailure(null)
                }

                override fun error(call: Call<AccessTokenInDto>, t: Throwable) {
                    callback?.onError(0)
                }
            }
        mOAuthService.asyncGetTokenOAuthProvider(grantType, passwordOrOAuthToken, NetworkConstants.WEB.ANDROID_CLIENT_SCOPE)
            .enqueue(callbacks)
    }

    /**
     * Blocking refresh that returns true only when a valid token came back and was stored. A
     * stored token must exist: the check at the top dereferences it outside the try block.
     */
    override fun syncRefreshTokenAPISuccess(): Boolean {
        if (getOAuthToken()!!.refreshToken == null)
            return false

        try {
            // The refresh timestamp is recorded in seconds before the request, so it is set even
            // when the refresh fails.
            TokenAuthenticator.lastRefreshTimeStampAtomic.set(System.currentTimeMillis() / 1000)
            val response: Response<AccessTokenInDto> = getMOAuthService().syncRefreshToken(
                GrantType.refresh_token,
                getOAuthToken()!!.refreshToken!!,
                NetworkConstants.WEB.ANDROID_CLIENT_SCOPE
            ).execute()
            // The error body is parsed only to log a Crashlytics message with the home and user
            // ids.
            response.errorBody()?.let {
                val error = Gson().fromJson(it.charStream(), ErrorWithArrayOfDescriptionInDto::class.java)
                error?.let {
                    logCrashlyticsMessage("TokenIssue api fail: homeId(${HomeManager.currentHomeId}) userId(${UserManager.getInstance().getLocalCurrentUser()?.id}) $it")
                }
            }

            // A body whose token fails the validity check is not stored and leads to false.
            response.body()?.let {
                logD(DebugTopics.Network, "get token success")
                val oAuthToken = OAuthToken(it)
                if (UserManager.getInstance().isAccessTokenValid(oAuthToken)) {
                    updateTokenSharedPref(oAuthToken)
                    return true
                }
            }

        } catch (e: Exception) {
            logCrashlyticsMessage("TokenIssue api exception: homeId(${HomeManager.currentHomeId}) userId(${UserManager.getInstance().getLocalCurrentUser()?.id}) ${e.message}")
            logD(DebugTopics.Network, e.message ?: "missing message")
        }
        return false
    }

    /**
     * Anonymous when there are no external accounts, or exactly one whose provider is the
     * anonymous one; this comparison is case-sensitive, unlike hasExternalAccount, and each
     * getExternalAccounts call queries the DAO again.
     */
    override fun isAnonymousAccount() = getExternalAccounts().size == 0 ||
            (getExternalAccounts().size == 1 && getExternalAccounts().firstOrNull()?.providerName == WizExternalAccountEntity.PROVIDER_NAME_ANONYMOUS)

    override fun loggedInWithFB() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_FACEBOOK)

    override fun loggedInWithGoogle() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_GOOGLE)

    override fun loggedInWithWeibo() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_WEIBO)

    override fun loggedInWithQQ() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_QQ)

    override fun loggedInWithBaidu() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_BAIDU)

    override fun loggedInWithWechat() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_WECHAT)

    override fun loggedInWithYandex() = hasExternalAccount(WizExternalAccountEntity.PROVIDER_NAME_YANDEX)

    /**
     * Checks stop at the first provider that matches, in the order listed.
     */
    override fun loggedInWithExternalAccount() = loggedInWithFB() || loggedInWithGoogle() || loggedInWithWeibo() || loggedInWithQQ() ||
            loggedInWithBaidu() || loggedInWithWechat() || loggedInWithYandex()

    override fun loggedInWithSpecificExternalAccount(providerName: String) = hasExternalAccount(providerName)

    /**
     * Posts to the main looper, so it can be called from a background thread, such as during a
     * token refresh.
     */
    override fun showPleaseSignInMessage(context: Context) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, context.getString(R.string.Account_SessionExpired_PleaseSignInAgain), Toast.LENGTH_SHORT).show()
        }
    }
}
