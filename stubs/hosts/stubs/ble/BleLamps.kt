/*
 * Stand-in for lamps in BLE pairing mode, for runs under Robolectric: through its Bluetooth shadows
 * a lamp advertises (manufacturer id 0x0617 with the lamp's Wi-Fi MAC in bytes 1..6, name
 * "Pair WiZ Lamp"), to legacy scans (startLeScan) too, and serves the pairing GATT service (0000a8b0-…, write 0000a8b1-…, notify
 * 0000a8b2-…). It answers the phone's credentials frame with its IP ([4,'I',a,b,c,d]), or with
 * NOAP/WPAS when the Wi-Fi it was given (`wifiSsid`/`wifiPassword`, null: any) does not fit, and
 * the phone's RPSOK with PSOK, then reports `onPaired`; it notifies once the phone wrote the CCC, or after 2 s. Credentials are decrypted with the cloud
 * stand-in's PairingCipher. Callbacks reach the app's BluetoothGattCallback on a lamp thread, as a
 * real stack delivers them. Robolectric only: there is no main().
 */
package stubs.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import stubs.cloud.PairingCipher
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object BleLamps {
    val SERVICE: UUID = UUID.fromString("0000a8b0-5749-5a5f-424c-455f50414952")
    val WRITE: UUID = UUID.fromString("0000a8b1-5749-5a5f-424c-455f50414952")
    val NOTIFY: UUID = UUID.fromString("0000a8b2-5749-5a5f-424c-455f50414952")
    val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    const val COMPANY_ID = 0x0617
    const val NAME = "Pair WiZ Lamp"

    private val advertiser = Executors.newSingleThreadScheduledExecutor { Thread(it, "ble-lamps-advertising").apply { isDaemon = true } }
    private val FROM_PHONE_PSOK = byteArrayOf(0x06) + "RPSOK".toByteArray()

    class BleLamp(
        /** Wi-Fi MAC, 12 hex digits. */
        val wifiMac: String,
        /** The address the lamp gets on the Wi-Fi (a lamp of the simulator). */
        val ip: String,
        /** The BLE radio address, "AA:BB:…" (the Wi-Fi MAC + 2). */
        val bleAddress: String = wifiMac.chunked(2).mapIndexed { i, b -> if (i == 5) "%02X".format((b.toInt(16) + 2) and 0xFF) else b.uppercase() }.joinToString(":"),
        /** The Wi-Fi the lamp can join; null accepts any. */
        var wifiSsid: String? = null,
        var wifiPassword: String? = null
    ) {
        /** What the last credentials frame held. */
        @Volatile var ssid: String? = null
        @Volatile var homeId: Int? = null
        @Volatile var env: String? = null
        @Volatile var region: String? = null
        @Volatile var paired = false
        var onPaired: ((BleLamp) -> Unit)? = null
    }

    /** Readies the platform for BLE scans under Robolectric: adapter on, location on, scan permissions granted. */
    fun prepare(app: Application) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /** Makes the lamp seen by running and later scans; GATT connections to it reach its pairing service. */
    fun advertise(app: Application, lamp: BleLamp): BluetoothDevice {
        prepare(app)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(lamp.bleAddress)
        shadowOf(device).setName(NAME)
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE)
        shadowOf(device).setGattConnectionInterceptor { gatt -> Session(lamp, gatt, shadowOf(gatt).gattCallback) }
        val mac = ByteArray(6) { lamp.wifiMac.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        val manufacturer = byteArrayOf(0xFF.toByte(), (COMPANY_ID and 0xFF).toByte(), (COMPANY_ID shr 8).toByte(), 0x01) + mac + byteArrayOf(0x00)
        val name = byteArrayOf(0x09) + NAME.toByteArray()
        val advertising = byteArrayOf(0x02, 0x01, 0x06) + byteArrayOf(manufacturer.size.toByte()) + manufacturer + byteArrayOf(name.size.toByte()) + name
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertising), -50, SystemClock.elapsedRealtimeNanos())
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        // Legacy scans (BluetoothAdapter.startLeScan) get the raw 62 bytes (advertising and empty scan response) on the
        // main thread, each half second until the lamp is paired.
        val record = advertising.copyOf(62)
        advertiser.scheduleWithFixedDelay({
            if (!lamp.paired) Handler(Looper.getMainLooper()).post {
                shadowOf(adapter).leScanCallbacks.toList().forEach { it.onLeScan(device, -50, record) }
            }
        }, 0, 500, TimeUnit.MILLISECONDS)
        return device
    }

    /** One GATT connection to a lamp: stands between Robolectric's BluetoothGatt shadow and the app's callback. */
    private class Session(val lamp: BleLamp, val gatt: BluetoothGatt, val app: BluetoothGattCallback) : BluetoothGattCallback() {
        private val thread = Executors.newSingleThreadScheduledExecutor { Thread(it, "ble-lamp-${lamp.wifiMac}").apply { isDaemon = true } }
        private val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ).apply {
            addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        }
        private var notifying = false
        private val held = ArrayList<ByteArray>()

        init {
            val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            service.addCharacteristic(BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE or
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            service.addCharacteristic(notify)
            val shadow = shadowOf(gatt)
            shadow.addDiscoverableService(service)
            shadow.allowCharacteristicNotification(notify)
            shadow.setGattCallback(this)
            thread.schedule({ shadow.notifyConnection(gatt.device.address) }, 50, TimeUnit.MILLISECONDS)
        }

        private fun later(block: () -> Unit) {
            thread.execute {
                try {
                    block()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = later { app.onConnectionStateChange(g, status, newState) }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = later { app.onServicesDiscovered(g, status) }

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = later { app.onMtuChanged(g, mtu, status) }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = later {
            @Suppress("DEPRECATION") app.onCharacteristicRead(g, c, status)
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            @Suppress("DEPRECATION") val enable = d.value?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == true
            later {
                app.onDescriptorWrite(g, d, status)
                if (d.uuid == CLIENT_CONFIG) {
                    notifying = enable
                    if (notifying) held.toList().also { held.clear() }.forEach { send(it) }
                }
            }
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION") val written = c.value?.clone()
            later {
                app.onCharacteristicWrite(g, c, status)
                if (c.uuid == WRITE && written != null) received(written)
            }
        }

        private fun received(frame: ByteArray) {
            when {
                frame.size > 2 && frame[1] == 0x43.toByte() -> send(credentials(frame))
                frame.contentEquals(FROM_PHONE_PSOK) -> {
                    send(byteArrayOf(0x04) + "ePSOK".toByteArray())
                    lamp.paired = true
                    lamp.onPaired?.invoke(lamp)
                }
            }
        }

        /** [len][0x43][0x02][ivLen][iv][ssidLen][ssid][pwdLen][pwd][plainLen][plain][4][homeId][4][env\0][5][rgnId][rgn] -> the answer. */
        private fun credentials(frame: ByteArray): ByteArray = try {
            val buf = ByteBuffer.wrap(frame, 3, frame.size - 3)
            fun field(): ByteArray = ByteArray(buf.get().toInt() and 0xFF).also { buf.get(it) }
            val iv = field()
            val ssid = PairingCipher.decrypt(lamp.wifiMac, iv, field())
            val password = PairingCipher.decrypt(lamp.wifiMac, iv, field()) + String(field())
            lamp.ssid = ssid
            lamp.homeId = ByteBuffer.wrap(field()).int
            lamp.env = String(field()).trimEnd('\u0000')
            lamp.region = String(field().drop(1).toByteArray()).trimEnd('\u0000')
            when {
                lamp.wifiSsid != null && lamp.wifiSsid != ssid -> byteArrayOf(0x04) + "eNOAP".toByteArray()
                lamp.wifiPassword != null && lamp.wifiPassword != password -> byteArrayOf(0x04) + "eWPAS".toByteArray()
                else -> byteArrayOf(0x04, 'I'.code.toByte()) + InetAddress.getByName(lamp.ip).address
            }
        } catch (e: Exception) {
            e.printStackTrace()
            byteArrayOf(0x04) + "eFAIL".toByteArray()
        }

        /** A notification on a8b2, once the phone has enabled them (CCC); a phone that never writes the CCC gets it after 2 s. */
        private fun send(bytes: ByteArray) {
            if (!notifying) {
                held.add(bytes)
                thread.schedule({ if (held.remove(bytes)) deliver(bytes) }, 2, TimeUnit.SECONDS)
                return
            }
            deliver(bytes)
        }

        private fun deliver(bytes: ByteArray) {
            thread.schedule({
                @Suppress("DEPRECATION") notify.value = bytes
                @Suppress("DEPRECATION") app.onCharacteristicChanged(gatt, notify)
            }, 100, TimeUnit.MILLISECONDS)
        }
    }
}
