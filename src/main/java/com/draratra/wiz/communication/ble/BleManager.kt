/*
 * Merges the BLE capability interfaces (scanning, connection handling, service connection, GATT
 * callbacks, and custom characteristic reads and writes) into one manager contract. On top of
 * those it adds teardown, the list of supported GATT services, the adapter, a scanning flag and a
 * stream of found advertisement packets.
 */
package com.draratra.wiz.communication.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import com.draratra.wiz.communication.ble.interfaces.CanManageConnection
import com.draratra.wiz.communication.ble.interfaces.CanReadCustomCharacteristic
import com.draratra.wiz.communication.ble.interfaces.CanScanLeDevice
import com.draratra.wiz.communication.ble.interfaces.CanWriteCustomCharacteristic
import com.draratra.wiz.communication.ble.interfaces.HasServiceConnection
import com.draratra.wiz.communication.ble.interfaces.ManageGattCharacteristic
import com.draratra.wiz.communication.ble.interfaces.ReceivesGattCallback
import com.draratra.wiz.front.activities.blePairing.wiz_ble_packet.AdPacket
import io.reactivex.processors.PublishProcessor

interface BleManager : ReceivesGattCallback, HasServiceConnection,
    CanReadCustomCharacteristic, CanWriteCustomCharacteristic,
    CanManageConnection, ManageGattCharacteristic, CanScanLeDevice {

    fun deinitialize()

    fun debugShowGattServices(gattServices: List<BluetoothGattService>)

    val supportedGattServices: List<BluetoothGattService>

    var mBluetoothAdapter: BluetoothAdapter

    /**
     * A PublishProcessor does not replay, so packets emitted before a subscriber attaches never
     * reach it.
     */
    val wizDeviceFoundSubject : PublishProcessor<AdPacket>

    val isScanning: Boolean

    companion object {
        /**
         * Fixed to false, so every caller branching on it takes the path that does not use the new
         * scanner.
         */
        fun shouldUseNewBleLeScanner(): Boolean {
            return false
        }
    }
}
