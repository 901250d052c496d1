/*
 * Handles the Wi-Fi credential screen: reading the current SSID, checking the typed credentials,
 * loading saved passwords, sending analytics, watching network-state broadcasts and running
 * network diagnostics. Each result goes to output instead of being returned. The broadcast
 * receiver must be registered with startListeningToWifiChange before stopListeningToWifiChange
 * unregisters it.
 */
package com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.NetworkUtils
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.managers.DeveloperOptionsManager
import com.draratra.wiz.managers.WifiHelper
import com.draratra.wiz.utils.encryption.WifiPasswordManager

/**
 * output is usually the presenter. Every result is delivered by calling output on the calling
 * thread or from the callback.
 */
internal class WifiCredentialInputInteractor(
    val output: WifiCredentialInputContract.InteractorOutput
): WifiCredentialInputContract.Interactor {

    /**
     * Has three outcomes: a null SSID counts as a lost connection, an empty or placeholder SSID
     * counts as unknown, and anything else is reported as the new name.
     */
    override fun getCurrentSSID() {
        var ssid = WifiHelper.getCurrentSsid()
        // Developer option to simulate an unreadable SSID
        if (DeveloperOptionsManager.isOptionEnabledByKey("Get Wifi SSID always empty")) ssid = ""

        ssid?.let {
            // "<unknown ssid>" is the placeholder Android's WifiManager reports when the SSID
            // can't be read, so it is treated like an empty name.
            if (it == "" || it == "<unknown ssid>") {
                output.onUnknownWifiSSID()
            } else {
                output.onWifiSSIDChanged(it)
            }
        } ?: kotlin.run {
            output.onWifiConnectionLoss()
        }
    }

    /**
     * The checks run in order and report only the first failure. For example, ssid "" with
     * password "abc" gives only onSsidEmpty, and ssid "Home" with "abc" gives
     * onPasswordLessThan8Chars. An 8-character password passes.
     */
    override fun validateWifiCredential(ssid: String, password: String) {
        if (ssid.isEmpty()) {
            output.onSsidEmpty()
        } else if (password.isEmpty()) {
            output.onPasswordEmpty()
        } else if (password.length < 8) {
            output.onPasswordLessThan8Chars()
        } else {
            output.onWifiCredentialValidatedOk()
        }
    }

    override fun sendContinueButtonClickedAnalytic(){
        if (PairingActivity.currentPairingItemType?.isShortcut == true) Wiz.analytic.send(AnalyticEvents.BLE_WIFICRED_CONTINUE)
        else Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIFICRED_CONTINUE)
    }
    /**
     * When no password is saved for ssidName, no callback is made, so the field keeps its current
     * value.
     */
    override fun getSavedPasswordBySSID(ssidName: String) { WifiPasswordManager.getPassword(ssidName)?.let { output.getSavedPasswordSuccess(it) } }

    override fun sendNetworkFAQButtonAnalytic() {
        if (PairingActivity.currentPairingItemType?.isShortcut == true) Wiz.analytic.send(AnalyticEvents.BLE_WIFICRED_FAQ)
        else Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIFICRED_FAQ)
    }

    /**
     * Registers on the application context, so the receiver is not tied to the fragment's
     * lifecycle and must be unregistered explicitly.
     */
    override fun startListeningToWifiChange() { Wiz.application.registerReceiver(wifiStateBroadcastReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)) }

    override fun stopListeningToWifiChange() = Wiz.application.unregisterReceiver(wifiStateBroadcastReceiver)

    /**
     * On each network-state change it re-reads the SSID when Wi-Fi is connected and otherwise
     * reports a lost connection.
     */
    private val wifiStateBroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) { if(WifiHelper.isWifiConnected()) getCurrentSSID() else output.onWifiConnectionLoss() }
    }

    /**
     * The success lambda gets one Boolean per check, and a single false fails the whole run. The
     * error lambda reports a failure with a null list.
     */
    override fun getNetworkDiagnosticsResult() {
        NetworkUtils.NetworkDiagnosticsManager.runNetworkDiagnostics({
            // Any failed check makes the whole diagnostics fail
            if(it.contains(false)) output.onNetworkDiagnosticsFail(it) else output.onNetworkDiagnosticsSuccess()
        }, {
            output.onNetworkDiagnosticsFail(null)
        })
    }
}
