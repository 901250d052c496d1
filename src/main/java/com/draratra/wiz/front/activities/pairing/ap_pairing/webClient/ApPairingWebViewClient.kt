/*
 * Connects WebView page events to the AP pairing presenter. A finished page triggers
 * onLoadResource, and both URL-override hooks pass the decision to the presenter along with the
 * build-version flag given at construction.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.webClient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingContract
import com.draratra.wiz.utils.log.logCrashlyticsException

internal class ApPairingWebViewClient(private val isBuildVersionAboveLollipop: Boolean, private val presenter: ApPairingContract.Presenter) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        presenter.onLoadResource(view)
    }

    /**
     * This request-based overload hands the whole WebResourceRequest to the presenter rather than
     * a URL string.
     */
    override fun shouldOverrideUrlLoading(view: WebView, webResourceRequest: WebResourceRequest): Boolean = presenter.onShouldOverrideUrlLoading(isBuildVersionAboveLollipop, webResourceRequest)

    override fun shouldOverrideUrlLoading(view: WebView?, urlNewString: String?): Boolean {
        // A null URL is logged, and false is returned, so the WebView loads it itself instead of
        // the presenter deciding.
        if (urlNewString == null) {
            logCrashlyticsException(IllegalArgumentException("No URL"))
            return false
        }

        return presenter.onShouldOverrideUrlLoading(isBuildVersionAboveLollipop, urlNewString)
    }

}
