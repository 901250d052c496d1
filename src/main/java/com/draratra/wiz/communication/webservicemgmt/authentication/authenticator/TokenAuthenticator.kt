/*
 * OkHttp authenticator that handles a 401 by refreshing the OAuth token and retrying with a new
 * Bearer header. A fair single-permit semaphore makes concurrent 401s refresh one at a time. A 401
 * that arrives within 5 seconds of the stored refresh time reuses the current token instead of
 * refreshing. If no token comes back, it asks the user to sign in and throws an IOException, which
 * fails the call. For any other code, or if the thread is interrupted while waiting, it returns
 * the original request unchanged for OkHttp to send again.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.authenticator

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import com.draratra.wiz.utils.log.logD
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicLong

object TokenAuthenticator : Authenticator {
    /**
     * With fairness on, blocked threads get the permit in the order they asked for it.
     */
    private val mutex = Semaphore(1, true)
    private val TAG = "TokenAuthenticator"

    // time of the last token refresh, in seconds
    val lastRefreshTimeStampAtomic = AtomicLong(0)

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.code() == 401) {
            logD(DebugTopics.Network, "run into 401")

            try {
                mutex.acquire()

                val refreshedOAuthToken: OAuthToken? = try {
                    syncRefreshToken()
                } finally {
                    // Releasing in finally means a refresh that throws cannot leave the permit
                    // held, which would block every later 401 forever.
                    mutex.release()
                }

                // onTokenStillNull always throws, so the elvis branch never falls through to the
                // return below. Its IOException is not caught by the InterruptedException handler,
                // so it escapes to OkHttp.
                refreshedOAuthToken?.let {
                    return buildNewRequest(response, it)
                } ?: onTokenStillNull()
            } catch (ignored: InterruptedException) {
            }
        }
        // Reached for non-401 codes and after an interrupted acquire.
        return response.request()
    }

    private fun syncRefreshToken(): OAuthToken? {
        val lastRefreshTime = lastRefreshTimeStampAtomic.get()

        // Milliseconds are divided down to whole seconds so they can be compared with the stored
        // timestamp.
        val currentTimeStamp = System.currentTimeMillis() / 1000
        // don't refresh if we have refreshed in the last 5 seconds
        return if ((currentTimeStamp in lastRefreshTime..lastRefreshTime + 5)) {
            logD(DebugTopics.Network, "use old token")
            // do not needs to refresh
            UserManager.getInstance().oAuthToken
        } else {
            // do refresh
            logD(DebugTopics.Network, "use new token")
            // A failed refresh call yields null, which sends authenticate into the sign-in path.
            if (UserManager.getInstance().syncRefreshTokenAPISuccess()) UserManager.getInstance().oAuthToken else null
        }
    }

    // Asks the user to sign in again and fails the request
    private fun onTokenStillNull() {
        // The prompt runs before anything is checked, so it appears even when a refresh token
        // still exists.
        UserManager.getInstance().showPleaseSignInMessage(Wiz.application.context)
        val oAuthToken = UserManager.getInstance().oAuthToken

        // Only the case of a missing token or refresh token is logged, with the home and user ids
        // for context.
        if (oAuthToken?.refreshToken == null) {
            logCrashlyticsMessage("TokenIssue noToken: homeId(${HomeManager.currentHomeId}) userId(${UserManager.getInstance().getLocalCurrentUser()?.id})")
        }

        throw IOException()
    }

    private fun buildNewRequest(response: Response, refreshedOAuthToken: OAuthToken): Request {
        // Builds a copy of the failed request, clears every Authorization value and sets exactly
        // one Bearer header from the refreshed access token.
        return response.request()
            .newBuilder()
            .removeHeader(NetworkConstants.WEB.HEADERS.AUTHORIZATION)
            .header(
                NetworkConstants.WEB.HEADERS.AUTHORIZATION,
                String.format("Bearer %s", refreshedOAuthToken.accessToken)
            )
            .build()
    }
}
