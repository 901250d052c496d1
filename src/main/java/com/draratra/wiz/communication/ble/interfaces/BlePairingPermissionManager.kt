/*
 * Declares permission and adapter checks for Bluetooth pairing: boolean queries that only read
 * current state, and callback-style methods that may prompt the user or try to switch Bluetooth
 * on.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import com.draratra.wiz.front.activities.IBaseActivity
import java.lang.ref.WeakReference

interface BlePairingPermissionManager {

    fun hasPermission(activity: Activity, permissionString: String): Boolean

    fun hasBluetoothPermissions(activity: Activity): Boolean

    fun hasBluetoothAdmin(activity: Activity, onPermissionGranted: () -> Unit)

    fun checkIfCoarseLocationHasBeenGranted(
        activity: IBaseActivity,
        onPermissionGranted: () -> Unit
    )

    fun isBluetoothIsEnabled(activity: Activity): Boolean

    /**
     * Callback form of the scan check: the outcome arrives through callback or callbackFail rather
     * than a return value.
     */
    fun canStartScan(activity: IBaseActivity, callback: () -> Unit, callbackFail: () -> Unit)

    fun isCanStartScan(
        activity: IBaseActivity
    ): Boolean

    fun requestBluetoothEnableIfNotEnabled(
        weakActivity: WeakReference<IBaseActivity>,
        bluetoothAdapter: BluetoothAdapter,
        onEnabled: () -> Unit,
        onNotEnabled: () -> Unit
    )
}
