/*
 * Contract for requesting a read of a given GATT characteristic.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.bluetooth.BluetoothGattCharacteristic

interface CanReadCustomCharacteristic {
    fun readCustomCharacteristic(characteristic: BluetoothGattCharacteristic)
}
