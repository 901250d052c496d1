/*
 * Contract for starting or stopping a BLE scan with an optional scan mode and an onStop callback.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.app.Activity

interface CanScanLeDevice {
    fun scanLeDevice(scanMode: Int?, activity: Activity, enable: Boolean, onStop: () -> Unit)
}
