/*
 * Builds an HTTP Basic Authorization header value from the app's client id and secret constants,
 * using OkHttp's Credentials.basic.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.utils

import com.draratra.wiz.utils.constants.NetworkConstants
import okhttp3.Credentials

object Authentication {
    private val TAG = Authentication::class.java.simpleName

    val clientAuthentication: String
        get() {
            return Credentials.basic(NetworkConstants.WEB.ANDROID_CLIENT_ID,
                    NetworkConstants.WEB.ANDROID_CLIENT_SECRET)
        }

}
