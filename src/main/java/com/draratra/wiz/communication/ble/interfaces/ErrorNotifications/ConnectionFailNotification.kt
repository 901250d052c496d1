/*
 * Singleton notification whose byte pattern, when received, reports the CONNECTION_FAIL pairing
 * reason.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

class ConnectionFailNotification private constructor() : BleErrorNotification {
    override val blePairingFailReasonType = BlePairingFailReasonType.CONNECTION_FAIL

    /**
     * Builds a new array on every read, so a caller can change the result without altering the
     * pattern.
     */
    override val notification: ByteArray
        get() {
            return byteArrayOf(0x04, 0x65, 0x46, 0x41, 0x49, 0x4C)
        }

    companion object {
        val instance: ConnectionFailNotification = ConnectionFailNotification()
    }
}
