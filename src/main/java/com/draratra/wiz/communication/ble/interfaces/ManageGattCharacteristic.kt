/*
 * Looks up a GATT characteristic by its UUID string, which may yield null, and switches
 * notifications for a characteristic on or off.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.bluetooth.BluetoothGattCharacteristic

interface ManageGattCharacteristic {
    fun getGattCharacteristic(uuidCharacteristicString: String): BluetoothGattCharacteristic?
    fun setCharacteristicNotification(uuidCharacteristic: BluetoothGattCharacteristic, enable: Boolean)
}
