/*
 * Contract for writing a value to a GATT characteristic, given either as raw bytes or as a string.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.bluetooth.BluetoothGattCharacteristic

interface CanWriteCustomCharacteristic {
    fun writeCustomCharacteristic(uuidCharacteristic: BluetoothGattCharacteristic, value: ByteArray)
    fun writeCustomCharacteristic(uuidCharacteristic: BluetoothGattCharacteristic, value: String)
}
