/*
 * Sends a text command to a given IP and port through the inherited sendSync and reports the
 * outcome through a CommandCallback. The text is newline-terminated and turned into bytes. Each
 * NetworkManager.ReplyCallback event is then mapped to a success or failure string.
 */
package com.draratra.wiz.communication.comcontrollers.lan

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.connectivity.NetworkManager
import com.draratra.wiz.communication.connectivity.NetworkMessage

import java.net.DatagramSocket
import java.net.InetAddress

class LanDevComController : LanComController() {
    fun sendToIp(ip : String, port : Int ,  msg: String, commandCallback: CommandCallback<Any>) {
        sendSync(NetworkMessage(ip, port, toJsonBytes(msg), true, object : NetworkManager.ReplyCallback{
            override fun onSendError(requestCode: Int, e: Exception) {
                commandCallback.onFailure("onSendError $requestCode e ${e.message}")
            }

            // A finished send alone reports nothing, so the caller hears back only on a reply or
            // an error.
            override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) {
                // NOOP
            }

            override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {
                // The request code, reply text and sender host address are joined by spaces, so
                // request 3 with reply ok gives "3 ok " followed by the address.
                commandCallback.onSuccess("$requestCode $dataReceived ${inetAddress.hostAddress}")
            }

            override fun onReceiveError(requestCode: Int, e: Exception) {
                commandCallback.onFailure("requestCode ${requestCode}\n e cause${e.cause}\n e message: ${e.message}\n ")
            }
        }))
    }

    private fun toJsonBytes(msg: String): ByteArray {
        // Appends a newline and encodes with the default charset, so "ping" becomes five bytes.
        return "$msg\n".toByteArray()
    }

    companion object {
        private val TAG = LanDevComController::class.java.simpleName
    }
}
