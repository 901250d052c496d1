/*
 * Provides the common base for pairing state objects: each keeps the BleManager it was built with,
 * and any state can end pairing through the helper below. States reach subscribers through a
 * PublishProcessor whose items pair a device address with a list of states.
 */
package com.draratra.wiz.communication.ble.states

import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.front.activities.IBaseActivity
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference

/**
 * Base state class for general BLE pairing states.
 */
abstract class BlePairingState constructor(blePairingInputData: BlePairingInputData?,
                                           weakActivity: WeakReference<IBaseActivity>,
                                           val bleManager: BleManager) {

    /**
     * Emits a disconnection start state followed by a pairing error state with the given reason.
     */
    fun startDisconnectionAndSetPairingErrorState(stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, address: String, weakActivity: WeakReference<IBaseActivity>, blePairingInputData: BlePairingInputData, reason: BlePairingFailReasonType?) {
        // Both states go out in a single emission, DisconnectionStarted first and PairingError
        // second, and the reason is passed on as given, null included.
        stateObservable.onNext(Pair(address, arrayListOf(
                SpecificBleDevicePairingState.ConnectionState.DisconnectionStarted(blePairingInputData, weakActivity, bleManager),
                SpecificBleDevicePairingState.PairingEndState.PairingError(blePairingInputData, weakActivity, bleManager, reason))))
    }

    companion object {
        const val TAG = "BlePairingState"
    }

}
