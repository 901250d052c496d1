/*
 * Runs the Bluetooth LE side of light pairing as one shared singleton. startPairing scans for
 * advertisements that pass isWizDevices, makes a BLEPairingDevice for each one keyed by the Wi-Fi
 * MAC address read from its manufacturer data, and queues that device's pairing on a single-thread
 * executor. Per-device statuses arrive on devicesStatusSubject and are handled on the main thread,
 * where failures go to the presenter and the first finished device stores the network credentials.
 * startScanningForShortcut uses the same filter only to fire a callback. Both flows share
 * pairingInProgress and scanDevicesDisposable, which stopPairing and stopScanningForShortcut tear
 * down.
 */
package com.draratra.wiz.communication.ble.manager

import android.annotation.SuppressLint
import android.os.Build
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.interfaces.BlePairingPermissionManagerImpl
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import com.draratra.wiz.utils.encryption.WifiPasswordManager
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.Pair

@SuppressLint("CheckResult")
object BluetoothPairingManager {

    /**
     * Built once from the application context when the object is first used; startPairing also
     * uses it to turn each scanned MAC into the device handed to BLEPairingDevice.
     */
    val rxBleClient: RxBleClient = RxBleClient.create(Wiz.application.context)
    /**
     * Kept across sessions: startPairing only replaces it when a non-null presenter is passed, and
     * handleBleError does nothing while it is null.
     */
    var pairingPresenter: SearchLightHelperContract.SearchLightHelperInteractorOutput? = null
    /**
     * Makes both scan entry points return early while set; only stopPairing and
     * stopScanningForShortcut clear it.
     */
    var pairingInProgress: Boolean = false


    /**
     * devicesStatusesMap contains the pairing devices, keyed by their Wi-Fi MAC address
     */
    var devicesStatusesMap: MutableMap<String, BLEPairingDevice>? = mutableMapOf()

    /**
     * Created fresh by each startPairing call; reading it before the first call throws, which is
     * why stopPairing checks isInitialized.
     */
    lateinit var executor: ExecutorService
    /**
     * Each scan start replaces this with a new container, so stopping disposes only the most
     * recent scan.
     */
    var scanDevicesDisposable: CompositeDisposable? = null
    /**
     * Recreated for each pairing session; startPairing subscribes to it and handles the updates on
     * the main thread.
     */
    var devicesStatusSubject: PublishProcessor<Pair<String, BLEDevicePairingStatus>>? = null

    var blePermissionManager: BlePairingPermissionManagerImpl =
        BlePairingPermissionManagerImpl()

