/*
 * Presenter for a web-page pairing screen. It sends link clicks to the router and page events to
 * the interactor, and it runs Rx polling loops that report the current SSID and fetch connect
 * commands from the page. setupSubscriptions starts a per-second SSID reporter and a command loop.
 * The command loop re-queries the page each time it gets "null". The two loops share
 * latestWiZConfigSSID: the reporter writes it and the command loop reads it to rejoin that
 * network. attachView must run before detachView or onStartConnectingToPreviousWifi, which read
 * the fragment's context. clearSubscriptions disposes all three loops.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.contract.implementation

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ExpectedException
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingContract
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.wifi.WifiController
import com.draratra.wiz.front.activities.pairing.ap_pairing.data.SsidInfo
import com.draratra.wiz.managers.WifiHelper
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.encryption.WifiPasswordManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.rxOperators.RetryWithDelayRx2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * When no interactor is passed, init builds one with this presenter. getCurrentSsid is called on
 * every reporter tick, and retrieveUnknownSsidString is the fallback when it returns null or
 * empty.
 */
@Suppress("unused")
class ApPairingPresenterImpl(view: WeakReference<ApPairingContract.View>?,
                             private val pairingDataBundle: PairingDataBundle,
                             currentUserToken: String,
                             environment: Environment,
                             private val retrieveUnknownSsidString: String,
                             private val getCurrentSsid: () -> String?,
                             private val router: ApPairingContract.Router = ApPairingRouterImpl(view),
                             interactor: ApPairingContract.Interactor? = null)
    : ApPairingContract.Presenter {

    companion object {
        private const val TAG = "ApPairingContractP"

        private const val apPairingTag = "APPairing"
    }

    /**
     * Replaced by attachView and set to null by detachView; isViewAttached tests only this field,
     * not whether the weak reference still holds a view.
     */
    private var view: WeakReference<ApPairingContract.View>? = view
    private var interactor: ApPairingContract.Interactor? = interactor
    /**
     * Started in attachView and disposed in detachView; the same instance is handed to the
     * interactor when init creates one.
     */
    private val wifiController = WifiController()

    /**
     * Last reported SSID that begins with "WiZConfig"; while null, the command loop skips
     * reconnecting and only retries.
     */
    private var latestWiZConfigSSID: String? = null

    //region Subscriptions
    private var lookAtCurrentSsidSubscription: Disposable? = null
    /**
     * Each disposable is nulled by clearSubscriptions, so a later setup call can store a fresh
     * one.
     */
    private var sendSSIDUpdatedSubscription: Disposable? = null
    private var webViewCallbackSubscription: Disposable? = null
    //endregion

    init {
        // Init runs after the property initializers above, so wifiController already exists when
        // passed to the factory.
        if (this.interactor == null)
            this.interactor = ApPairingContract.Interactor.getInstance(wifiController, currentUserToken, environment, this)
    }

    /**
     * Below Lollipop the fixed help URI is used whatever was clicked. A null request URL returns
     * false, which leaves the WebView to load it.
     */
    override fun onShouldOverrideUrlLoading(isBuildVersionEqualOrAboveToLollipop: Boolean, webResourceRequest: WebResourceRequest): Boolean {
        val uri: Uri? = if (isBuildVersionEqualOrAboveToLollipop) {
                    webResourceRequest.url
                } else {
                    // Older devices have no "WebResourceRequest.getUrl", so the help page URL is assumed here
                    Uri.parse("https://help.example/a/app/?l=en&s=getting-started&f=cant-find-config-network-during-manual-setup")
                }
        uri ?: return false
        return onShouldOverrideUrlLoading(isBuildVersionEqualOrAboveToLollipop, uri)

    }

    /**
     * Reads the PairingDataBundle under "pairing_info" in the fragment arguments, not the
     * constructor's bundle. The device type match is case-sensitive, so "Plug" sends no extra
     * event.
     */
    override fun sendLandingAnalytic() {

        Wiz.analytic.send(AnalyticEvents.PAIRING_LANDING_AP)
        (view?.get() as? Fragment)?.arguments?.apply {
            (getParcelable<PairingDataBundle?>("pairing_info"))?.let {
                it.deviceType?.let { deviceType ->
                    when {
                        deviceType.equals("plug", false) -> Wiz.analytic.send(AnalyticEvents.PAIRING_SMART_PLUG_RTP_TIMEOUT)
                        deviceType.equals("wifiSwitch", false) -> Wiz.analytic.send(AnalyticEvents.PAIRING_WIFI_SWITCH_RTP_TIMEOUT)
                    }
                }
            }
        }

    }


    override fun onShouldOverrideUrlLoading(isBuildVersionEqualOrAboveToLollipop: Boolean, url: String): Boolean {
        val uri = Uri.parse(url)
        return onShouldOverrideUrlLoading(isBuildVersionEqualOrAboveToLollipop, uri)
    }

    private fun isValidRequiredUrl(uri: Uri) = uri.toString().startsWith("http://") || uri.toString().startsWith("https://")

    private fun startActivityForValidUrl(uri: Uri): Boolean {
        if (isValidRequiredUrl(uri)) {
            router.startActivityForUrl(uri)
            return true
        }
        return false
    }

    /**
     * The build flag is ignored; every overload ends in the scheme check.
     */
    private fun onShouldOverrideUrlLoading(@Suppress("UNUSED_PARAMETER") isBuildVersionEqualOrAboveToLollipop: Boolean, uri: Uri): Boolean {
        return startActivityForValidUrl(uri)
    }

    override fun reload() {
        interactor?.loadApPairingPage()
    }

    override fun loadUrl(url: String) {
        view?.get()?.loadUrl(url)
    }


    /**
     * Each call resends the constructor's pairingDataBundle through the interactor; the WebView
     * argument is not used.
     */
    override fun onLoadResource(view: WebView?) {
        interactor?.sendCredentials(pairingDataBundle)
    }

    /**
     * If the SSID is null or empty, one pair of double quotes is stripped from the fallback, and
     * only when it both starts and ends with one: "\"x\"" gives x, "\"x" stays as is.
     */
    private fun getDisplayableCurSSID(): String {
        return this@ApPairingPresenterImpl.getCurrentSsid().let { currentSsid ->
            if (!currentSsid.isNullOrEmpty()) {
                currentSsid
            } else {
                retrieveUnknownSsidString.removeSurrounding("\"")
            }
        }
    }

    private fun setupSendSSIDUpdatedPerInterval() {
        // startWith supplies a value at subscription and the interval emits at 0 s and then every
        // second. distinctUntilChanged drops repeats, so the sequence A, A, B reaches the
        // interactor as A then B.
        sendSSIDUpdatedSubscription = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureLatest()
                .map { getDisplayableCurSSID() }
                .startWith(getDisplayableCurSSID())
                .distinctUntilChanged()
                .subscribeWithErrorHandled {
                    // A later SSID without the prefix does not clear the remembered one.
                    if (it.startsWith("WiZConfig")) {
                        latestWiZConfigSSID = it
                    }
                    interactor?.sendSSIDUpdated(it)
                }
    }

    /**
     * pairingSource is read before both page queries, and router.finish() is called after they are
     * issued.
     */
    override fun onCloseWindow() {
        interactor?.releaseNetwork()

        //region analytics
        val pairingSource = view?.get()?.getPairingSource()

        view?.get()?.evaluateJavascript("window.newWifiCreds") {
            // The result is JSON text, so an absent value arrives as the letters null. Otherwise
            // it is parsed as SsidInfo, and each field becomes a char array, or null when missing,
            // before storage.
            if (it != "null") {
                val ssidInfo = Gson().fromJson(it, SsidInfo::class.java)

                val ssid = ssidInfo.ssid?.toCharArray()
                val password = ssidInfo.password?.toCharArray()

                WifiPasswordManager.addSSIDPasswordPair(ssid, password)

            }
        }

        view?.get()?.evaluateJavascript("window.closeReason") {

            // The raw result is compared with the reason codes; code "1" (CriticalFailed) and any
            // other value send no analytics.
            if (it == APPairingStopReason.LampPaired.reasonCode) {
                pairingSource?.let {
                    when (it) {
                        AnalyticPayloadUtil.ApPairingSource.NetworkInstruction -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_AP_SUCCESS)
                        AnalyticPayloadUtil.ApPairingSource.RTPInstruction -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_APSHORTCUT_SUCCESS)
                        AnalyticPayloadUtil.ApPairingSource.SmartConfigFailed -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_APFALLBACK_SUCCESS)
                        else -> {}
                    }
                }
            } else if (it == APPairingStopReason.Cancelled.reasonCode) {
                pairingSource?.let {
                    when (it) {
                        AnalyticPayloadUtil.ApPairingSource.NetworkInstruction -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_AP_BACK)
                        AnalyticPayloadUtil.ApPairingSource.RTPInstruction -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_APSHORTCUT_BACK)
                        AnalyticPayloadUtil.ApPairingSource.SmartConfigFailed -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_APFALLBACK_BACK)
                        else -> {}
                    }
                }
            }

        }
        //endregion
        router.finish()
    }

    override fun onEvaluateJavascript(js: String, valueCallback: ValueCallback<String>) {
        view?.get()?.evaluateJavascript(js, valueCallback)
    }

    /**
     * Starts the controller, then asks the interactor to force the Wi-Fi connection; if the view
     * is not a Fragment, the context passed is null.
     */
    override fun attachView(view: ApPairingContract.View) {
        this.view = WeakReference(view)

        wifiController.start()

        interactor?.forceConnectionToWifi((view as? Fragment)?.context)
    }

    /**
     * The fragment context is read with !! before the view is cleared, so the view must still be
     * attached and have a context when this runs.
     */
    override fun detachView() {

        wifiController.dispose()

        this.interactor?.unregisterNetworkCallback()

        val context = (this.view?.get() as? Fragment)?.context!!

        wifiController.unspecifierWifiConnection(context)

        this.view = null
    }

    override fun isViewAttached() = this.view != null

    override fun clearSubscriptions() {

        this.sendSSIDUpdatedSubscription?.dispose()
        this.sendSSIDUpdatedSubscription = null

        this.webViewCallbackSubscription?.dispose()
        this.webViewCallbackSubscription = null

        this.lookAtCurrentSsidSubscription?.dispose()
        this.lookAtCurrentSsidSubscription = null

    }

    /**
     * Calling this again without clearSubscriptions overwrites the fields and leaves the earlier
     * disposables undisposed.
     */
    override fun setupSubscriptions() {

        setupSendSSIDUpdatedPerInterval()

        startListeningToWebViewCallback()
    }

    /**
     * Thrown only so that retryWhen resubscribes, which reruns the page query.
     */
    class KeepTryingToConnectToWiZConfigWifiException : Exception()

    /**
     * Each subscription asks the interactor for a script, runs it in the page and emits one
     * decoded result; if the interactor gives no command, nothing is emitted.
     */
    override fun startListeningToWebViewCallback() {
        webViewCallbackSubscription =
                //Making sure we're not dropping the "getCommand"
                //    but taking the most recent one
                Flowable.create<String>({ emitter ->

                    val command = interactor?.getConnectToSSIDCommand()

                    command?.apply {
                        // evaluateJavascript hands back JSON text, so the string is decoded from
                        // it here. A JS null or undefined result arrives as the four letters null,
                        // which decode to no string and are passed on as those letters.
                        view?.get()?.evaluateJavascript(command) { processApData -> emitter.onNext(Gson().fromJson(processApData, String::class.java) ?: "null") }
                    }


                }, BackpressureStrategy.LATEST)
                        .doOnNext { command ->

                            logD(DebugTopics.APPairing, "getConnectToSSIDCommand " + command)

                            // "null" means the page has no command yet. If a WiZConfig SSID is
                            // known and the phone is not on such a network, that network is
                            // suggested and requested. The throw then makes RetryWithDelayRx2
                            // resubscribe and query again.
                            if (command == "null") {

                                latestWiZConfigSSID?.let { wizConfigSSID ->
                                    // Not on the WiZConfig network: connect to it
                                    if (!getDisplayableCurSSID().startsWith("WiZConfig")) {
                                        wifiController.suggestToConnectToSpecificWifi(wizConfigSSID)
                                        interactor?.connectToWiZConfigSSID(wizConfigSSID)
                                    }
                                }

                                throw KeepTryingToConnectToWiZConfigWifiException()

                            }
                        }
                        .retryWhen(RetryWithDelayRx2(0, 1000))
                        .onBackpressureLatest()
                        .subscribeWithErrorHandled { ssidInfoJson ->
                            interactor?.connectToSSIDGivenCommand(ssidInfoJson)
                        }
    }

    /**
     * Clears the Wi-Fi specifier and shows Wi-Fi selection, then checks WifiHelper's SSID every
     * 5000 ms, not the constructor's getCurrentSsid. On a mismatch it suggests and connects to the
     * expected network and throws. Resubscribing restarts the interval, so the next check waits at
     * least another 5 s. Once the SSIDs match, each tick only logs.
     */
    override fun onStartConnectingToPreviousWifi(expectedSsid: String, password: String?) {
        logD(DebugTopics.APPairing, "Started looking at SSID")

        wifiController.unspecifierWifiConnection((view?.get() as? Fragment)?.context!!)

        wifiController.showWifiSelection((view?.get() as? Fragment)?.activity!!)

        val pollingInterval = 5000L
        lookAtCurrentSsidSubscription =
                Flowable.interval(pollingInterval, pollingInterval, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            if (WifiHelper.getCurrentSsid() != expectedSsid) {
                                logD(DebugTopics.APPairing, "Current SSID is not the same as expected! Expected: $expectedSsid, Current: ${WifiHelper.getCurrentSsid()}")
                                wifiController.suggestToConnectToSpecificWifi(expectedSsid, password)
                                wifiController.connectToSpecificWifi(expectedSsid, password)
                                throw KeepTryingToConnectToPreviousSsidException()
                            }
                        }
                        .retryWhen(RetryWithDelayRx2(0, pollingInterval.toInt()))
                        .subscribeWithErrorHandled { logD(DebugTopics.APPairing, "Expected SSID is the same as Current SSID. AP Pairing should be finishing soon") }
    }

    /**
     * Unlike the command loop's exception, this one extends ExpectedException.
     */
    class KeepTryingToConnectToPreviousSsidException : ExpectedException()

    override fun onSpecifierWifiConnection() {
        (view?.get() as? Fragment)?.context!!.let { context ->
            wifiController.specifierWifiConnection(context)
        }
    }

    /**
     * The network is released before the permission request reaches the view.
     */
    override fun onAskPermission() {
        interactor?.releaseNetwork()
        view?.get()?.askForPermission()
    }

    /**
     * Each reasonCode is compared with the window.closeReason result in onCloseWindow, where only
     * LampPaired and Cancelled trigger analytics.
     */
    enum class APPairingStopReason(val reasonCode: String) {
        LampPaired("0"),
        CriticalFailed("1"),
        Cancelled("2")
    }
}
