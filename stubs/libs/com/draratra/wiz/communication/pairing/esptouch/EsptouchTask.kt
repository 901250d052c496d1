/*
 * Stand-in for the EspTouch smart-config library's task (EsptouchTask, v0.3.4.7; the app carries its interfaces
 * IEsptouchTask, IEsptouchResult, IEsptouchListener and util/EspNetUtil, and the library is not served here). The
 * wire format below is the stand-in's own, understood by stubs.lamps.LampSimulator.
 */
package com.draratra.wiz.communication.pairing.esptouch

import android.content.Context
import com.draratra.wiz.utils.network.Network
import org.json.JSONObject
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.net.SocketTimeoutException

/**
 * Smart-config task: hands the Wi-Fi credentials to devices waiting to be configured and collects
 * the devices that answer.
 *
 * Wire format (UTF-8 JSON, one object per datagram):
 * - request, phone -> broadcast address : 7001, sent from the phone's UDP port 18266 once a second
 *   until the task ends:
 *   `{"method":"esptouch","params":{"ssid":"<ssid>","bssid":"<AP bssid>","password":"<password>"}}`
 * - reply, device -> the request's source (phone : 18266):
 *   `{"method":"esptouch","result":{"bssid":"<device MAC, 12 hex digits>","ip":"<device IPv4>"}}`
 *   When "ip" is missing, the datagram's source address is taken. A device is reported once,
 *   however often it answers.
 *
 * The task runs until it is interrupted or has found maxNumResults devices (0 or less: no limit).
 */
class EsptouchTask(
    private val apSsid: String?,
    private val apBssid: String?,
    private val apPassword: String?,
    @Suppress("UNUSED_PARAMETER") context: Context
) : IEsptouchTask {

    companion object {
        const val DEVICE_PORT = 7001
        const val LISTEN_PORT = 18266
        private const val SEND_INTERVAL_MS = 1000L
    }

    @Volatile
    private var isInterrupted = false

    @Volatile
    private var socket: DatagramSocket? = null

    private var listener: IEsptouchListener? = null

    override fun setEsptouchListener(listener: IEsptouchListener?) {
        this.listener = listener
    }

    override fun executeForResult(): IEsptouchResult = executeForResults(1)[0]

    override fun executeForResults(maxNumResults: Int): List<IEsptouchResult> {
        val limit = if (maxNumResults <= 0) Int.MAX_VALUE else maxNumResults
        val found = LinkedHashMap<String, IEsptouchResult>()
        try {
            DatagramSocket(null as SocketAddress?).use { socket ->
                this.socket = socket
                socket.reuseAddress = true
                socket.broadcast = true
                socket.bind(InetSocketAddress(LISTEN_PORT))
                val request = buildRequest()
                val target = Network.getBroadcastIpAddress()
                val buffer = ByteArray(512)
                var nextSend = 0L
                while (!isInterrupted && found.size < limit) {
                    val now = System.currentTimeMillis()
                    if (now >= nextSend) {
                        socket.send(DatagramPacket(request, request.size, target, DEVICE_PORT))
                        nextSend = now + SEND_INTERVAL_MS
                    }
                    socket.soTimeout = (nextSend - now).coerceAtLeast(1).toInt()
                    val packet = DatagramPacket(buffer, buffer.size)
                    try {
                        socket.receive(packet)
                    } catch (e: SocketTimeoutException) {
                        continue
                    }
                    val result = parseReply(packet) ?: continue
                    if (!found.containsKey(result.bssid)) {
                        found[result.bssid] = result
                        listener?.onEsptouchResultAdded(result)
                    }
                }
            }
        } catch (e: IOException) {
            // interrupt() closes the socket to end a blocking receive; only other failures count.
            if (!isInterrupted) throw RuntimeException(e)
        } finally {
            socket = null
        }
        if (found.isEmpty()) {
            return listOf(EsptouchResult(false, null, null).apply { setIsCancelled(isInterrupted) })
        }
        return ArrayList(found.values)
    }

    override fun interrupt() {
        isInterrupted = true
        socket?.close()
    }

    override fun isCancelled(): Boolean = isInterrupted

    private fun buildRequest(): ByteArray {
        val params = JSONObject()
            .put("ssid", apSsid ?: "")
            .put("bssid", apBssid ?: "")
            .put("password", apPassword ?: "")
        return JSONObject().put("method", "esptouch").put("params", params).toString().toByteArray(Charsets.UTF_8)
    }

    private fun parseReply(packet: DatagramPacket): EsptouchResult? {
        try {
            val json = JSONObject(String(packet.data, packet.offset, packet.length, Charsets.UTF_8))
            val result = json.optJSONObject("result") ?: return null
            val bssid = result.optString("bssid", "")
            if (json.optString("method") != "esptouch" || bssid.isEmpty()) return null
            val ip = result.optString("ip", "")
            return EsptouchResult(true, bssid, if (ip.isEmpty()) packet.address else InetAddress.getByName(ip))
        } catch (e: Exception) {
            return null
        }
    }
}
