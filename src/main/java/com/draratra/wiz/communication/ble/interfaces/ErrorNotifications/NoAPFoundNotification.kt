/*
 * Singleton notification matched against incoming bytes to report NO_AP_FOUND.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

class NoAPFoundNotification private constructor() : BleErrorNotification {
    override val blePairingFailReasonType = BlePairingFailReasonType.NO_AP_FOUND

    /**
     * All five error patterns share the leading bytes 0x04 0x65 and differ only in their last four
     * bytes.
     */
    override val notification: ByteArray
        get() {
            return byteArrayOf(0x04, 0x65, 0x4E, 0x4F, 0x41, 0x50)
        }

    companion object {
        val instance: NoAPFoundNotification = NoAPFoundNotification()
    }
}
