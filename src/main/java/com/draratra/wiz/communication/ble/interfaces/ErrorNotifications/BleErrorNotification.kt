/*
 * Maps a raw BLE notification to the pairing failure reason it signals by comparing it with the
 * fixed byte patterns of five singleton notification objects. Each object pairs its pattern with a
 * BlePairingFailReasonType, and the companion holds both the lookup and a self-check that feeds
 * every pattern back through it.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType

import junit.framework.Assert

interface BleErrorNotification : BleNotification {

    /**
     * This is the reason reported when this notification's bytes arrive, and several notifications
     * may share one reason.
     */
    val blePairingFailReasonType: BlePairingFailReasonType

    companion object {
        private val TAG = "BleErrorNotification"

        /**
         * The patterns are checked in a fixed order, and the reason of the first exact
         * byte-by-byte match is returned. contentEquals is required because each getter builds a
         * new array, so == would never match. For example, 0x04 0x65 0x4E 0x4F 0x41 0x50 yields
         * NO_AP_FOUND, while an empty array or the success bytes yield null.
         */
        fun getFailReasonTypeGivenNotification(notification: ByteArray): BlePairingFailReasonType? {
            return when {
                notification.contentEquals(ErrorConnectionWrongPasswordNotification.instance.notification) -> ErrorConnectionWrongPasswordNotification.instance.blePairingFailReasonType
                notification.contentEquals(NoAPFoundNotification.instance.notification) -> NoAPFoundNotification.instance.blePairingFailReasonType
                notification.contentEquals(ConnectionFailNotification.instance.notification) -> ConnectionFailNotification.instance.blePairingFailReasonType
                notification.contentEquals(OtherNotification.instance.notification) -> OtherNotification.instance.blePairingFailReasonType
                notification.contentEquals(PairingErrorNotification.instance.notification) -> PairingErrorNotification.instance.blePairingFailReasonType
                else -> null
            }
        }

        /**
         * Throws an assertion error if any of the five patterns fails to map back to its own
         * object's reason.
         */
        fun testGetFailReasonTypeGivenNotification() {
            Assert.assertEquals(
                    getFailReasonTypeGivenNotification(ErrorConnectionWrongPasswordNotification.instance.notification),
                    ErrorConnectionWrongPasswordNotification.instance.blePairingFailReasonType
            )

            Assert.assertEquals(
                    getFailReasonTypeGivenNotification(NoAPFoundNotification.instance.notification),
                    NoAPFoundNotification.instance.blePairingFailReasonType
            )

            Assert.assertEquals(
                    getFailReasonTypeGivenNotification(ConnectionFailNotification.instance.notification),
                    ConnectionFailNotification.instance.blePairingFailReasonType
            )

            Assert.assertEquals(
                    getFailReasonTypeGivenNotification(OtherNotification.instance.notification),
                    OtherNotification.instance.blePairingFailReasonType
            )

            Assert.assertEquals(
                    getFailReasonTypeGivenNotification(PairingErrorNotification.instance.notification),
                    PairingErrorNotification.instance.blePairingFailReasonType
            )
        }
    }
}
