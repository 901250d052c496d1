/*
 * Turns the GATT callbacks of one connection into app broadcasts. connect passes gattCallback to
 * the connection object, each event goes through broadcastUpdate to sendBroadcast, and onDestroy
 * closes that connection. Receivers tell devices apart only by the address extra.
 */
package com.draratra.wiz.front.activities.blePairing.adapter

import android.app.Service
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.draratra.wiz.communication.ble.BleConnectionGatt
import com.draratra.wiz.communication.ble.BleConnectionGattImpl
import com.draratra.wiz.communication.ble.broadcastSignal.BleConnectionServiceBroadcastSignal
import com.draratra.wiz.communication.ble.broadcastSignal.BleConnectionServiceBroadcastSignal.*
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import java.lang.ref.WeakReference

/**
 * Holds the GATT connection to the BLE device under pairing. Each start intent carries the device
 * address in BLE_ADDRESS and connects to it. Every GATT event is sent as a
 * BleConnectionServiceBroadcastSignal broadcast with the device address in BLE_ADDRESS and, for
 * characteristic events, the value in EXTRA_DATA. Binders get the service through LocalBinder.
 */
class BleConnectionService : Service() {

    companion object {
        const val BLE_ADDRESS = "BLE_DEVICE_ADDRESS"
    }

    inner class LocalBinder : Binder() {
        val service: BleConnectionService
            get() = this@BleConnectionService
    }

    private val binder = LocalBinder()

    /**
     * Created once per service. It holds the service only through a weak reference, so it does not
     * keep a destroyed service alive.
     */
    val connectionGatt: BleConnectionGatt = BleConnectionGattImpl(WeakReference(this))

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val address = gatt.device.address
            logD(DebugTopics.BluetoothPairing, "onConnectionStateChange() $address status: $status newState: $newState")
            when {
                // Any failed status sends this one signal, whatever newState says, and no service
                // discovery follows.
                status != BluetoothGatt.GATT_SUCCESS -> broadcastUpdate(ACTION_GATT_DISCONNECTED_WITH_GATT_UNSUCCESSFUL, address)
                newState == BluetoothProfile.STATE_CONNECTED -> {
                    broadcastUpdate(ACTION_GATT_CONNECTED, address)
                    // Services are looked up right after connecting.
                    if (gatt.discoverServices()) broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERY_STARTED, address)
                    else broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERY_ERROR, address)
                }
                // Other states, such as connecting or disconnecting, send no broadcast.
                newState == BluetoothProfile.STATE_DISCONNECTED -> broadcastUpdate(ACTION_GATT_DISCONNECTED, address)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val address = gatt.device.address
            when {
                status != BluetoothGatt.GATT_SUCCESS -> broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERY_ERROR, address)
                // A successful discovery that finds no services gets its own signal, separate from
                // the error signal.
                gatt.services.isNullOrEmpty() -> broadcastUpdate(ACTION_GATT_SERVICES_NOT_DISCOVERED, address)
                else -> broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, address)
            }
        }

        // A failed write is sent without a value.
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            broadcastUpdate(ACTION_CHARACTERISTIC_WRITE, gatt.device.address,
                if (status == BluetoothGatt.GATT_SUCCESS) characteristic.value else null)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            broadcastUpdate(ACTION_DATA_AVAILABLE, gatt.device.address, characteristic.value)
        }
    }

    private fun broadcastUpdate(signal: BleConnectionServiceBroadcastSignal, address: String, value: ByteArray? = null) {
        val intent = Intent(signal.intentionAction)
        intent.putExtra(BLE_ADDRESS, address)
        // The key of the value extra is the action string of the EXTRA_DATA signal. With a null
        // value the extra is left out, so receivers must handle it being absent.
        value?.let { intent.putExtra(EXTRA_DATA.intentionAction, it) }
        sendBroadcast(intent)
    }

    /**
     * Returns what the connection object reports for starting the connection. The results arrive
     * later through gattCallback, as broadcasts.
     */
    fun connect(address: String): Boolean = connectionGatt.connect(address, gattCallback)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing address does nothing. START_NOT_STICKY means the system does
        // not restart the service with a null intent after killing it.
        intent?.getStringExtra(BLE_ADDRESS)?.let { connect(it) }
        return START_NOT_STICKY
    }

    /**
     * Every bind returns the same LocalBinder, whose service property hands this instance to the
     * caller.
     */
    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // Releases the connection held by connectionGatt before the service is torn down.
        connectionGatt.close()
        super.onDestroy()
    }
}
