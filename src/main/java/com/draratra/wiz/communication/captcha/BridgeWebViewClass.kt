/*
 * Exposes a method that WebView JavaScript can call with the hCaptcha response token, and turns
 * that token into calls on the optional success, fail and dismiss callbacks.
 */
package com.draratra.wiz.communication.captcha

import android.content.Context
import android.webkit.JavascriptInterface

class BridgeWebViewClass(
    var context: Context,
    private val successCallback: ((String) -> Unit)? = null,
    var failCallback: (() -> Unit)? = null,
    var dismissCallback: (() -> Unit)? = null
) {

    /**
     * Android runs this on a WebView background thread, not the main thread. On both branches,
     * dismiss is invoked before the outcome callback.
     */
    @JavascriptInterface
    fun hCaptchaCallbackInAndroid(h_response: String?) {
        // A missing or blank token means the captcha was not solved
        if (h_response.isNullOrBlank()) {
            this.dismissCallback?.invoke()
            this.failCallback?.invoke()
        } else {
            this.dismissCallback?.invoke()
            this.successCallback?.invoke(h_response)
        }
    }

    companion object {
        const val TAG = "BridgeWebViewClass"
    }
}
