/*
 * Forwards the WebView's window-close request to the AP pairing presenter, after the default
 * handling, so the presenter decides what happens next.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.webClient

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingContract

internal class ApPairingWebChromeClient(private val presenter: ApPairingContract.Presenter) : WebChromeClient() {

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        presenter.onCloseWindow()
    }
}
