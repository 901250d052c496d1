/*
 * Singleton notification whose pattern reports WRONG_PASSWORD, and the private constructor leaves
 * instance as its only object.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

class ErrorConnectionWrongPasswordNotification private constructor() : BleErrorNotification {

    override val blePairingFailReasonType = BlePairingFailReasonType.WRONG_PASSWORD

    /**
     * Each read returns a fresh array, so compare results with contentEquals rather than ==.
     */
    override val notification: ByteArray
        get() {
            return byteArrayOf(0x04, 0x65, 0x57, 0x50, 0x41, 0x53)
        }

    companion object {
        val instance: ErrorConnectionWrongPasswordNotification = ErrorConnectionWrongPasswordNotification()
    }
}
