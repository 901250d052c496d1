/*
 * Carries out the Wi-Fi and WebView side of access-point pairing. It builds JavaScript that pushes
 * the user's credentials or a new SSID onto the page's window.WiZQueue. It also supplies the
 * script that drains window.AppQueue into a connection command, then acts on that command through
 * the WifiController. Results go back only through output, as JavaScript or a URL for the WebView,
 * or as connection and permission events. forceConnectionToWifi keeps one ConnectivityManager
 * callback registered and binds the whole process to a Wi-Fi network whose SSID contains
 * WiZConfig; releaseNetwork and unregisterNetworkCallback undo the binding and the registration
 * separately.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.contract.implementation

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.google.gson.Gson
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingContract
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.wifi.WifiController
import com.draratra.wiz.front.activities.pairing.ap_pairing.data.SsidInfo
import com.draratra.wiz.managers.WifiHelper
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

class ApPairingInteractorImpl(
        private val wifiController: WifiController,
        private val currentUserToken: String,
        private val environment: Environment,
        override val output: ApPairingContract.InteractorOutput
) : ApPairingContract.Interactor {

    /**
     * At most one callback is held, because forceConnectionToWifi unregisters the previous one
     * before creating the next.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Null until forceConnectionToWifi runs with a usable context; on API 23 and above, bind and
     * release calls are skipped while it is null.
     */
    private var connectivityManager: ConnectivityManager? = null

    override fun loadApPairingPage() {
        // A fixed default page is loaded when no URL is configured.
        val apWebViewUrl = NetworkConstants.WEB.getApWebviewUrl() ?: "https://setup-page.example"
        output.loadUrl(apWebViewUrl)
    }

    override fun getSendCredentialsJs(pairingDataBundle: PairingDataBundle): String {
        val env = environment.env

        // Pre-escaping is needed because the JSON lands inside a JavaScript string literal, which
        // unescapes once before JSON.parse unescapes again. For example, an ssid a"b becomes a\"b
        // here, Gson writes a\\\"b, the literal yields a\"b, and JSON.parse returns a"b.
        val ssid = pairingDataBundle.ssid.replace("\\", "\\\\").replace("\"", "\\\"")
        val password = pairingDataBundle.password.replace("\\", "\\\\").replace("\"", "\\\"")

        val map = mapOf("accessToken" to currentUserToken,
                "roomId" to pairingDataBundle.roomId,
                "homeId" to pairingDataBundle.homeId,
                "ssid" to ssid,
                "password" to password,
                "env" to env,
                "region" to pairingDataBundle.homeRegion.twoLetterCode,
                "deviceType" to pairingDataBundle.deviceType,
                "isShortcut" to pairingDataBundle.isShortcut)
        val serializedString = Gson().toJson(map)
        // The serialized map becomes the data of a message typed setWiZData; the or-assignment
        // creates the queue when the page has not defined it yet.
        return "(window.WiZQueue || (window.WiZQueue = [])).push(JSON.parse('{\"type\": \"setWiZData\",\"data\":"
                .plus(serializedString)
                .plus("}'))")
    }

    override fun getSendSSIDUpdatedJS(ssid: String): String {
        // Uses the same double escaping as the credentials, under the message type SSIDUpdated.
        val map = mapOf("ssid" to ssid.replace("\\", "\\\\").replace("\"", "\\\""))
        return "(window.WiZQueue || (window.WiZQueue = [])).push(JSON.parse('{\"type\": \"SSIDUpdated\",\"data\":"
                .plus(Gson().toJson(map))
                .plus("}'))")
    }

    override fun connectToSSIDGivenCommand(ssidInfoJson: String) {
        val ssidInfo = Gson().fromJson(ssidInfoJson, SsidInfo::class.java)
        val ssid = ssidInfo.ssid
        val password = ssidInfo.password
        // A missing hint counts as false.
        val connectToLightHint = ssidInfo.connectToLightHint ?: false
        logD(DebugTopics.APPairing, "connectToSSIDGivenCommand called")
        logD(DebugTopics.APPairing, "connectToSSIDGivenCommand ${ssidInfo.ssid} ${ssidInfo.connectToLightHint} ")

        // The hint takes priority: ssid and password are ignored, and the output is asked for a
        // network-specifier connection.
        if (connectToLightHint) {
            output.onSpecifierWifiConnection()
            return
        }

        // Without an ssid or a hint, the command is dropped with no callback. Otherwise both the
        // direct connect and the suggestion are issued, and then the output learns which network
        // and possibly null password to expect.
        if (ssid != null) {
            wifiController.connectToSpecificWifi(ssid, password)
            wifiController.suggestToConnectToSpecificWifi(ssid, password)
            output.onStartConnectingToPreviousWifi(ssid, password)
        }
    }

    /**
     * Issues the suggestion before the direct connect, in the reverse order of
     * connectToSSIDGivenCommand, and with no password.
     */
    override fun connectToWiZConfigSSID(ssid: String) {
        wifiController.suggestToConnectToSpecificWifi(ssid)
        wifiController.connectToSpecificWifi(ssid)
    }

    override fun sendSSIDUpdated(newSSID: String) {
        val sendSSIDUpdated = getSendSSIDUpdatedJS(newSSID)
        // The result callback is empty, so whatever the script returns is ignored.
        output.onEvaluateJavascript(sendSSIDUpdated) { }
    }

    override fun sendCredentials(pairingDataBundle: PairingDataBundle) {
        val sendCredentials = getSendCredentialsJs(pairingDataBundle)
        output.onEvaluateJavascript(sendCredentials) { }
    }

    /**
     * Requests a WiFi network and, while the current SSID is a WiZConfig access point,
     * binds the app's traffic to that network; otherwise the binding is released.
     */
    @Suppress("DEPRECATION")
    override fun forceConnectionToWifi(context: Context?) {
        // Below API 21, nothing is requested or bound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // A null context leaves connectivityManager null, and the safe call then skips
        // requestNetwork.
        connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Drops any earlier callback first, so repeated calls do not stack registrations.
        unregisterNetworkCallback()
        val builder = NetworkRequest.Builder()
        with(builder) {
            // Only the Wi-Fi transport is required, so any Wi-Fi network can trigger onAvailable;
            // the SSID check inside the callback decides whether to bind.
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        val request = builder.build()

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {

                val currentSsid = WifiHelper.getCurrentSsid()

                // An SSID containing WiZConfig anywhere binds the process to this network after
                // any old binding is cleared. Any other SSID, or a null one, only clears the
                // binding, so traffic goes back to default routing.
                if (currentSsid != null && currentSsid.contains("WiZConfig")) {
                    releaseNetworkRoute()
                    createNetworkRoute(network)
                } else releaseNetworkRoute()
            }
        }
        try {
            connectivityManager?.requestNetwork(request, networkCallback!!)
        } catch (e: SecurityException) {
            val message = e.localizedMessage
            if (message != null) {
                // Precedence makes this rethrow when the message names neither permission or when
                // the API level is above 23. For example, on API 23 with WRITE_SETTINGS in the
                // message, the output is asked for permission, while on API 24 the exception is
                // rethrown. A null message ends here without a rethrow.
                if (!message.contains(Manifest.permission.CHANGE_NETWORK_STATE) && !message.contains(Manifest.permission.WRITE_SETTINGS)
                        || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    throw e
                }
                output.onAskPermission()
            }
        }
    }

    /**
     * Clears only the process binding; the callback stays registered and can bind again on its
     * next onAvailable.
     */
    override fun releaseNetwork() {
        releaseNetworkRoute()
    }

    /**
     * Returns the bind result on API 23 and above, the default-network result on API 21 and 22,
     * and false otherwise. It is null on API 23 and above when connectivityManager is missing.
     */
    private fun createNetworkRoute(network: Network): Boolean? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> connectivityManager?.bindProcessToNetwork(network)
            Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1 -> ConnectivityManager.setProcessDefaultNetwork(network)
            else -> false
        }
    }

    /**
     * Works like createNetworkRoute, but passes null to restore default routing.
     */
    private fun releaseNetworkRoute(): Boolean? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> connectivityManager?.bindProcessToNetwork(null)
            Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1 -> ConnectivityManager.setProcessDefaultNetwork(null)
            else -> false
        }
    }

    override fun unregisterNetworkCallback() {
        // Does nothing when no callback is held. Any exception from unregistering is ignored, and
        // the field is still cleared in finally, so a later forceConnectionToWifi can register
        // afresh.
        if (networkCallback != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    connectivityManager?.unregisterNetworkCallback(
                            networkCallback as ConnectivityManager.NetworkCallback
                    )
                }
            } catch (e: Exception) {
                // NOTHING TO DO HERE
            } finally {
                networkCallback = null
            }
        }
    }

    /**
     * Script run in the page: it copies and empties window.AppQueue, then returns a JSON string
     * for the first command of a known type. connectToTheLightSSID gives ssid,
     * connectToTheInitialAP gives ssid and password, and waitingForInitialConnectionToLightSSID
     * gives the connectToLightHint flag. All other queued commands are discarded with the queue,
     * and undefined is returned when none match.
     */
    override fun getConnectToSSIDCommand(): String {
        return """                        function getConnectToSSIDCommand() {
                            const commandsInQueue = _.concat([],window.AppQueue);
                            window.AppQueue = [];
                            for (let command of commandsInQueue) {
                                if (command.type === 'connectToTheLightSSID') {
                                    return JSON.stringify({ ssid: command.data.ssid });
                                } else if (command.type === 'connectToTheInitialAP') {
                                    return JSON.stringify({ ssid: command.data.ssid, password: command.data.password });
                                }else if (command.type === 'waitingForInitialConnectionToLightSSID') {
                                   return JSON.stringify({ connectToLightHint: true});
                               }
                            }
                            return undefined;
                        }
                        getConnectToSSIDCommand();"""
    }

    companion object {
        /**
         * ApPairing Interactor TAG which helps in debugging the Interactor behaviour
         */
        private const val TAG: String = "ApPairingInteractor"
    }

}
