/*
 * Finds pairing lamps with the legacy LE scan, whose callback emits each valid advertisement as an
 * AdPacket on wizDeviceFoundSubject. The GATT side works only after bindService. The binding
 * delivers BleConnectionService into connectionService later, and until then connect, reads,
 * writes and notification setup silently do nothing. The scan flag, the binding flag and the set
 * of registered receivers make repeated start, bind and register calls harmless, and keep stop,
 * unbind and unregister from undoing something that was never done.
 */
package com.draratra.wiz.communication.ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.intentFilter.IntentFilterFactory
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.blePairing.adapter.BleConnectionService
import com.draratra.wiz.front.activities.blePairing.wiz_ble_packet.AdPacket
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Scans for lamps waiting to be paired (legacy LE scan) and drives the GATT connection of the
 * lamp under pairing through the bound BleConnectionService, whose events come back as broadcasts
 * to the registered gatt update receiver.
 */
class BleManagerImpl(
    private val weakActivity: WeakReference<IBaseActivity>,
    private val serviceUuid: String
) : BleManager {

    /**
     * getGattCharacteristic looks up the pairing service through the constructor's serviceUuid,
     * not through this constant.
     */
    companion object {
        /**
         * The lamp's pairing service.
         */
        const val serviceUUID = "0000a8b0-5749-5a5f-424c-455f50414952"
    }

    /**
     * The application context is read on each access; binding and receiver registration both go
     * through it, so the matching unbind and unregister calls reach the same context.
     */
    private val context: Context
        get() = Wiz.application.applicationContext

    override var mBluetoothAdapter: BluetoothAdapter =
        (Wiz.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * Hot stream without replay: subscribers see only packets found after they subscribe, and a
     * lamp that keeps advertising is emitted once per received record.
     */
    override val wizDeviceFoundSubject: PublishProcessor<AdPacket> = PublishProcessor.create()

    override var isScanning: Boolean = false
        private set

    /**
     * Non-null only between onServiceConnected and either onServiceDisconnected or unbindService;
     * every GATT call below is skipped while it is null.
     */
    private var connectionService: BleConnectionService? = null
    /**
     * Guards unbindService, since Android throws IllegalArgumentException when unbinding a
     * connection that is not bound.
     */
    private var isServiceBound = false
    /**
     * Keeps a receiver from being registered twice, and keeps an unknown receiver from being
     * unregistered, which Android rejects.
     */
    private val registeredReceivers = mutableSetOf<BroadcastReceiver>()

    /**
     * Only records with the lamps' layout and MAC prefix are passed on.
     */
    private val leScanCallback = BluetoothAdapter.LeScanCallback { device: BluetoothDevice, _: Int, scanRecord: ByteArray ->
        if (AdPacket.isScanRecordValidWiz(scanRecord)) {
            wizDeviceFoundSubject.onNext(AdPacket(device.address, scanRecord))
        }
    }

    override val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type gives null, leaving the manager as if no service were
            // bound.
            connectionService = (service as? BleConnectionService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this when the service's process goes away, not on a normal unbind; the
            // binding remains, so isServiceBound stays true.
            connectionService = null
        }
    }

    /**
     * Empty when no service is connected or the service holds no GATT connection.
     */
    override val supportedGattServices: List<BluetoothGattService>
        get() = connectionService?.connectionGatt?.getGattServices() ?: emptyList()

    /**
     * The legacy scanner is used (see BleManager.shouldUseNewBleLeScanner), so scanMode has no
     * effect.
     */
    override fun scanLeDevice(scanMode: Int?, activity: Activity, enable: Boolean, onStop: () -> Unit) {
        if (enable) {
            if (!isScanning) {
                // startLeScan returns false when the scan cannot start; isScanning then stays
                // false and a later call tries again.
                @Suppress("DEPRECATION")
                isScanning = mBluetoothAdapter.startLeScan(leScanCallback)
            }
        } else {
            if (isScanning) {
                @Suppress("DEPRECATION")
                mBluetoothAdapter.stopLeScan(leScanCallback)
                isScanning = false
            }
            // Runs on every stop request, even when no scan was running.
            onStop()
        }
    }

    override fun bindService(address: String, gattServiceIntent: Intent, flags: Int) {
        logD(DebugTopics.BluetoothPairing, "bindService for $address")
        // A false result means nothing is bound. Even on true, connectionService arrives later in
        // onServiceConnected, so a connect issued right after this call does nothing.
        isServiceBound = context.bindService(gattServiceIntent, serviceConnection, flags)
    }

    override fun unbindService() {
        if (isServiceBound) {
            context.unbindService(serviceConnection)
            isServiceBound = false
        }
        // Cleared here because onServiceDisconnected is not called when the app unbinds itself.
        connectionService = null
    }

    override fun registerGattUpdateReceiver(gattUpdateReceiver: BroadcastReceiver) {
        if (!registeredReceivers.add(gattUpdateReceiver)) return
        // The service's broadcasts stay inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        else
            context.registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter())
    }

    override fun unregisterReceiverIfRegistered(gattUpdateReceiver: BroadcastReceiver) {
        if (registeredReceivers.remove(gattUpdateReceiver)) {
            context.unregisterReceiver(gattUpdateReceiver)
        }
    }

    override fun makeGattUpdateIntentFilter(): IntentFilter = IntentFilterFactory().getGattUpdateIntentFilter()

    override fun connect(address: String) {
        connectionService?.connect(address)
    }

    override fun disconnect() {
        connectionService?.connectionGatt?.disconnect()
    }

    override fun close() {
        connectionService?.connectionGatt?.close()
    }

    /**
     * Stops scanning and disconnects; the GATT disconnection event then leads to the Disconnected
     * state, which closes the connection and unbinds the service.
     */
    override fun deinitialize() {
        // If the activity reference has been cleared, the scan-stop step is skipped and only the
        // disconnect runs.
        weakActivity.get()?.let { scanLeDevice(null, it as Activity, false) {} }
        disconnect()
    }

    override fun readCustomCharacteristic(characteristic: BluetoothGattCharacteristic) {
        connectionService?.connectionGatt?.readCharacteristic(characteristic)
    }

    override fun writeCustomCharacteristic(uuidCharacteristic: BluetoothGattCharacteristic, value: ByteArray) {
        connectionService?.connectionGatt?.writeCharacteristic(value, uuidCharacteristic)
    }

    override fun writeCustomCharacteristic(uuidCharacteristic: BluetoothGattCharacteristic, value: String) {
        connectionService?.connectionGatt?.writeCharacteristic(value, uuidCharacteristic)
    }

    /**
     * Looks in the pairing service first, then in any other discovered service.
     */
    override fun getGattCharacteristic(uuidCharacteristicString: String): BluetoothGattCharacteristic? {
        // UUID.fromString throws IllegalArgumentException for a malformed string, here and for
        // serviceUuid below.
        val uuid = UUID.fromString(uuidCharacteristicString)
        val services = supportedGattServices
        // If both the pairing service and another service hold the characteristic, the pairing
        // service's copy wins. Otherwise the first service in list order that has it is used, else
        // null.
        return services.firstOrNull { it.uuid == UUID.fromString(serviceUuid) }?.getCharacteristic(uuid)
            ?: services.asSequence().mapNotNull { it.getCharacteristic(uuid) }.firstOrNull()
    }

    override fun setCharacteristicNotification(uuidCharacteristic: BluetoothGattCharacteristic, enable: Boolean) {
        connectionService?.connectionGatt?.setCharacteristicNotification(uuidCharacteristic, enable)
    }

    override fun debugShowGattServices(gattServices: List<BluetoothGattService>) {
        gattServices.forEach { service ->
            logD(DebugTopics.BluetoothPairing, "service ${service.uuid}")
            service.characteristics.forEach { logD(DebugTopics.BluetoothPairing, "  characteristic ${it.uuid}") }
        }
    }
}
