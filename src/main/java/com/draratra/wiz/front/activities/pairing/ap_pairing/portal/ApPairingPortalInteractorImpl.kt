/*
 * Scans nearby Wi-Fi networks for a pairing access point, reports the outcome to an
 * InteractorOutput, and sends pairing analytics chosen by the last recorded phase.
 * startScanningForApPairingAccessPoint subscribes twice to the WifiController scan stream. A
 * long-lived subscription reports available or unavailable and keeps rescanning until a matching
 * SSID appears, and a one-shot subscription reports whether the first scan matched.
 * ApPairingWifiValidator decides what matches, while the remembered SSID is the first result
 * containing "WiZConfig". stopScanningForApPairingAccessPoint disposes the controller and the
 * long-lived subscription.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.portal

import android.os.Build
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingPortalContract
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.wifi.WifiController
import com.draratra.wiz.front.activities.pairing.ap_pairing.wifi_validator.ApPairingWifiValidator
import com.draratra.wiz.front.activities.pairing.ap_pairing.wifi_validator.ApPairingWifiValidatorImpl
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.rxOperators.RetryWithDelayRx2
import io.reactivex.disposables.Disposable

class ApPairingPortalInteractorImpl(val interactorOutput: ApPairingPortalContract.InteractorOutput) :
    ApPairingPortalContract.Interactor {

    private lateinit var wifiController: WifiController
    private lateinit var apPairingWifiValidator: ApPairingWifiValidator
    /**
     * Both subscriptions exist only after the first start, so every dispose is guarded with
     * isInitialized.
     */
    private lateinit var scanningSubscription: Disposable
    private lateinit var firstScanSubscription: Disposable
    /**
     * Overwritten on each successful scan; it stays null when the validator accepts an SSID but
     * none contains "WiZConfig".
     */
    private var detectedAPPairingSSID: String? = null

    init {
        this.wifiController = WifiController()
        this.apPairingWifiValidator = ApPairingWifiValidatorImpl()
    }

    override fun sendLandingAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING_LANDING_NOLIGHTSFOUND).sendCurrentEvent()
    }

    override fun sendApDetectedAnalytic() {
        Wiz.analytic.event(AnalyticEvents.PAIRING_WIZCLICKATTEMPT_APDETECTED).sendCurrentEvent()
    }

    override fun sendFAQAnalytic() {
        // Only the phases "wizclick3" and "wizclick5" send an event; any other phase, or no phase
        // at all, sends nothing. The three methods below follow the same rule.
        AnalyticPayloadUtil.getLastValidPhase()?.also {
            when (it) {
                "wizclick3" -> Wiz.analytic.event(
                    AnalyticEvents.PAIRING2_LIGHT_WIZC3FAIL_BLINKING
                ).sendCurrentEvent()
                "wizclick5" -> Wiz.analytic.event(
                    AnalyticEvents.PAIRING2_LIGHT_WIZC5FAIL_BLINKING
                ).sendCurrentEvent()
            }
        }
    }

    override fun sendAPConnectSupportButtonAnalytic() {
        AnalyticPayloadUtil.getLastValidPhase()?.also {
            when (it) {
                "wizclick3" -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC3FAIL_SUPPORT)
                "wizclick5" -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC5FAIL_SUPPORT)
            }
        }
    }

    override fun sendTryManualSetupButtonClickAnalytic() {
        AnalyticPayloadUtil.getLastValidPhase()?.also {
            when (it) {
                "wizclick3" -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC3FAIL_AP)
                "wizclick5" -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC5FAIL_AP)
            }
        }
    }

    override fun sendTroubleShootAnalytic() {
        AnalyticPayloadUtil.getLastValidPhase()?.also {
            when (it) {
                "wizclick3" -> Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIZC3FAIL_TROUBLESHOOT)
                "wizclick5" -> Wiz.analytic.send(
                    AnalyticEvents.PAIRING2_LIGHT_WIZC5FAIL_TROUBLESHOOT
                )
            }
        }
    }

    override fun startScanningForApPairingAccessPoint() {
        interactorOutput.onApPairingAccessPointStartScan()
        wifiController.start()
        // The retry period is 30_000 on Android P and above and 5_000 below, passed with 0 to
        // RetryWithDelayRx2.
        val retryPeriod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            30_000 else 5_000
        // Disposing the old subscription first keeps repeated starts from stacking duplicate
        // listeners that would report each scan more than once.
        if (::scanningSubscription.isInitialized)
            scanningSubscription.dispose()
        scanningSubscription =
            wifiController.availableSSIDObservable
                .map { scanResults ->
                    val isSSIDExists = scanResults.any { apPairingWifiValidator.isWifiSsidCorrect(it.SSID) }
                    if (!isSSIDExists) {
                        interactorOutput.onApPairingAccessPointUnavailable()
                        // start a new scan before the stream is retried
                        wifiController.startScanForSSID()
                        // Throwing turns the emission into an error so retryWhen resubscribes,
                        // which keeps scanning until a matching SSID is found.
                        throw InfinitelyScanSSIDException()
                    }
                    detectedAPPairingSSID = scanResults.firstOrNull { it.SSID.contains("WiZConfig") }?.SSID
                    interactorOutput.onApPairingAccessPointAvailable()
                }
                .retryWhen(RetryWithDelayRx2(0, retryPeriod))
                .subscribe()

        if (::firstScanSubscription.isInitialized)
            firstScanSubscription.dispose()

        // take(1) reports only whether the very first scan result contains a valid SSID, for
        // example true when one network passes isWifiSsidCorrect.
        firstScanSubscription = wifiController.availableSSIDObservable
            .take(1)
            .map { it.any { apPairingWifiValidator.isWifiSsidCorrect(it.SSID) } }
            .subscribeWithErrorHandled {
                interactorOutput.onAPPairingAccessPointFirstScan(it)
            }

        // The scan is requested only after both subscriptions are in place.
        wifiController.startScanForSSID()
    }

    override fun stopScanningForApPairingAccessPoint() {
        // firstScanSubscription is not disposed here; it ends after its single item.
        wifiController.dispose()
        if (::scanningSubscription.isInitialized) {
            scanningSubscription.dispose()
        }
    }

    override fun getDetectedAPPairingSSID(): String? {
        return detectedAPPairingSSID
    }

    /**
     * Thrown only from the scan map to trigger a retry; it carries no data.
     */
    class InfinitelyScanSSIDException : Exception()

    companion object {
        private const val TAG = "ApPairingPortalInteractorImpl"
    }
}
