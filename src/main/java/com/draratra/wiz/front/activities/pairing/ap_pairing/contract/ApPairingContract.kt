/*
 * Declares the parts of the web-based access-point pairing flow and the factory functions that
 * wire each part to its implementation. The View forwards WebView events to the Presenter. The
 * Presenter extends InteractorOutput, so it can receive what the Interactor reports. The
 * Interactor builds JavaScript and Wi-Fi commands and sends results back through that output, as a
 * URL, JavaScript to evaluate, a permission request or connection events. The Router opens URIs
 * and finishes the screen. View and Router are passed as WeakReference, so the presenter and
 * router do not keep the fragment reachable.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.contract

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.implementation.ApPairingInteractorImpl
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.implementation.ApPairingPresenterImpl
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.implementation.ApPairingRouterImpl
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.wifi.WifiController
import com.draratra.wiz.managers.WifiHelper
import com.draratra.wiz.utils.Environment
import java.lang.ref.WeakReference

interface ApPairingContract {

    /**
     * Each call is meant to act on the fragment's WebView or host activity.
     */
    interface View : IContentFragment {
        fun getPairingSource(): AnalyticPayloadUtil.ApPairingSource?

        fun askForPermission()
        fun evaluateJavascript(jsString: String, valueCallback: ValueCallback<String>)
        fun finishActivity()
        fun loadUrl(url: String)
        override fun startActivity(intent: Intent)


    }

    interface Presenter : InteractorOutput, LifecycleObserver {
        fun reload()
        fun onLoadResource(view: WebView?)
        fun clearSubscriptions()
        fun setupSubscriptions()
        /**
         * Handle request to override loading url.
         * @param isBuildVersionEqualOrAboveToLollipop : Known execution environment, supplied here to divide API
         * level specific logic outside.
         * @param webResourceRequest : received [WebResourceRequest].
         * @return true if handled.
         */
        fun onShouldOverrideUrlLoading(isBuildVersionEqualOrAboveToLollipop: Boolean, webResourceRequest: WebResourceRequest): Boolean

        /**
         * Handle request to override loading url.
         * @param isBuildVersionEqualOrAboveToLollipop : Known execution environment, supplied here to divide API
         * level specific logic outside.
         * @param url : received url.
         * @return true if handled.
         */
        fun onShouldOverrideUrlLoading(isBuildVersionEqualOrAboveToLollipop: Boolean, url: String): Boolean
        fun onCloseWindow()
        fun attachView(view: View)
        fun detachView()
        fun isViewAttached(): Boolean
        fun sendLandingAnalytic()
        fun startListeningToWebViewCallback()
        companion object {
            // The current-SSID source is passed as a lambda around WifiHelper.getCurrentSsid, so
            // the SSID is read whenever the presenter invokes it, not once when the presenter is
            // built.
            fun getInstance(view: WeakReference<View>, pairingDataBundle: PairingDataBundle, currentUserToken: String, environment: Environment, retrieveUnknownSsidString: String)
                    : Presenter = ApPairingPresenterImpl(view, pairingDataBundle, currentUserToken, environment, retrieveUnknownSsidString, { WifiHelper.getCurrentSsid() })
        }
    }

    interface Interactor {
        val output: InteractorOutput
        fun loadApPairingPage()
        /**
         * Expects JSON with ssid, password and connectToLightHint fields, the shape returned by
         * the script from getConnectToSSIDCommand.
         */
        fun connectToSSIDGivenCommand(ssidInfoJson: String)
        fun connectToWiZConfigSSID(ssid: String)
        fun getSendCredentialsJs(pairingDataBundle: PairingDataBundle): String
        fun getSendSSIDUpdatedJS(ssid: String): String
        fun sendSSIDUpdated(newSSID: String)
        fun sendCredentials(pairingDataBundle: PairingDataBundle)
        /**
         * A null context leaves nothing to request the network from.
         */
        fun forceConnectionToWifi(context: Context?)
        fun getConnectToSSIDCommand(): String
        fun releaseNetwork()
        fun unregisterNetworkCallback()
        companion object {
            // The output passed here is the one exposed as the Interactor's output property, the
            // only path its results take.
            fun getInstance(wifiController: WifiController, currentUserToken: String, environment: Environment, output: InteractorOutput)
                    : Interactor = ApPairingInteractorImpl(wifiController, currentUserToken, environment, output)
        }
    }

    /**
     * Callbacks through which the Interactor reports back: a reconnection to a given Wi-Fi
     * starting, a request for a network-specifier connection, a missing permission, and JavaScript
     * or a URL for the WebView.
     */
    interface InteractorOutput {
        fun onStartConnectingToPreviousWifi(expectedSsid: String, password: String?)
        fun onSpecifierWifiConnection()
        fun onAskPermission()
        fun onEvaluateJavascript(js: String, valueCallback: ValueCallback<String>)
        fun loadUrl(url: String)
    }

    interface Router {
        fun startActivityForUrl(url: Uri)
        fun finish()
        companion object {
            // The router gets only a weak reference to the View.
            fun getInstance(view: WeakReference<View>): Router =
                    ApPairingRouterImpl(view)
        }
    }
}
