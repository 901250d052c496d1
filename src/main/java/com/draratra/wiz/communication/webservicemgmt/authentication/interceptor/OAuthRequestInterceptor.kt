/*
 * Sets the Authorization header by HTTP method. PUT requests carry the signed-in user's Bearer
 * access token, and every other method carries the client authentication value. Locale and
 * app-version headers are added alongside it. A PUT with no available access token is sent on
 * unchanged, without any of the three headers.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.interceptor

import android.content.pm.PackageManager
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.Authentication
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.constants.NetworkConstants
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OAuthRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A failed package lookup gives an empty version string, which is still sent as the header
        // value.
        val appVersion: String =
            try { AuthenticationLegacy.getApplicationVersion() } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }

        val originalRequest: Request = chain.request()

        // PUT requests use the user's bearer token, all others the client authentication
        var setToken = if (originalRequest.method() == "PUT") {
            // A missing token object or access token makes setToken null, which skips the header
            // rebuild below.
            val accessToken: String? = UserManager.getInstance().oAuthToken?.accessToken
            accessToken?.let {
                originalRequest.headers().newBuilder()
                    .add(NetworkConstants.WEB.HEADERS.AUTHORIZATION, "Bearer $it")
            }
        } else {
            originalRequest.headers().newBuilder()
                .add(NetworkConstants.WEB.HEADERS.AUTHORIZATION, Authentication.clientAuthentication)
        }

        // Reached for every non-PUT request and for PUT requests that have a token. The builder
        // already holds the Authorization header chosen above.
        setToken?.let {
            val requestBuilder: Headers = it
                .add(
                    NetworkConstants.WEB.HEADERS.LOCALE,
                    AuthenticationLegacy.getApplicationLocale()
                )
                .add(NetworkConstants.WEB.HEADERS.APPVERSION, appVersion)
                .build()

            val request: Request = originalRequest.newBuilder()
                .headers(requestBuilder)
                .build()

            return chain.proceed(request)
        }

        // Only a PUT without a token gets here, so it carries neither locale nor version headers.
        return chain.proceed(originalRequest)
    }
}
