/*
 * Adds Authorization, locale and app-version headers to every request before passing it down the
 * OkHttp chain. The bearer token is read from shared preferences on each call, so a newly stored
 * token is used by the next request.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.interceptor

import android.content.pm.PackageManager
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.utils.constants.NetworkConstants
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class APIResRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // If the key is missing, the token is null and String.format writes the literal text
        // "Bearer null".
        val accessToken: String? = Wiz.sSharedPreferences.getString(
            "current_user_token", null
        )

        val originalRequest: Request = chain.request()
        // If the package lookup fails, the version header is still sent, but with an empty value.
        val appVersion: String = try { AuthenticationLegacy.getApplicationVersion() } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

        // add appends rather than replaces, so a request that already has an Authorization header
        // will carry two.
        val requestBuilder: Headers = originalRequest.headers().newBuilder()
            .add(
                NetworkConstants.WEB.HEADERS.AUTHORIZATION,
                String.format("Bearer %s", accessToken)
            )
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
}
