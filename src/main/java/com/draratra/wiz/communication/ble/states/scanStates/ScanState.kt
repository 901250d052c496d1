/*
 * Models the BLE scanning phase as two states whose enter starts or stops a device scan through
 * BleManager. On entry each state resolves the activity from its weak reference and returns early
 * if it has been collected. Both states then pass the activity to scanLeDevice as an Activity.
 */
package com.draratra.wiz.communication.ble.states.scanStates

import android.app.Activity

import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import java.lang.ref.WeakReference

sealed class ScanState constructor(blePairingInputData: BlePairingInputData? = null, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : BlePairingState(blePairingInputData, weakActivity, bleManager) {
    /**
     * Neither subclass calls super, so this log line is never written for them.
     */
    open fun enter(weakActivity: WeakReference<IBaseActivity>) {
        logD(DebugTopics.BluetoothPairing, "ScanState.enter()")
    }
    class Scanning(weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager) : ScanState(weakActivity = weakActivity, bleManager = bleManager) {
        override fun enter(weakActivity: WeakReference<IBaseActivity>) {
            // The cast below requires the referenced object to be an Activity; otherwise it throws
            // ClassCastException.
            val activity: IBaseActivity = weakActivity.get() ?: return

            // Only the first argument differs by branch, 1 or null. Both branches start scanning
            // with an empty callback.
            if (BleManager.shouldUseNewBleLeScanner()) {
                bleManager.scanLeDevice(1, activity as Activity, true) { }
                logD(DebugTopics.BluetoothPairing, "Scanning.enter()")
            } else {
                bleManager.scanLeDevice(null, activity as Activity, true) { }
                logD(DebugTopics.BluetoothPairing, "Scanning.enter()")
            }
        }
    }

    /**
     * onStop defaults to a no-op, and its only use is being handed to scanLeDevice on entry.
     */
    class NotScanning(weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, val onStop: () -> Unit = {}) : ScanState(weakActivity = weakActivity, bleManager = bleManager) {
        private val scanResults = ArrayList<String>()

        override fun enter(weakActivity: WeakReference<IBaseActivity>) {
            val activity: IBaseActivity = weakActivity.get() ?: return

            // Passes false where Scanning passes true, together with onStop.
            bleManager.scanLeDevice(null, activity as Activity, false, onStop)
        }
    }
}
