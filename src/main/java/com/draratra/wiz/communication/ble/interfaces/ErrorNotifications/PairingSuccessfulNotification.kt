/*
 * Singleton success notification with no failure reason, so the error lookup returns null for its
 * bytes.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

class PairingSuccessfulNotification private constructor() : BleNotification {

    override val notification: ByteArray
        get() {
            return byteArrayOf(0x04, 0x65, 0x50, 0x53, 0x4F, 0x4B)
        }

    companion object {
        val instance: PairingSuccessfulNotification = PairingSuccessfulNotification()
    }
}
