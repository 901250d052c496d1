package com.draratra.wiz.communication.connectivity

import android.content.Context
import android.net.wifi.WifiManager
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.network.Network
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.Random

/**
 * The phone's identity on the LAN: its Wi-Fi IPv4 address and the random MAC address it gives
 * the lamps in registrations and acks.
 */
class NetworkUtils private constructor() {

    /**
     * Twelve lowercase hex digits, the lamps' own MAC format. It is drawn once (a locally
     * administered unicast address) and kept in the prefs, so lamps see the same phone across
     * launches.
     */
    val randomMacAddress: String by lazy {
        Wiz.sSharedPreferences.getString(PREF_RANDOM_MAC_ADDRESS, null) ?: ByteArray(6).let { bytes ->
            Random().nextBytes(bytes)
            bytes[0] = ((bytes[0].toInt() and 0xFC) or 0x02).toByte()
            bytes.joinToString("") { String.format("%02x", it) }
        }.also { Wiz.sSharedPreferences.edit().putString(PREF_RANDOM_MAC_ADDRESS, it).apply() }
    }

    /**
     * The dotted IPv4 address of the Wi-Fi interface (from the DHCP info), or null when there is
     * none.
     */
    val wifiIpAddress: String?
        get() {
            val wifiManager = Wiz.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val ip = wifiManager?.dhcpInfo?.ipAddress ?: 0
            if (ip == 0) return null
            // The int holds the address in little-endian byte order.
            return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
        }

    /**
     * Pre-pairing checks, one Boolean each, in the order of the result dialog: internet, MQTT,
     * NTP, API, websocket, UDP broadcast. When the server-address pref is set, the checks that
     * would reach the named hosts (internet, MQTT, NTP) go to that address instead, and API and
     * websocket follow their URLs, which the pref already redirects.
     */
    object NetworkDiagnosticsManager {
        private const val TIMEOUT_MS = 3000

        fun runNetworkDiagnostics(onResult: (List<Boolean>) -> Unit, onError: (Throwable) -> Unit) {
            Single.fromCallable { diagnose() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError)
        }

        /**
         * Payload values say whether each check failed.
         */
        fun sendAnalyticEvent(diagnosticsResults: List<Boolean>?, event: AnalyticEvents) {
            Wiz.analytic.send(event, diagnosticsResults.orEmpty().map { (!it).toString() }.toAnalyticPayload(event))
        }

        private fun diagnose(): List<Boolean> {
            val server = NetworkConstants.WEB.getServerAddress()?.let { URI(it) }
            val api = URI(NetworkConstants.WEB.BASE_API_URL)
            val ws = NetworkConstants.WEB.BASE_WS_URL?.let { URI(it) }
            return listOf(
                server?.let { tcp(it.host, it.portOr(NetworkConstants.WEB.ND_PUBLIC_LINKS_PORT)) }
                    ?: NetworkConstants.WEB.ND_PUBLIC_TESTING_LINKS.any { tcp(it, NetworkConstants.WEB.ND_PUBLIC_LINKS_PORT) },
                server?.let { tcp(it.host, it.portOr(NetworkConstants.WEB.ND_MQTT_PORT)) }
                    ?: NetworkConstants.WEB.ND_MQTT_URL?.let { tcp(it, NetworkConstants.WEB.ND_MQTT_PORT) } ?: false,
                server?.let { ntp(it.host, it.portOr(NetworkConstants.WEB.ND_NTP_PORT)) }
                    ?: ntp(NetworkConstants.WEB.ND_NTP_URL, NetworkConstants.WEB.ND_NTP_PORT),
                tcp(api.host, api.portOr(NetworkConstants.WEB.ND_API_PORT)),
                ws?.let { tcp(it.host, it.portOr(NetworkConstants.WEB.ND_WS_PORT)) } ?: false,
                broadcast()
            )
        }

        private fun URI.portOr(defaultPort: Int) = if (port != -1) port else defaultPort

        private fun tcp(host: String?, port: Int): Boolean = try {
            Socket().use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) }
            true
        } catch (e: Exception) {
            false
        }

        /**
         * Sends an NTP client request (48 bytes, version 3, mode 3) and passes on any reply.
         */
        private fun ntp(host: String?, port: Int): Boolean = try {
            DatagramSocket().use { socket ->
                socket.soTimeout = TIMEOUT_MS
                val request = ByteArray(48).also { it[0] = 0x1B }
                socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), port))
                socket.receive(DatagramPacket(ByteArray(48), 48))
            }
            true
        } catch (e: Exception) {
            false
        }

        /**
         * Whether a datagram can be broadcast to the lamps' port on this network.
         */
        private fun broadcast(): Boolean = try {
            DatagramSocket().use { socket ->
                socket.broadcast = true
                val data = "{}".toByteArray()
                socket.send(DatagramPacket(data, data.size, Network.getBroadcastIpAddress(), Constants.ESP8266.DEFAULT_LIGHT_BROADCAST_PORT))
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val PREF_RANDOM_MAC_ADDRESS = "random_mac_address"

        private val INSTANCE = NetworkUtils()

        @JvmStatic
        fun getInstance(): NetworkUtils = INSTANCE
    }
}
