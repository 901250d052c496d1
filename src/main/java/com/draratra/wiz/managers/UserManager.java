package com.draratra.wiz.managers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.draratra.wiz.communication.dto.in.AccessTokenInDto;
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI;
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken;
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType;
import com.draratra.wiz.communication.webservicemgmt.client.v2.AuthenticationClient;
import com.draratra.wiz.data.entities.WizUserEntity;
import com.draratra.wiz.data.enums.users.HomeUserRole;
import com.draratra.wiz.front.activities.ContentFragment;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.processors.ReplayProcessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The signed-in user's session: the token and username kept in preferences, the current user and
 * home role, and the login calls. UserManagerImpl is the one implementation, reached through
 * getInstance() (or instance).
 */
public interface UserManager {

    UserManager instance = new UserManagerImpl();

    static UserManager getInstance() {
        return instance;
    }

    /**
     * For Java callers that reach the singleton as UserManager.Companion.getInstance().
     */
    final class Companion {
        public static UserManager getInstance() {
            return instance;
        }
    }

    SharedPreferences getMSharedPrefs();

    AuthenticationClient getMOAuthService();

    SharedPreferences getSharedPreference(Context context);

    /**
     * The token as last stored by updateTokenSharedPref; its fields are null when none is stored
     * (a stored expiry of -1 reads as null).
     */
    default OAuthToken getOAuthToken() {
        SharedPreferences prefs = getMSharedPrefs();
        long expiresIn = prefs.getLong("current_expires_in", -1);
        return new OAuthToken(
                prefs.getString("current_user_token", null),
                prefs.getString("current_user_refresh_token", null),
                prefs.getString("current_token_type", null),
                expiresIn == -1 ? null : expiresIn);
    }

    /**
     * A token is usable when it carries an access token; an expired one is renewed on the server's
     * 401 by TokenAuthenticator.
     */
    default boolean isAccessTokenValid(OAuthToken oAuthToken) {
        return oAuthToken != null && oAuthToken.getAccessToken() != null && !oAuthToken.getAccessToken().isEmpty();
    }

    boolean hasValidOAuthToken();

    void onDisconnect();

    WizUserEntity getLocalCurrentUser();

    ReplayProcessor<WizUserEntity> getRxCurrentUser();

    Disposable createLogoutToLoginScreenSubscription(WeakReference<Activity> weakReferenceActivity);

    void updateUsernameSharedPref(String username);

    void updateTokenSharedPref(OAuthToken oAuthToken);

    boolean isAuthorizedToPairLight();

    HomeUserRole getHomeUserRole();

    void getCurrentUser(BaseRestAPI.CallbackTaoAPI<? super WizUserEntity> callback);

    void loginAnonymous(BaseRestAPI.CallbackTaoAPI<? super OAuthToken> callback, ContentFragment fragment, Function0<Unit> dialogCancelUICallback);

    AccessTokenInDto getAccessTokenAnonymousSync();

    void loginWithCredentials(GrantType grantType, String accountName, String passwordOrOAuthToken, BaseRestAPI.CallbackTaoAPI<? super OAuthToken> callback);

    boolean syncRefreshTokenAPISuccess();

    boolean isAnonymousAccount();

    boolean loggedInWithFB();

    boolean loggedInWithGoogle();

    boolean loggedInWithWeibo();

    boolean loggedInWithQQ();

    boolean loggedInWithBaidu();

    boolean loggedInWithWechat();

    boolean loggedInWithYandex();

    boolean loggedInWithExternalAccount();

    boolean loggedInWithSpecificExternalAccount(String providerName);

    void showPleaseSignInMessage(Context context);
}
