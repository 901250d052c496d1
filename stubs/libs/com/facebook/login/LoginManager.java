/*
 * Sign-in stand-in for the Facebook SDK's LoginManager (not served; the sign-in host is
 * Facebook's). A login succeeds as if the user had signed in: the fragment gets the activity result
 * of a Facebook login (request code LOGIN_REQUEST_CODE, RESULT_OK, the token under EXTRA_TOKEN) on
 * the main thread, and the callback registered through its CallbackManager gets a LoginResult.
 * The token is "facebook." followed by the id of this device's Facebook user, made once per
 * process, and a random part; the cloud stand-in takes it for a Facebook grant.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String EXTRA_TOKEN = "com.facebook.LoginManager.token";

    private static final LoginManager INSTANCE = new LoginManager();
    private static final String USER_ID = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.fullyInitialize() first.");
        }
        String token = "facebook." + USER_ID + "." + UUID.randomUUID().toString().replace("-", "");
        Intent data = new Intent().putExtra(EXTRA_TOKEN, token);
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, data));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
                callback.onError(new FacebookException("Login failed"));
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
            }
            return true;
        });
    }

    /** The stand-in keeps no session between logins, so there is nothing to clear. */
    public void logOut() {
    }
}
