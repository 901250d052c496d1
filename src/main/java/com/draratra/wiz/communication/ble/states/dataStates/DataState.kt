/*
 * Models the data phase of BLE pairing as sealed states, each driven through enter.
 * AwaitingNotification turns on notifications for one GATT characteristic.
 * DataWrittenNotificationReceived checks the bytes that arrive. On success it publishes the parsed
 * IPv4 address on ipObservable and pushes a RegistrationInProgress state on stateObservable; every
 * failure goes through one disconnect-and-error helper. NoDataActions keeps the empty base
 * behaviour. Callers supply the address, a weak activity reference and both processors on each
 * enter call.
 */
package com.draratra.wiz.communication.ble.states.dataStates

import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.BleErrorNotification
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.ConnectionFailNotification
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.ErrorConnectionWrongPasswordNotification
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.NoAPFoundNotification
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.OtherNotification
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.PairingErrorNotification
import com.draratra.wiz.communication.ble.interfaces.ErrorNotifications.PairingSuccessfulNotification
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.registrationStates.RegistrationState
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.processors.PublishProcessor

import java.lang.ref.WeakReference
import java.util.Arrays

/**
 * The notification field stored here is separate from the notification argument of enter, and the
 * subclasses shown read only the argument.
 */
sealed class DataState constructor(
        blePairingInputData: BlePairingInputData? = null,
        weakActivity: WeakReference<IBaseActivity>,
        bleManager: BleManager,
        val notification: ByteArray? = null
) : BlePairingState(blePairingInputData, weakActivity, bleManager) {
    /**
     * The base version does nothing, so a subclass that does not override it does nothing when
     * entered; the overrides call it first.
     */
    open fun enter(address: String, weakActivity: WeakReference<IBaseActivity>, ipObservable: PublishProcessor<Pair<String, String>>,
                   stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, notification: ByteArray?) {
    }

    class DataWrittenNotificationReceived(private val blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, notification: ByteArray) : DataState(blePairingInputData, weakActivity, bleManager, notification) {
        override fun enter(address: String, weakActivity: WeakReference<IBaseActivity>, ipObservable: PublishProcessor<Pair<String, String>>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, notification: ByteArray?) {
            super.enter(address, weakActivity, ipObservable, stateObservable, notification)
            logD(DebugTopics.BluetoothPairing, "DataWrittenNotificationReceived.enter() for address: $address")

            // This local helper gives every failure branch the same steps: attach the raw bytes to
            // the reason, then start disconnection with this state's blePairingInputData. When
            // type is null, the bytes are dropped and a null reason is passed on.
            fun toFailState(processor: PublishProcessor<Pair<String, List<BlePairingState>>>
                                          , bleAddress: String
                                          , reference: WeakReference<IBaseActivity>
                                          , type: BlePairingFailReasonType?
                                          , problemBytes: ByteArray?) {
                type?.problemByteArray = problemBytes
                startDisconnectionAndSetPairingErrorState(processor, bleAddress, reference, blePairingInputData, type)
            }

            // An empty array must be rejected here, because the later checks read notification[0]
            // and would throw on it.
            if(notification == null || notification.isEmpty()){
                toFailState(stateObservable, address, weakActivity, BlePairingFailReasonType.CHARACTERISTIC_NOTIFICATION_NULL, notification)
                return
            }


            notification?.run {

                // A rejected notification is mapped to a fail reason by matching it against the
                // known error notifications. That reason is null when the first byte is neither 4
                // nor 6.
                if(!isNotificationSuccess(this)){
                    toFailState(stateObservable, address, weakActivity, extractNotificationError(this), notification)

                }
                else{
                    val ip = getIPfromNotification(this)

                    // getIPfromNotification returns null unless the array holds exactly 6 bytes,
                    // so an accepted notification of any other size still ends in failure here.
                    if(ip == null) {
                        toFailState(stateObservable, address, weakActivity, BlePairingFailReasonType.LAMP_NOTIFICATION_RECEIVED_WIFI_IP_ADDR_NULL, notification)
                    }
                    else{
                        // The address is emitted on ipObservable before the registration state is
                        // pushed. That state carries the same ip and the manager's current
                        // supported GATT services.
                        ipObservable.onNext (Pair(address, ip))
                        stateObservable.onNext (Pair(address, arrayListOf(RegistrationState.RegistrationInProgress(blePairingInputData, weakActivity, bleManager, ip, bleManager.supportedGattServices))))
                    }
                }
            }

        }

        // Bytes 2..5 of a 6-byte notification hold the IPv4 address
        private fun getIPfromNotification(notification: ByteArray): String? {
            if (notification.size != 6) return null
            var s = ""
            for (i in notification.slice(2..5))
                s += (i.toInt() and 0xFF).toString() + "."

            return s.take(s.length - 1)
        }

        /**
         * Reads the first byte as the declared length, so callers must pass a non-empty array.
         */
        private fun getDataLength(notification: ByteArray): Byte {
            return notification[0]
        }

        private fun isLengthCorrect(notification: ByteArray) : Boolean{
            // Only first bytes 4 or 6 pass, and the array's real size is never compared with this
            // value.
            return getDataLength(notification) == 4.toByte() || getDataLength(notification) == 6.toByte()
        }

        private fun isDataTypeCorrect(notification: ByteArray) : Boolean{
            // The size guard makes a one-byte array return false instead of throwing.
            return notification.size > 1 && notification[1] == 73.toByte()
        }

        // Success unless the notification matches one of the known error notifications
        private fun isNotificationSuccess(notification: ByteArray) : Boolean{
            // Arrays.equals needs equal length and contents. A notification differing from every
            // error notification counts as success only if it equals the success notification or
            // has 73 as its second byte.
            if(!isLengthCorrect(notification)) return false
            return !Arrays.equals(notification, ErrorConnectionWrongPasswordNotification.instance.notification)
                    && !Arrays.equals(notification, NoAPFoundNotification.instance.notification)
                    && !Arrays.equals(notification, ConnectionFailNotification.instance.notification)
                    && !Arrays.equals(notification, OtherNotification.instance.notification)
                    && !Arrays.equals(notification, PairingErrorNotification.instance.notification)
                    && (Arrays.equals(notification, PairingSuccessfulNotification.instance.notification)
                        || isDataTypeCorrect(notification))
        }

        private fun extractNotificationError(notification: ByteArray): BlePairingFailReasonType? {
            BleErrorNotification.getFailReasonTypeGivenNotification(notification)
            BleErrorNotification.testGetFailReasonTypeGivenNotification()
            // A bad length byte yields null before the error table decides the reason.
            if(!isLengthCorrect(notification)) return null
            return BleErrorNotification.getFailReasonTypeGivenNotification(notification)
        }
    }

    /**
     * blePairingInputData may be null here, unlike DataWrittenNotificationReceived, which needs it
     * for both its fail and registration paths.
     */
    class AwaitingNotification(blePairingInputData: BlePairingInputData? = null, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : DataState(blePairingInputData, weakActivity, bleManager) {
        override fun enter(address: String, weakActivity: WeakReference<IBaseActivity>, ipObservable: PublishProcessor<Pair<String, String>>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, notification: ByteArray?) {
            super.enter(address, weakActivity, ipObservable, stateObservable, notification)
            logD(DebugTopics.BluetoothPairing, "AwaitingNotification.enter() for address: $address")

            // If the manager finds no characteristic for this UUID, run is skipped and
            // notifications stay off, with no error reported.
            bleManager.getGattCharacteristic("0000a8b2-5749-5a5f-424c-455f50414952")?.run {
                bleManager.setCharacteristicNotification(this, true)
            }
        }
    }

    /**
     * Inherits the empty enter, so entering this state has no effect.
     */
    class NoDataActions(weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : DataState(weakActivity = weakActivity, bleManager = bleManager)
}
