/*
 * Models the service-discovery and characteristic-writing steps of BLE pairing as a sealed set of
 * states. Their enter hooks either tear down the connection or push follow-up states to a
 * PublishProcessor, where each emission pairs the device address with a list of states. The base
 * enter does nothing, so ServicesDiscoveryStarted, which keeps it, does nothing on entry.
 * ServicesDiscovered hands on to ServicesWriting, which emits AwaitingNotification, looks up the
 * pairing characteristic, then encrypts the Wi-Fi MAC and writes the result. Failures end in a
 * disconnect state followed by PairingError with a reason.
 */
package com.draratra.wiz.communication.ble.states

import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.encryptor.DetailsEncryptor
import com.draratra.wiz.communication.ble.encryptor.DetailsEncryptorImpl
import com.draratra.wiz.communication.ble.states.dataStates.DataState
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference

/**
 * Sealed class representing all [BlePairingState]s that have to do with services.
 */
sealed class ServicesState(blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, val gattServices: List<BluetoothGattService>?) : BlePairingState(blePairingInputData, weakActivity, bleManager) {

    /**
     * Enters any [ServicesState] with the [PublishProcessor] that the new given [BlePairingState]s should be passed to.
     */
    open fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?, gattUpdateReceiver: BroadcastReceiver) {
    }

    /**
     * Services discovery has not been started yet.
     */
    class ServicesDiscoveryNotStarted(weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : ServicesState(null, weakActivity, bleManager, null) {
        /**
         * Unlike the other states, this entry emits nothing to the processor and only releases
         * resources through the BleManager: it closes the connection, then unregisters the GATT
         * update receiver, then unbinds the service.
         */
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?, gattUpdateReceiver: BroadcastReceiver) {
            // The base enter has an empty body, so this and the other super calls add no behavior.
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices, gattUpdateReceiver)

            logD(DebugTopics.BluetoothPairing, "ServicesDiscoveryNotStarted.enter() for address $address")

            bleManager.close()
            bleManager.unregisterReceiverIfRegistered(gattUpdateReceiver)
            bleManager.unbindService()
        }
    }

    /**
     * Services discovery has been started.
     */
    class ServicesDiscoveryStarted(blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : ServicesState(blePairingInputData, weakActivity, bleManager, null)

    /**
     * The services required for the BLE pairing process have been discovered on the Gatt server of the BLE peripheral.
     */
    class ServicesDiscovered(private var blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, gattServices: List<BluetoothGattService>?) : ServicesState(blePairingInputData, weakActivity, bleManager, gattServices) {

        /**
         * Emits exactly one state, ServicesWriting, built from this state's stored input data but
         * with the Wi-Fi MAC and service list given to enter; inside this method the gattServices
         * parameter shadows the property of the same name.
         */
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?, gattUpdateReceiver: BroadcastReceiver) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices, gattUpdateReceiver)

            logD(DebugTopics.BluetoothPairing, "ServicesDiscovered.enter() for address $address")

            stateObservable.onNext(Pair(address, arrayListOf(ServicesWriting(blePairingInputData, wifiMacAddress, weakActivity, gattServices, bleManager))))
        }

        companion object {
            private const val TAG = "ServicesDiscovered"
        }
    }
        /**
         * The services required for the BLE pairing process have not been discovered on the Gatt server of the BLE peripheral.
         */
    class ServicesNotDiscovered(blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : ServicesState(blePairingInputData, weakActivity, bleManager, null) {

        /**
         * Emits one list, Disconnected then PairingError with SERVICES_NOT_DISCOVERED, both built
         * with null input data, whereas the missing-characteristic path in ServicesWriting passes
         * its input data to PairingError.
         */
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?, gattUpdateReceiver: BroadcastReceiver) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices, gattUpdateReceiver)

            logD(DebugTopics.BluetoothPairing, "ServicesNotDiscovered.enter() for address $address")

            stateObservable.onNext(Pair(address, arrayListOf(
                    SpecificBleDevicePairingState.ConnectionState.Disconnected(null, weakActivity, bleManager),
                    SpecificBleDevicePairingState.PairingEndState.PairingError(null, weakActivity, bleManager, BlePairingFailReasonType.SERVICES_NOT_DISCOVERED))))
        }
    }

    /**
     * In this state, the encrypted WiFi MAC address is written to the pairing characteristic.
     */
    class ServicesWriting(private val blePairingInputData: BlePairingInputData?, private val wifiMacAddress: String?, weakActivity: WeakReference<IBaseActivity>, gattServices: List<BluetoothGattService>?, bleManager: BleManager) : ServicesState(blePairingInputData, weakActivity, bleManager, gattServices) {

        /**
         * Runs in a fixed order: it emits AwaitingNotification, looks up the pairing
         * characteristic by UUID, then encrypts and writes. The MAC that gets encrypted is the
         * wifiMacAddress parameter of enter, which shadows the constructor property of the same
         * name.
         */
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?, gattUpdateReceiver: BroadcastReceiver) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices, gattUpdateReceiver)
            logD(DebugTopics.BluetoothPairing, "ServicesWriting.enter() for address $address")
            // AwaitingNotification goes out before the lookup, so when the characteristic is
            // missing, subscribers receive it first and then a separate Disconnected and
            // PairingError emission.
            stateObservable.onNext(Pair(address, arrayListOf(
                    DataState.AwaitingNotification(blePairingInputData, weakActivity, bleManager))))
            // A missing characteristic ends enter here with Disconnected and PairingError emitted
            // and nothing written.
            val gattCharacteristic = bleManager.getGattCharacteristic("0000a8b1-5749-5a5f-424c-455f50414952") ?: run {
                stateObservable.onNext(Pair(address, arrayListOf(
                        SpecificBleDevicePairingState.ConnectionState.Disconnected(null, weakActivity, bleManager),
                        SpecificBleDevicePairingState.PairingEndState.PairingError(blePairingInputData, weakActivity, bleManager, BlePairingFailReasonType.SERVICES_NOT_DISCOVERED))))
                // run is an inline function, so this return leaves enter itself and the encryptor
                // is never created.
                return
            }

            // A new encryptor is made on each entry from this state's input data, which may be
            // null.
            val detailsEncryptor: DetailsEncryptor = DetailsEncryptorImpl(blePairingInputData)
            // Results arrive through the two lambdas. On success, non-null bytes are written to
            // the characteristic with no state emitted, and null bytes cause neither a write nor
            // an emission. On failure, the code and error are ignored and DisconnectionStarted
            // then PairingError with ENCRYPTION_FAILED are emitted; this path needs
            // blePairingInputData to be non-null, or the !! throws NullPointerException.
            detailsEncryptor.encrypt(wifiMacAddress,
                    { encryptionBytes ->
                        if (encryptionBytes != null) {
                            bleManager.writeCustomCharacteristic(gattCharacteristic, encryptionBytes)
                        }
                    },
                    { code: Int?, error: ErrorInDto? ->
                        startDisconnectionAndSetPairingErrorState(
                                stateObservable,
                                address,
                                weakActivity,
                                blePairingInputData!!,
                                BlePairingFailReasonType.ENCRYPTION_FAILED)
                    })
        }

        companion object {
            /**
             * Unlike the const tags, this one is read from the class's simple name when the
             * companion is initialized.
             */
            private val TAG = ServicesWriting::class.java.simpleName
        }
    }
}
