/*
 * Implements BleConnectionGatt over Android's BluetoothGatt and keeps one connection at a time.
 * connect stores the new GATT object strongly in gattHolder and weakly in bluetoothGatt, together
 * with its address, so a later connect to the same address reuses it. close drops both references.
 * The String and Int write overloads encode the value to bytes and delegate to the ByteArray
 * overload. Before connect, each other call returns false or null or does nothing.
 */
package com.draratra.wiz.communication.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Build
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.charset.Charset

class BleConnectionGattImpl(val context: WeakReference<Context>) : BleConnectionGatt {

    companion object {
        private val TAG = "BleConnectionGattImpl"
    }

    /**
     * Held weakly here, with gattHolder keeping the GATT object alive until close. Every
     * call therefore also goes through get(), and a cleared reference makes the Boolean? methods
     * return null.
     */
    private var bluetoothGatt: WeakReference<BluetoothGatt>? = null

    private var gattHolder: BluetoothGatt? = null

    /**
     * Fetched from the platform on every access rather than stored.
     */
    private val bluetoothAdapter: BluetoothAdapter
        get() = BluetoothAdapter.getDefaultAdapter()

    private var mBluetoothDeviceAddress: String? = null

    override fun connect(address: String?, gattCallback: BluetoothGattCallback): Boolean {
        if (address == null) {
            return false
        }
        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address == mBluetoothDeviceAddress
                && bluetoothGatt?.get() != null) {
            // Reconnects the existing GATT object instead of creating a new one. The false
            // fallback covers a reference cleared between the check and this call.
            return bluetoothGatt?.get()?.connect() ?: false
        }

        // An address that is not a valid Bluetooth MAC makes getRemoteDevice throw
        // IllegalArgumentException, which propagates out of connect.
        val device = bluetoothAdapter.getRemoteDevice(address)
        if (device == null) {
            return false
        }

        // We want to directly connect to the _device, so we are setting the autoConnect
        // parameter to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // TRANSPORT_LE forces a Low Energy link for dual-mode devices. true only means the
            // attempt started; the outcome arrives later through gattCallback.
            gattHolder = device.connectGatt(context.get(), false,
                    gattCallback, BluetoothDevice.TRANSPORT_LE)
            bluetoothGatt = WeakReference<BluetoothGatt>(gattHolder)
            mBluetoothDeviceAddress = address
            return true
        } else {
            // Below API 23 there is no transport parameter, so the platform chooses the transport.
            gattHolder = device.connectGatt(context.get(), false,
                    gattCallback)
            bluetoothGatt = WeakReference<BluetoothGatt>(gattHolder)
            mBluetoothDeviceAddress = address
            return true
        }
    }

    override fun disconnect() {
        if (bluetoothGatt == null) {
            return
        }
        // Both references and the address stay in place, so a following connect to the same
        // address reuses this GATT object. close is still needed to release it.
        bluetoothGatt?.get()?.disconnect()
    }

    override fun close() {
        if (bluetoothGatt == null) {
            return
        }
        bluetoothGatt?.get()?.close()
        // With bluetoothGatt null, the next connect takes the new-device path even for the same
        // address.
        bluetoothGatt = null
        gattHolder = null
    }

    private fun integerToBytes(integer: Int): ByteArray{

        // ByteBuffer is big-endian by default, so 258 becomes bytes 00 00 01 02.
        val buffer: ByteBuffer = ByteBuffer.allocate(4)
        return buffer.putInt(integer).array()
    }

    //TODO: Can't directly do this every time! I should use a wait and write
    // mechanism and only then write stuff! Never, never blindly write stuff!
    override fun writeCharacteristic(value: ByteArray, characteristic: BluetoothGattCharacteristic): Boolean? {
        if (bluetoothGatt == null) {
            // false here means connect was never called or close has run.
            return false
        }

        // The bytes stay set on the characteristic object after this call returns.
        characteristic.value = value

        val values = characteristic.getValue()
        for (byte in values) {
        }

        // true only means the write was queued. Completion arrives through the callback's
        // onCharacteristicWrite.
        return bluetoothGatt?.get()?.writeCharacteristic(characteristic)
    }

    override fun writeCharacteristic(value: String, characteristic: BluetoothGattCharacteristic): Boolean? {
        // For example, "A" becomes the single byte 0x41, while non-ASCII characters take two to
        // four bytes.
        val utf8Charset = Charset.forName("utf-8")
        characteristic.value = value.toByteArray(utf8Charset)
        // Passes the characteristic's own value back in, so the ByteArray overload sets the same
        // bytes again.
        return writeCharacteristic(characteristic.value, characteristic)
    }

    override fun writeCharacteristic(value: Int, characteristic: BluetoothGattCharacteristic): Boolean? {

        // Always four bytes, so 1 is sent as 00 00 00 01.
        characteristic.value = integerToBytes(value)

        return writeCharacteristic(characteristic.value, characteristic)
    }

    override fun readCharacteristic(characteristic: BluetoothGattCharacteristic) {

        // No status is returned; the value arrives later in the callback's onCharacteristicRead.
        bluetoothGatt?.get()?.readCharacteristic(characteristic)
    }

    override fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enabled: Boolean) {
        if (bluetoothGatt == null) {
            return
        }
        // This only enables local delivery of notifications to the callback. Writing the client
        // configuration descriptor on the device is a separate step.
        bluetoothGatt?.get()?.setCharacteristicNotification(characteristic, enabled)
    }

    override fun discoverServices(): Boolean? {
        // Results arrive in the callback's onServicesDiscovered. getGattServices holds the
        // services only after that.
        return bluetoothGatt?.get()?.discoverServices()
    }

    override fun getGattServices() : List<BluetoothGattService>?{
        return bluetoothGatt?.get()?.services
    }

    private fun Byte.toPositiveInt() = toInt() and 0xFF
}
