/*
 * Receives datagrams on a fixed UDP port on this background thread and reads each one as JSON. It
 * routes each message by its method field. A first-beat message is published as an event with the
 * sender's address. A sync-pilot message becomes a light DTO on the push stream, and an
 * acknowledgement goes back to the sender. The companion keeps a single instance, but the getter
 * never starts it, so the caller must start it. kill stops the loop and clears the instance so
 * that the next lookup builds a new thread.
 */
package com.draratra.wiz.communication.receivers

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.draratra.wiz.communication.dto.factories.UdpToLightInDtoFactoryLegacy
import com.draratra.wiz.communication.json.notifications.syncpilot.SyncPilotNotifUdpJsonMessage
import com.draratra.wiz.communication.json.results.firstbeat.FirstBeatResultUdpJsonMessage
import com.draratra.wiz.communication.websocketpush.managers.LightPushManager
import com.draratra.wiz.event.events.udp.UdpFirstBeatEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Charsets
import org.json.JSONObject

class UdpPushListenerThread : Thread() {


    companion object {

        private val TAG = UdpPushListenerThread::class.java.simpleName
        /**
         * Java's receive drops any bytes past the buffer, so a datagram longer than 300 bytes
         * arrives cut short and will usually fail JSON parsing.
         */
        private const val max_udp_datagram_length = 300
        private const val port = Constants.ESP8266.DEFAULT_LIGHT_BROADCAST_LISTENING_PORT
        private const val ack_port = Constants.ESP8266.DEFAULT_LIGHT_ACK_PORT


        /**
         * Created when the companion is first used, but not started.
         */
        private var INSTANCE: UdpPushListenerThread? = UdpPushListenerThread()

        /* returns SINGLETON */
        val instance: UdpPushListenerThread
            get() {
                // The same thread is returned until kill clears this field.
                if (INSTANCE == null) {
                    INSTANCE?.kill()
                    INSTANCE = UdpPushListenerThread()
                }
                return INSTANCE!!
            }

    }

    @Volatile
    private var socket: DatagramSocket? = null
    /**
     * Shared between run and kill on different threads; the atomic flag makes kill's change
     * visible to the loop.
     */
    private val keepListening = AtomicBoolean(true)
    private var lastMessage = ""
    private var gson: Gson = GsonBuilder().create()

    override fun run() {

        val message = ByteArray(max_udp_datagram_length)
        val packet = DatagramPacket(message, max_udp_datagram_length)


        try {
            // Created unbound so that reuseAddress can be set first, since it only takes effect
            // before bind.
            socket = DatagramSocket(null)
            socket!!.reuseAddress = true
            socket!!.broadcast = false
            // Binds the wildcard address on the listening port.
            socket!!.bind(InetSocketAddress(port))

            // No timeout is set, so receive blocks until a datagram arrives or kill closes the
            // socket.
            while (keepListening.get()) {
                try {
                    socket!!.receive(packet)
                    // Both branches decode only packet.length bytes as UTF-8, so bytes left from a
                    // longer earlier datagram are not read.
                    lastMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String(packet.data, 0, packet.length, StandardCharsets.UTF_8)
                    } else {
                        String(packet.data, 0, packet.length, Charsets.UTF_8)
                    }
                    try {
                        val jsonObject = JSONObject(lastMessage)
                        if (jsonObject.has(NetworkConstants.UDP.METHOD)) {
                            val functionName = jsonObject.getString(NetworkConstants.UDP.METHOD)
                            if (functionName == NetworkConstants.UDP.FIRSTBEAT) {
                                handleFirstBeat(gson, lastMessage, packet, socket!!)
                            } else if (functionName == NetworkConstants.UDP.SYNCPILOT) {
                                handleSyncPilot(gson, lastMessage, packet, socket!!)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } catch (ex: SocketTimeoutException) {
                    //Nothing
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            if (socket != null) {
                socket!!.close()
            }
        }
    }


    fun handleFirstBeat(gson: Gson, message: String, packet: DatagramPacket, socket: DatagramSocket) {
        val firstBeatResultUdp = gson.fromJson(message, FirstBeatResultUdpJsonMessage::class.java)
        // The sender's host address goes with the parsed result, since the JSON itself may not
        // carry it.
        EventService.getInstance().publish(UdpFirstBeatEvent(firstBeatResultUdp, packet.address.hostAddress))
    }

    fun handleSyncPilot(gson: Gson, message: String, packet: DatagramPacket, socket: DatagramSocket) {
        val notifResultUdp = gson.fromJson(message, SyncPilotNotifUdpJsonMessage::class.java)

        val lightInDto = UdpToLightInDtoFactoryLegacy.parseSyncPilot(notifResultUdp)
        // Set from the packet's source rather than the message body.
        lightInDto.ip = packet.address.hostAddress
        LightPushManager.rxLightPushUdp.onNext(lightInDto)

        val ackJsonString = gson.toJson(notifResultUdp.ackMessage)
        sendAck(socket, ackJsonString, packet)
    }

    fun sendAck(datagramSocket: DatagramSocket, string: String, datagramPacket: DatagramPacket) {
        try {
            val data = string.toByteArray(Charsets.UTF_8)
            // Goes to the sender's host but to the fixed ack port, not to the port the datagram
            // came from.
            val packet = DatagramPacket(data, data.size, datagramPacket.address, ack_port)
            datagramSocket.send(packet)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun kill() {
        // Setting the flag first stops the loop at its next check even if no receive is blocked.
        keepListening.set(false)
        // The next instance call then builds a fresh thread; this one's socket is closed here so
        // that a blocked receive returns and run exits.
        INSTANCE = null
        this.interrupt()
        socket?.close()
    }
}
