/*
 * Models the per-device stages of BLE pairing: connection states and the end states that follow
 * them. Each connection state's enter() acts on the shared BleManager, pushes the next states onto
 * the PublishProcessor as an (address, list of states) pair, or both. A normal path is
 * ConnectionStarted, then Connected, which hands off to ServicesDiscoveryStarted. A disconnect
 * leads to Disconnected, which releases the connection resources and emits ReadyForNextPairing.
 * ReadyForNextPairing then asks BlePairingManager to connect to the next scanned device or rescan.
 * The BleManager and the pairing input data are passed from each state to the states it creates.
 */
package com.draratra.wiz.communication.ble.states.specificBleDevicePairingState

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.manager.BlePairingManager
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.communication.ble.states.ServicesState
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.blePairing.adapter.BleConnectionService
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference

abstract class SpecificBleDevicePairingState(blePairingInputData: BlePairingInputData? = null, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : BlePairingState(blePairingInputData, weakActivity, bleManager) {

    abstract class ConnectionState(blePairingInputData: BlePairingInputData? = null, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : SpecificBleDevicePairingState(blePairingInputData, weakActivity, bleManager) {
        /**
         * The base enter() does nothing, but every subclass calls it first, so any step added here
         * runs before the subclass's own work.
         */
        open fun enter(
            address: String,
            weakActivity: WeakReference<IBaseActivity>,
            stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>,
            gattUpdateReceiver: BroadcastReceiver
        ) {
        }



        class ConnectionStarted(  blePairingInputData: BlePairingInputData? = null,
                                  weakActivity: WeakReference<IBaseActivity>,
                                  bleManager: BleManager) : ConnectionState(blePairingInputData, weakActivity, bleManager) {
            override fun enter(
                address: String,
                weakActivity: WeakReference<IBaseActivity>,
                stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>,
                gattUpdateReceiver: BroadcastReceiver
            ) {
                logD(
                    DebugTopics.BluetoothPairing,
                    "ConnectionStarted.enter() for address: $address")

                super.enter(address, weakActivity, stateObservable, gattUpdateReceiver)
                // The activity is only a guard here. If the weak reference has been cleared,
                // nothing happens: no receiver is registered, no service is started and no next
                // state is emitted.
                weakActivity.get()?.let { activity ->
                    bleManager.registerGattUpdateReceiver(gattUpdateReceiver)
                    // Bind and start the connection service for this device address
                    val gattServiceIntent = Intent(Wiz.application as Context, BleConnectionService::class.java)
                    // The address extra is what tells BleConnectionService which device this
                    // connection is for.
                    gattServiceIntent.putExtra(BleConnectionService.BLE_ADDRESS, address)
                    // BIND_AUTO_CREATE creates the service if it is not already running. The
                    // startService call that follows also makes it a started service, so under
                    // Android rules it can keep running after Disconnected unbinds it.
                    bleManager.bindService( address,gattServiceIntent, Context.BIND_AUTO_CREATE)
                    Wiz.application.startService(gattServiceIntent)
                }
            }


        }

        /**
         * The constructor keeps blePairingInputData in its own property and also passes it to the
         * superclass. The stored copy is the one forwarded to the services stage.
         */
        class Connected(private var blePairingInputData: BlePairingInputData?,
                        weakActivity: WeakReference<IBaseActivity>,
                        bleManager: BleManager
        ) :
            ConnectionState(blePairingInputData, weakActivity,bleManager){
            override fun enter(
                address: String,
                weakActivity: WeakReference<IBaseActivity>,
                stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>,
                gattUpdateReceiver: BroadcastReceiver
            ) {
                super.enter(address, weakActivity, stateObservable, gattUpdateReceiver)
                logD(DebugTopics.BluetoothPairing, "Connected.enter() for" +
                        " address $address")

                // Emits a one-element list, which moves this address from the connection stage to
                // service discovery and carries the same input data forward.
                stateObservable.onNext(Pair(address, arrayListOf(ServicesState.ServicesDiscoveryStarted(blePairingInputData, weakActivity, bleManager))))
            }

        }

        /**
         * Unlike the other connection states, this one requires non-null input data. Its enter()
         * emits no next state of its own.
         */
        class DisconnectionStarted(
            blePairingInputData: BlePairingInputData,
            weakActivity: WeakReference<IBaseActivity>,
            bleManager: BleManager
        ) :
            ConnectionState(blePairingInputData, weakActivity,bleManager){
            override fun enter(
                address: String,
                weakActivity: WeakReference<IBaseActivity>,
                stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>,
                gattUpdateReceiver: BroadcastReceiver
            ) {
                super.enter(address, weakActivity, stateObservable, gattUpdateReceiver)
                logD(
                    DebugTopics.BluetoothPairing,
                    "DisconnectionStarted.enter() for address: $address")

                // Only the manager is deinitialized here. The receiver and the service binding are
                // released later, in Disconnected.
                bleManager.deinitialize()
            }
        }

        class Disconnected(val blePairingInputData: BlePairingInputData?,weakActivity: WeakReference<IBaseActivity>,
                           bleManager: BleManager
        ) :
            ConnectionState(blePairingInputData, weakActivity,bleManager) {
            override fun enter(
                address: String,
                weakActivity: WeakReference<IBaseActivity>,
                stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>,
                gattUpdateReceiver: BroadcastReceiver
            ) {
                super.enter(address, weakActivity, stateObservable, gattUpdateReceiver)
                logD(
                    DebugTopics.BluetoothPairing,
                    "Disconnected.enter() for address $address")


                // Cleanup runs before the next state is emitted, so ReadyForNextPairing starts
                // with the previous device's GATT resources, receiver and binding already
                // released. The receiver being removed is the one ConnectionStarted registered.
                bleManager.close()
                bleManager.unregisterReceiverIfRegistered(gattUpdateReceiver)
                bleManager.unbindService()
                // The input data is handed on so that the next pairing attempt can reuse it.
                stateObservable.onNext(Pair( address, arrayListOf(PairingEndState.ReadyForNextPairing(blePairingInputData,weakActivity,bleManager))))
            }


        }

        /**
         * Passes null to the superclass but keeps the input data in its own property. That way it
         * reaches Disconnected, while PairingError is built with null data.
         */
        class DisconnectedWithGattUnsuccessful(val blePairingInputData: BlePairingInputData?,weakActivity: WeakReference<IBaseActivity>,
                           bleManager: BleManager
        ) :
            ConnectionState(null, weakActivity,bleManager){
            override fun enter(
                address: String,
                weakActivity: WeakReference<IBaseActivity>,
                stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>,
                gattUpdateReceiver: BroadcastReceiver
            ) {
                super.enter(address, weakActivity, stateObservable, gattUpdateReceiver)
                logD(DebugTopics.BluetoothPairing, "DisconnectedWithGattUnsuccessful.enter() for address $address")

                // Emits two states in one list, in order: first Disconnected, which runs the
                // cleanup and leads to ReadyForNextPairing, then PairingError with reason
                // DISCONNECTED_WITH_GATT_UNSUCCESSFUL. For an address such as a device MAC, both
                // states arrive under that same address.
                stateObservable.onNext(Pair( address, arrayListOf(Disconnected(blePairingInputData,weakActivity,bleManager), PairingEndState.PairingError(null,weakActivity,bleManager,
                    BlePairingFailReasonType.DISCONNECTED_WITH_GATT_UNSUCCESSFUL))))

            }


        }
    }

    /**
     * End states extend BlePairingState directly rather than ConnectionState. Their enter()
     * methods therefore have their own signatures and are not overrides of the connection enter().
     */
    open class PairingEndState(private val blePairingInputData: BlePairingInputData?,weakActivity: WeakReference<IBaseActivity>,
                               bleManager: BleManager
    ) :
        BlePairingState(blePairingInputData, weakActivity,bleManager) {
        /**
         * The ip property is fixed at construction. enter() receives a separate ip and only logs
         * it together with the Wi-Fi MAC address.
         */
        class PairingSuccessful(blePairingInputData: BlePairingInputData,
                                weakActivity: WeakReference<IBaseActivity>,
                                bleManager: BleManager,
                                var ip:String) : PairingEndState(blePairingInputData,weakActivity,bleManager) {
            fun enter(weakActivity: WeakReference<IBaseActivity>, ip: String, wifiMacAddress: String, blePairingManager: BlePairingManager) {
                logD(DebugTopics.BluetoothPairing, "PairingSuccessful.enter(), IP: $ip, WifiMacAddress: $wifiMacAddress")
            }
        }

        class PairingError(blePairingInputData: BlePairingInputData?,weakActivity: WeakReference<IBaseActivity>,
                           bleManager: BleManager,
                           val reason: BlePairingFailReasonType?):PairingEndState(blePairingInputData,weakActivity,bleManager){
            /**
             * Only logs. The reason parameter is separate from the reason property and may differ
             * from it. A null address or reason is printed as "null".
             */
            fun enter(address: String?, weakActivity: WeakReference<IBaseActivity>, blePairingManager: BlePairingManager, reason: BlePairingFailReasonType?) {
                logD(DebugTopics.BluetoothPairing, "PairingError.enter(), address: $address, reason: $reason")            }
        }

        class ReadyForNextPairing(val blePairingInputData: BlePairingInputData?,weakActivity: WeakReference<IBaseActivity>,
                                  bleManager: BleManager
        ):PairingEndState(blePairingInputData, weakActivity,bleManager){
            /**
             * Delegates the choice to the manager. It either connects to the first device from the
             * latest scan or starts a new scan, and the stored input data is passed along.
             */
            private fun attemptToPairNextDevice(blePairingManager: BlePairingManager,
                                                weakActivity: WeakReference<IBaseActivity>
            ){
                blePairingManager.attemptToConnectToFirstScannedDeviceOrRescan(blePairingInputData, weakActivity)
            }
            /**
             * This is the point where one device's pairing cycle hands over to the next. It is
             * reached after Disconnected has finished its cleanup.
             */
            fun enter(
                weakActivity: WeakReference<IBaseActivity>,
                blePairingManager: BlePairingManager

                ) {
                logD(DebugTopics.BluetoothPairing, "ReadyForNextPairing.enter()")
                attemptToPairNextDevice(blePairingManager, weakActivity)
            }
        }

    }
}
