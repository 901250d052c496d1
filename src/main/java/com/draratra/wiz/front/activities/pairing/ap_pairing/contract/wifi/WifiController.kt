/*
 * Wraps the platform Wi-Fi and connectivity services for AP pairing. Scan results arrive by
 * broadcast and are pushed into a replay processor that keeps only the latest list, so start must
 * register the receiver before a scan and dispose must unregister it. Joining a network has four
 * routes: a network request for SSIDs with the prefix "WiZConfig", released by
 * unspecifierWifiConnection; a network suggestion; the system Wi-Fi panel; and the deprecated
 * configured-network path. A separate check tells whether the current connection is 2.4 GHz from
 * the first digit of its frequency.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.contract.wifi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.PatternMatcher
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.processors.ReplayProcessor

@SuppressLint("CheckResult")
open class WifiController {
    class CannotStartWifiScanException(override val message: String) : Exception()

    private val wifiManager: WifiManager? = Wiz.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Reads the manager's current scanResults rather than intent extras, so each broadcast
     * re-emits the whole list.
     */
    private val wifiScanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            availableSSIDObservable.onNext(wifiManager!!.scanResults)
        }
    }

    /**
     * Late subscribers receive only the most recent scan list. After onError from startScanForSSID
     * the processor is terminated, and later onNext calls are not delivered.
     */
    var availableSSIDObservable: ReplayProcessor<List<ScanResult>> = ReplayProcessor.createWithSize(1)
    /**
     * The methods are empty: the object is only a handle. The same instance must go to
     * requestNetwork and to unregisterNetworkCallback. It is null below API 21.
     */
    val networkSpecifierCallback: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
            }

            override fun onUnavailable() {
            }
        }
    } else {
        null
    }

    /**
     * Calling this twice, or calling dispose without start, makes the platform throw
     * IllegalArgumentException.
     */
    fun start() {
        Wiz.application.registerReceiver(wifiScanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
    }

    fun dispose() {
        Wiz.application.unregisterReceiver(wifiScanReceiver)
    }

    fun startScanForSSID() {
        // A true result does nothing here; the results come later through wifiScanReceiver.
        if (wifiManager!!.startScan())
        else {
            availableSSIDObservable.onError(CannotStartWifiScanException("wifiManager.startScan returns false"))
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun specifierWifiConnection(context: Context) {
        if (wifiManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifier =
                WifiNetworkSpecifier.Builder()
                    .setSsidPattern(PatternMatcher("WiZConfig", PatternMatcher.PATTERN_PREFIX))
                    .build()
            val request =
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(specifier)
                    .build()

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The cast holds here because on Q and above the callback was created as a
            // NetworkCallback.
            connectivityManager.requestNetwork(request, networkSpecifierCallback as ConnectivityManager.NetworkCallback)
        }
    }

    @RequiresApi(29)
    fun unspecifierWifiConnection(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Unregistering a callback that was never registered throws, so repeated or early
            // calls only log.
            try {
                connectivityManager.unregisterNetworkCallback(networkSpecifierCallback as ConnectivityManager.NetworkCallback)
            } catch (e: IllegalArgumentException) {
                logD(DebugTopics.APPairing, "not registered")
            }
        }
    }

    @RequiresApi(29)
    fun showWifiSelection(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
            // The panel's outcome returns to the activity's onActivityResult under this request
            // code.
            ActivityCompat.startActivityForResult(activity, panelIntent, 555, null)
        }
    }

    @RequiresApi(29)
    fun suggestToConnectToSpecificWifi(ssid: String, pw: String? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (wifiManager != null) {
                var networkBuilder = WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .also {
                        // With no password the suggestion describes an open network.
                        if (pw != null) {
                            it.setWpa2Passphrase(pw)
                        }
                    }
                val suggestion = networkBuilder.build()
                val list = listOf(suggestion)
                logD(DebugTopics.APPairing, "AP pairing suggestion made")
                // A failed suggestion is only logged; nothing is retried or reported to the
                // caller.
                if (wifiManager.addNetworkSuggestions(list) != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                    logD(DebugTopics.APPairing, "AP pairing suggestion fail")
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    fun connectToSpecificWifi(ssid: String, pw: String? = null) {
        val confList = wifiManager!!.configuredNetworks

        confList.forEach {
            // Configured SSIDs are stored quoted, so "Home" is compared as "\"Home\"".
            if (it.SSID == "\"$ssid\"") {
                wifiManager.enableNetwork(it.networkId, true)
                logD(DebugTopics.APPairing, "reconnect called successfully ${wifiManager.reconnect()}")
                // Returning at the first match skips adding a duplicate configuration.
                return
            }
        }

        val wiFiConfig = WifiConfiguration()
        wiFiConfig.SSID = "\"$ssid\""
        if (pw != null)
            // Quoting marks the key as an ASCII passphrase rather than a hex key.
            wiFiConfig.preSharedKey = "\"$pw\""
        else
            wiFiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)

        val netId = wifiManager.addNetwork(wiFiConfig)
        // Disconnecting before enabling with disableOthers=true makes reconnect pick the new
        // network.
        wifiManager.disconnect()
        wifiManager.enableNetwork(netId, true)
        wifiManager.reconnect()
    }

    @Suppress("DEPRECATION")
    fun isConnectingTo24Ghz(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Frequency is in MHz: 2412 gives '2' and true, 5180 gives false, and -1 when unknown
            // gives '-' and false.
            wifiManager!!.connectionInfo.frequency.toString().firstOrNull() == '2'
        } else {
            // The connected SSID is reported in quotes; strip them before matching scan results
            val ssid = wifiManager!!.connectionInfo.ssid?.run {
                // A value of two characters or fewer, such as an empty quoted SSID, yields null
                // and a false result.
                if (this.length > 2) this.substring(1, length - 1)
                else null
            }
            if (ssid == null) return false
            // With no matching scan result the frequency is null, so "null" starts with 'n' and
            // the result is false.
            wifiManager.scanResults.find { it.SSID == ssid }?.frequency.toString().firstOrNull() == '2'
        }
    }
}
