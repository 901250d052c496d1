/*
 * Switches the given Bluetooth adapter on or off, calling enable or disable only when its current
 * state differs from the one requested.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.bluetooth.BluetoothAdapter

class BtEnabler {
    fun enableBT(mBluetoothAdapter: BluetoothAdapter, enable: Boolean) {
        if (enable) {
            if (!mBluetoothAdapter.isEnabled) {
                mBluetoothAdapter.enable()
            }
        } else {
            if (mBluetoothAdapter.isEnabled) {
                mBluetoothAdapter.disable()
            }
        }

    }
}