    val pairingServiceUUID: UUID = UUID.fromString("0000a8b0-5749-5a5f-424c-455f50414952")
    val writeCharacteristicUUID: UUID = UUID.fromString("0000a8b1-5749-5a5f-424c-455f50414952")
    val notifyCharacteristicUUID: UUID = UUID.fromString("0000a8b2-5749-5a5f-424c-455f50414952")
    /**
     * Manufacturer id looked up in each advertisement's manufacturer-specific data by isWizDevices
     * and getWifiMacAddress.
     */
    private const val WIZ_BLE_COMPANY_ID = 1559
    private const val WIZ_PAIRING_INFO = "Pair WiZ Lamp"
    /**
     * Upper bound, chosen by SDK level, on how many devices canAddToMap allows in Pairing status.
     */
    val maxConnection = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) 7 else 4

    const val ipObtainedDataValue: Byte = 0x49     // I
    const val statusUpdateFromLight: Byte = 0x65   // e

    val FROM_PHONE_PSOK = byteArrayOf(0x06, 0x52, 0x50, 0x53, 0x4f, 0x4b)
    val FROM_PHONE_PSER = byteArrayOf(0x06, 0x52, 0x50, 0x53, 0x45, 0x52)
    val FROM_LIGHT_PSOK = byteArrayOf(0x04, 0x65, 0x50, 0x53, 0x4f, 0x4b)
    val FROM_LIGHT_PSER = byteArrayOf(0x04, 0x65, 0x50, 0x53, 0x45, 0x52)
    val FROM_LIGHT_WPAS = byteArrayOf(0x04, 0x65, 0x57, 0x50, 0x41, 0x53)
    val FROM_LIGHT_NOAP = byteArrayOf(0x04, 0x65, 0x4e, 0x4f, 0x41, 0x50)
    val FROM_LIGHT_FAIL = byteArrayOf(0x04, 0x65, 0x46, 0x41, 0x49, 0x4c)
    val FROM_LIGHT_OTHR = byteArrayOf(0x04, 0x65, 0x4f, 0x54, 0x48, 0x52)


    @SuppressLint("MissingPermission")
    fun startPairing(
        blePairingInputData: BlePairingInputData,
        weakActivity: WeakReference<IBaseActivity>,
        mPairingPresenter: SearchLightHelperContract.SearchLightHelperInteractorOutput?
    ) {

        //Ignore if a pairing is already running:
        if (pairingInProgress) {
            return
        }

        // The flag is set before any setup so that a second call returns at the guard. Each
        // session gets a new ConcurrentHashMap, disposable, status processor and single-thread
        // executor.
        pairingInProgress = true
        mPairingPresenter?.also { pairingPresenter = it }
        //Init the connection Map
        devicesStatusesMap = ConcurrentHashMap()
        scanDevicesDisposable = CompositeDisposable()
        devicesStatusSubject = PublishProcessor.create()
        executor = Executors.newSingleThreadExecutor()


        // A null result means the activity has been collected; the check below treats that the
        // same as granted permission and scans anyway.
        val checkPermission = weakActivity.get()?.let {
            blePermissionManager.isCanStartScan(it)
        }

        if (checkPermission == null || checkPermission) {

            //scan devices and subscirbe to them
            scanDevicesDisposable?.let { compositeDisposable ->
                rxBleClient.scanBleDevices(
                    ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build()
                )
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(Schedulers.from(executor))
                    .subscribeWithErrorHandled(
                        onNextEvent = { scanResult ->
                            getWifiMacAddress(scanResult)?.let { wifiMacAddress ->
                                val blePairingInput = blePairingInputData
                                val weakReference = weakActivity
                                // Only the first advertisement for a Wi-Fi MAC creates a device.
                                // Scan callbacks and the queued individualStartPairing tasks all
                                // run on the one executor thread, so this check and the put cannot
                                // interleave.
                                devicesStatusesMap?.let { pairingDeviceMap ->
                                    if (!pairingDeviceMap.containsKey(wifiMacAddress)) {
                                        val pairingDevice = BLEPairingDevice(
                                            wifiMacAddress = wifiMacAddress,
                                            status = BLEDevicePairingStatus.Disconnected,
                                            bleDevice = rxBleClient.getBleDevice(scanResult.bleDevice.macAddress)
                                        )

                                        devicesStatusesMap?.put(
                                            wifiMacAddress,
                                            pairingDevice
                                        )
                                        // Queued rather than run inline so the scan callback
                                        // returns at once; the task runs after the current
                                        // callback, on the same thread.
                                        executor.execute {
                                            pairingDevice.individualStartPairing(
                                                blePairingInput,
                                                weakReference
                                            )
                                        }
                                    }
                                }

                            }
                        },
                        onErrorEvent = { e: Throwable ->
                            logD(DebugTopics.BluetoothPairing, "scan exception $e")
                        }
                    ).disposedBy(compositeDisposable = compositeDisposable)
            }

            // Local to this call and captured by the subscriber below, so credentials are saved at
            // most once per session.
            var isFirstOnePaired = true
            // Buffers bursts of status updates and handles them on the main thread. Any fail
            // reason goes to the presenter, and every update removes that address from the map, so
            // a later scan result for it can create a new device entry.
            devicesStatusSubject
                ?.onBackpressureBuffer()
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribeWithErrorHandled(onNextEvent = { device ->
                    device.second.blePairingFailReasonType?.let { reason ->
                        handleBleError(reason)
                    }
                    if (device.second == BLEDevicePairingStatus.Finished && isFirstOnePaired) {
                        // Stores the SSID and password from blePairingInputData as char arrays
                        // once the first device reports Finished.
                        WifiPasswordManager.addSSIDPasswordPair(
                            blePairingInputData.ssid.toCharArray(),
                            blePairingInputData.pwd.toCharArray()
                        )
                        isFirstOnePaired = false
                    }
                    devicesStatusesMap?.remove(device.first)
                })
        }
    }

    fun startScanningForShortcut(
        weakActivity: WeakReference<IBaseActivity>,
        showShortcutCallback: () -> Unit
    ) {
        if (pairingInProgress) {
            return
        }
        // Shares scanDevicesDisposable with pairing, so stopScanningForShortcut or stopPairing
        // also end this scan; pairingInProgress is not set here.
        scanDevicesDisposable = CompositeDisposable()

        val checkPermission = weakActivity.get()?.let {
            blePermissionManager.isCanStartScan(it)
        }

        if (checkPermission == null || checkPermission) {

            // throttleLast keeps only the newest result in each 400 ms window, and the filter
            // tests just that one. The callback can therefore fire once per window while lights
            // stay in range, 200 ms after that window closes.
            scanDevicesDisposable?.let { compositeDisposable ->
                rxBleClient.scanBleDevices(
                    ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build()
                )
                    .toFlowable(BackpressureStrategy.DROP)
                    .throttleLast(400, TimeUnit.MILLISECONDS)
                    .filter { unit: ScanResult -> isWizDevices(unit) }
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled(
                        onNextEvent = {
                            showShortcutCallback()
                        }
                    ).disposedBy(compositeDisposable = compositeDisposable)
            }
        }
    }

    /**
     * Ends the scan the same way stopPairing does, but leaves the executor and the device map
     * alone.
     */
    fun stopScanningForShortcut() {
        pairingInProgress = false
        scanDevicesDisposable?.dispose()
    }

    /**
     * Counts devices in Pairing status under the object lock, with a null map counting as zero.
     * With maxConnection 7, six such devices gives true and seven gives false.
     */
    @Synchronized
    fun canAddToMap(): Boolean {
        return (devicesStatusesMap?.filterValues {
            (it.status == BLEDevicePairingStatus.Pairing)
        }?.size ?: 0) < maxConnection

    }

    @Synchronized
    fun removeFromMap(key: String) {
    }

    fun handleBleError(reason: BlePairingFailReasonType) {
        pairingPresenter?.onBleError(reason)
    }

    fun stopPairing() {
        logD(DebugTopics.BluetoothPairing, "stop pairing")
        pairingInProgress = false
        scanDevicesDisposable?.dispose()
        // executor is lateinit, so this check avoids an exception when stop runs before any
        // startPairing; shutdown still lets already queued tasks finish.
        if (this::executor.isInitialized)
            executor.shutdown()
        // Each device's own connection is disposed before the map is dropped. The null map then
        // makes the scan and status callbacks skip their map work until the next startPairing.
        devicesStatusesMap?.forEach { it.value.individualConnectionDisposable?.dispose() }
        devicesStatusesMap = null
    }

    fun getIPFromNotification(notification: ByteArray): String? {
        if (notification.size != 6)
            return null
        return (notification.slice(2..5)).map { it.toInt().and(0xFF) }.joinToString(".")
    }

    /**
     * Matches only advertisements whose manufacturer data for WIZ_BLE_COMPANY_ID is longer than
     * seven bytes and whose device name contains WIZ_PAIRING_INFO.
     */
    private fun isWizDevices(scanResult: ScanResult): Boolean {
        if (scanResult.scanRecord.manufacturerSpecificData.get(WIZ_BLE_COMPANY_ID) != null) {
            if ((scanResult.scanRecord.manufacturerSpecificData.get(WIZ_BLE_COMPANY_ID)
                    ?: error("")).size > 7
            ) {
                scanResult.scanRecord.deviceName?.let { deviceName ->
                    if (deviceName.contains(WIZ_PAIRING_INFO)) {
                        //found device
                        return true
                    }
                }
            }
        }
        //Not Found
        return false
    }

    fun getWifiMacAddress(scanResult: ScanResult): String? {
        return if (isWizDevices(scanResult)) {
            // Bytes 1 to 6 become twelve upper-case hex digits with no separators; for example,
            // 0x0A 0x1B 0x2C 0x3D 0x4E 0x5F gives "0A1B2C3D4E5F". The length check in isWizDevices
            // keeps this slice in range.
            scanResult.scanRecord.manufacturerSpecificData.get(WIZ_BLE_COMPANY_ID)?.slice(1..6)
                ?.joinToString("") { eachByte ->
                    String.format("%02X", eachByte)
                }
        } else null
    }

}
