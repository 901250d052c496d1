/*
 * Sends NetworkMessage payloads as single UDP datagrams, either broadcast or to the message's ip,
 * and can wait for one reply on the same socket. Results reach the caller only through the
 * message's replyCallback with its requestCode. Each message gets its own socket, closed once
 * sending or receiving ends.
 */
package com.draratra.wiz.communication.connectivity.udp

import com.draratra.wiz.communication.comcontrollers.exceptions.NetworkException
import com.draratra.wiz.communication.connectivity.BroadcastNetworkMessage
import com.draratra.wiz.communication.connectivity.NetworkManager
import com.draratra.wiz.communication.connectivity.NetworkMessage
import com.draratra.wiz.utils.network.Network
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class UDPManager : NetworkManager() {

	override fun send(message: NetworkMessage) {
		try {
			val socket = realSend(message)
			// The callback receives the socket while it is still open; it is closed right after.
			message.replyCallback?.onSendSuccess(message.requestCode, socket)
			socket.close()
		} catch (e: Exception) {
			e.printStackTrace()
			message.replyCallback?.onSendError(message.requestCode, e)
		}
	}

	override fun sendAndReceive(message: NetworkMessage) {

		try {

			var socket: DatagramSocket? = null
			try {
				socket = realSend(message)
				message.replyCallback?.onSendSuccess(message.requestCode, socket)
			} catch (e: Exception) {
				e.printStackTrace()
				message.replyCallback?.onSendError(message.requestCode, e)
			}
			// A failed send leaves socket null, so no receive is attempted and only onSendError
			// fires.
			if (socket != null) {
				realReceive(socket, message.replyTimeout, message)
			}

		} catch (e: Exception) {
			message.replyCallback?.onReceiveError(message.requestCode, e)
		}

	}

	override fun receive(message: NetworkMessage) {}

	@Throws(NetworkException::class)
	private fun realSend(message: NetworkMessage): DatagramSocket {
		var socket: DatagramSocket? = null
		try {
			// A new DatagramSocket binds an ephemeral local port, which is where a reply must
			// arrive.
			socket = DatagramSocket()
			val packet: DatagramPacket
			if (message is BroadcastNetworkMessage) {
				socket.reuseAddress = true
				socket.broadcast = true
				packet = DatagramPacket(message.data, message.data.size, Network.getBroadcastIpAddress(), message.port)
			} else {
				socket.reuseAddress = true
				socket.broadcast = false
				packet = DatagramPacket(message.data, message.data.size, InetAddress.getByName(message.ip), message.port)
			}
			// With a null address nothing is sent, yet the socket is returned and success is
			// reported.
			if (packet.address != null) {
				socket.send(packet)
			}
			return socket
		} catch (e: Exception) {
			e.printStackTrace()
			socket?.close()
			// Any failure, including an unresolvable ip, closes the socket and surfaces as
			// NetworkException.
			throw NetworkException()
		}

	}

	private fun realReceive(socket: DatagramSocket, timeout: Int, message: NetworkMessage): Boolean {
		try {

			// Receive from the socket

			val packet = DatagramPacket(ByteArray(message.replySize), message.replySize)
			// soTimeout is in milliseconds, and zero waits indefinitely; a timeout reaches
			// onReceiveError.
			socket.soTimeout = timeout
			socket.receive(packet)

			// A datagram longer than replySize is truncated, and the bytes are decoded with the
			// platform default charset.
			val receivedData = String(packet.data, 0, packet.length)

			message.replyCallback?.onReceiveSuccess(message.requestCode, receivedData, packet.address)

			// End receive from Socket

		} catch (e: Exception) {
			message.replyCallback?.onReceiveError(message.requestCode, e)
		} finally {
			socket.close()
		}
		// The result is always false; the outcome is known only through the callback.
		return false
	}


	companion object {
		private val TAG = "UDPManager"

		/**
		 * getInstance returns this shared instance, while newInstance builds a separate one on
		 * each call.
		 */
		private val instance = UDPManager()

		fun getInstance(): UDPManager = instance

		fun newInstance(): UDPManager {
			return UDPManager()
		}
	}


}
