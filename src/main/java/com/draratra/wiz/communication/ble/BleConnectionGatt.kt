/*
 * Wraps a single Bluetooth LE GATT connection. A caller connects with a callback, discovers
 * services, reads, writes or subscribes to characteristics, and finally disconnects and closes.
 * Nullable Boolean results leave room for the case where no GATT object is available.
 */
package com.draratra.wiz.communication.ble

import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

interface BleConnectionGatt {

    fun connect(address: String?, gattCallback: BluetoothGattCallback): Boolean
    fun disconnect()
    fun close()

    fun writeCharacteristic(value: ByteArray, characteristic: BluetoothGattCharacteristic): Boolean?
    fun writeCharacteristic(value: String, characteristic: BluetoothGattCharacteristic): Boolean?
    fun writeCharacteristic(value: Int, characteristic: BluetoothGattCharacteristic): Boolean?
    fun readCharacteristic(characteristic: BluetoothGattCharacteristic)

    fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enabled: Boolean)

    fun discoverServices(): Boolean?
    fun getGattServices(): List<BluetoothGattService>?
}
