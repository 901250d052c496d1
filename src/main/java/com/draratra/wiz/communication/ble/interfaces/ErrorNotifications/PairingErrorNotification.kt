/*
 * Singleton error notification that has its own byte pattern but maps to the OTHER reason.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

class PairingErrorNotification private constructor() : BleErrorNotification {

    override val blePairingFailReasonType = BlePairingFailReasonType.OTHER

    /**
     * Shares its first four bytes with PairingSuccessfulNotification, and only the last two bytes
     * separate failure from success.
     */
    override val notification: ByteArray
        get() {
            return byteArrayOf(0x04, 0x65, 0x50, 0x53, 0x45, 0x52)
        }

    companion object {
        val instance: PairingErrorNotification = PairingErrorNotification()
    }
}
