/*
 * Singleton notification that reports OTHER, the same reason PairingErrorNotification reports, so
 * the resulting reason alone cannot tell the two apart.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

class OtherNotification private constructor() : BleErrorNotification {
    override val blePairingFailReasonType = BlePairingFailReasonType.OTHER

    override val notification: ByteArray
        get() {
            return byteArrayOf(0x04, 0x65, 0x4F, 0x54, 0x48, 0x52)
        }


    companion object {
        val instance: OtherNotification = OtherNotification()
    }
}
