/*
 * Declares the Bluetooth LE scanning contract that a host activity delegates to. Lifecycle hooks
 * for create, resume, pause and activity result handle setup and teardown. Start and stop take the
 * scan callback exposed by getmLeScanCallback, and isScanning decides which items
 * onCreateOptionsMenu shows.
 */
package com.draratra.wiz.front.activities.blePairing

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.Menu
import com.draratra.wiz.front.activities.blePairing.adapter.LeDeviceListAdapter

internal interface BleScannerActivity {

    fun getmLeScanCallback(): BluetoothAdapter.LeScanCallback

    val leDeviceListAdapter: LeDeviceListAdapter?

    var isScanning: Boolean

    fun hasPermission(activity: Activity, permissionString: String): Boolean

    fun hasBluetoothPermissions(activity: Activity): Boolean

    fun onCreateOptionsMenu(menu: Menu)

    fun bleOnResume(activity: Activity)

    fun bleOnPause(activity: Activity)

    fun bleOnCreate(activity: Activity)

    fun bleOnResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent)

    fun startLeScan(activity: Activity, mLeScanCallback: BluetoothAdapter.LeScanCallback)

    fun stopLeScan(activity: Activity, mLeScanCallback: BluetoothAdapter.LeScanCallback)

    fun clear()

}
