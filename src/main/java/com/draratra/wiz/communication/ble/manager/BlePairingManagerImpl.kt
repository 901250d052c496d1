/*
 * Drives BLE pairing of lamps found by a scan, one device at a time, keeping each device's
 * connection, services, registration, data and end state in deviceUnderPairingAddressStateMap,
 * keyed by BLE address. GATT broadcasts reach gattUpdateReceiver, which turns each one into an
 * (address, states) batch on pairingStateObservable. stateChangeSubscription handles these batches
 * on the main thread and routes each state to a setXxxState method, which records it in the map
 * and calls the state's enter; enter gets the processor and receiver and so may emit more batches.
 * A timer chain started by startPairingProcess scans, stops, and then connects to the first device
 * with no end state, or waits and scans again. This class reads, updates and removes map entries
 * but adds none.
 */
package com.draratra.wiz.communication.ble.manager

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BleManagerImpl
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.broadcastSignal.BleConnectionServiceBroadcastSignal
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.communication.ble.states.DeviceUnderPairingState
import com.draratra.wiz.communication.ble.states.ServicesState
import com.draratra.wiz.communication.ble.states.dataStates.DataState
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.registrationStates.RegistrationState
import com.draratra.wiz.communication.ble.states.scanStates.ScanState
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState.ConnectionState
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState.PairingEndState
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.blePairing.adapter.timeout.BleServicesWritingTimeout
import com.draratra.wiz.front.activities.blePairing.adapter.timeout.BleTimeoutImpl
import com.draratra.wiz.front.activities.blePairing.wiz_ble_packet.AdPacket
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics.BluetoothPairing
import com.draratra.wiz.utils.log.logD
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * inputData only seeds blePairingInputData. weakActivity is held weakly and passed into every
 * state's enter, so states never keep the activity alive through this manager.
 */
class BlePairingManagerImpl(
    inputData: BlePairingInputData? = null,
    val weakActivity: WeakReference<IBaseActivity>
) : BlePairingManager {

    /**
     * Replaced on each startPairingProcess call. The receiver reads it when it builds states;
     * while it is null, characteristic-write and data-available broadcasts are dropped.
     */
    override var blePairingInputData: BlePairingInputData? = inputData
    /**
     * Holds the stopScanPeriodSeconds delay between stopping the scan and trying to connect. It is
     * created only inside the stop-scan timer's callback.
     */
    override var attemptConnectionDelayTimer: Disposable? = null
    /**
     * The last state passed to setScanState. connectToFirstScannedWizDevice reads it to decide
     * whether the scan still has to be stopped.
     */
    private var bleScanState: ScanState? = null
    /**
     * Disposing this before it fires stops the whole chain, because the later timers are only
     * created inside its callback.
     */
    override var stopScanTimerDisposable: Disposable? = null
    override var pairingIntervalTimer: Disposable? = null // Handles pairing interval between each device.
    /**
     * With these two values, the first connection attempt comes about 6 seconds after
     * startPairingProcess (5 seconds of scanning plus 1 second of pause).
     */
    private var scanPeriodSeconds = 5L
    private var stopScanPeriodSeconds = 1L

    /**
     * Used only when no device was available. A cycle that finds nothing to pair therefore takes
     * about 5 + 1 + 35 = 41 seconds before scanning starts again.
     */
    private var pairingIntervalSeconds =
        35L

    /**
     * Passed into nearly every state object, so states can act on the BLE connection through it.
     * Its supportedGattServices are read when the receiver builds services and registration
     * states.
     */
    override val bleManager: BleManager = BleManagerImpl(weakActivity, BleManagerImpl.serviceUUID)
    /**
     * Carries (address, states) batches for one device each.
     */
    override val pairingStateObservable: PublishProcessor<Pair<String, List<BlePairingState>>> =
        PublishProcessor.create()
    /**
     * Carries (bleAddress, wifiIp) pairs. It reaches the states only through setDataState, and
     * ipObservableSubscription stores each IP in the map. Under backpressure only the newest
     * pending pair is kept.
     */
    override val ipObservable: PublishProcessor<Pair<String, String>> = PublishProcessor.create()
    /**
     * A single timeout shared by all devices. Every state in every batch stops it and only
     * ServicesWriting starts it, so any state for any address cancels a pending services-writing
     * timeout.
     */
    private val bleServicesWritingTimeout: BleServicesWritingTimeout = BleTimeoutImpl(15)


    /**
     * An entry whose pairingEndState is null counts as available for connecting. The entry also
     * holds the wifi MAC and IP and the notificationReceived flag. Entries are removed on
     * ReadyForNextPairing or all together by clear().
     */
    override val deviceUnderPairingAddressStateMap = hashMapOf<String, DeviceUnderPairingState>()
    /**
     * Created when the object is built. The IP is stored only if the address already has an entry
     * and is otherwise lost. Registration depends on this value, because a registration state for
     * an address without an IP becomes CANNOT_REGISTER_WIFI_IP_ADDR_NULL.
     */
    private val ipObservableSubscription: Disposable =
        ipObservable
            .onBackpressureLatest()
            .subscribeWithErrorHandled { arg ->
                setWifiIpAddress(
                    arg.first,
                    arg.second
                )
            }
    /**
     * This is the central dispatcher. Each state is recorded and entered on the main thread.
     * Because enter may emit onto this same processor, a state can set off further batches. Under
     * backpressure only the latest unprocessed batch is kept.
     */
    private val stateChangeSubscription: Disposable =
        pairingStateObservable.onBackpressureLatest()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled { arg ->
                val bleAddress = arg.first
                val blePairingStates = arg.second
                // Drops the whole batch once the device reached ReadyForNextPairing. An address
                // with no entry gives a null end state, so its batch goes through.
                if (!isCurrentPairingNotEnded(bleAddress))
                    return@subscribeWithErrorHandled

                // Each state stops the shared timeout before it is handled, so only a
                // ServicesWriting state that is not followed by any other state lets the timeout
                // fire.
                blePairingStates.forEach { blePairingState ->
                    bleServicesWritingTimeout.stopTimeoutIfHasTimeout()

                    when (blePairingState) {

                        is ServicesState -> {
                            // When the timeout started below fires, this address's entry records
                            // PairingError with SERVICES_WRITING_TIMEOUT. The error is entered
                            // through the same path as other errors.
                            bleAddress ?: return@forEach
                            when (blePairingState) {
                                is ServicesState.ServicesWriting -> {
                                    // The timeout error is raised for this device's address, so
                                    // its entry records the end state.
                                    bleServicesWritingTimeout.startTimeout {
                                        setPairingState(
                                            bleAddress,
                                            PairingEndState.PairingError(
                                                blePairingInputData,
                                                weakActivity,
                                                bleManager,
                                                BlePairingFailReasonType.SERVICES_WRITING_TIMEOUT
                                            ), weakActivity,
                                            BlePairingFailReasonType.SERVICES_WRITING_TIMEOUT
                                        )
                                    }
                                }
                                else -> {}
                            }
                            // The state is neither recorded nor entered if the address has no
                            // entry or its entry has no wifi MAC.
                            val wifiMacAddress = deviceUnderPairingAddressStateMap.get(bleAddress)?.wifiMacAddress
                                ?: return@forEach
                            setServiceState(
                                bleAddress,
                                wifiMacAddress,
                                blePairingState,
                                weakActivity,
                                blePairingState.gattServices
                            )
                        }
                        is RegistrationState -> {
                            // Once NotifyLampOfSuccessWasSuccessful is recorded for this device,
                            // later registration states are ignored, so a final success cannot be
                            // overwritten.
                            if (isRegistrationFinalSuccessfulEndStateForThisDevice(
                                    deviceUnderPairingAddressStateMap.get(
                                        bleAddress
                                    )?.registrationState
                                )
                            ) return@forEach
                            // With a null address, setPairingState finds no map entry
                            // (HashMap.get(null) returns null here). Nothing is recorded, but the
                            // error state is still entered.
                            if (bleAddress == null) {
                                setPairingState(
                                    null,
                                    PairingEndState.PairingError(
                                        blePairingInputData,
                                        weakActivity,
                                        bleManager,
                                        BlePairingFailReasonType.CANNOT_REGISTER_ADDR_NULL
                                    ),
                                    weakActivity,
                                    BlePairingFailReasonType.CANNOT_REGISTER_ADDR_NULL
                                )
                                return@forEach
                            }


                            // A registration state needs the IP that arrived through ipObservable.
                            // The error is recorded before the disconnect, so a later Disconnected
                            // batch for this address finds a non-null end state and does not add
                            // SUDDENLY_DISCONNECTED.
                            if (deviceUnderPairingAddressStateMap.get(bleAddress)?.wifiIpAddress == null) {
                                setPairingState(
                                    bleAddress,
                                    PairingEndState.PairingError(
                                        blePairingInputData,
                                        weakActivity,
                                        bleManager,
                                        BlePairingFailReasonType.CANNOT_REGISTER_WIFI_IP_ADDR_NULL
                                    ),
                                    weakActivity,
                                    BlePairingFailReasonType.CANNOT_REGISTER_WIFI_IP_ADDR_NULL
                                )
                                // Calls setConnectionState directly rather than emitting a batch,
                                // so the Disconnected check in the ConnectionState branch below
                                // does not run for this state.
                                setConnectionState(
                                    bleAddress,
                                    ConnectionState.Disconnected(blePairingInputData, weakActivity, bleManager),
                                    weakActivity
                                )
                                return@forEach
                            }


                            // Both values are read again because registration needs them as
                            // non-null Strings. If either is missing, the state is skipped without
                            // an error.
                            val wifiMacAddress =
                                deviceUnderPairingAddressStateMap.get(bleAddress)?.wifiMacAddress
                                    ?: return@forEach
                            val wifiIpAddress =
                                deviceUnderPairingAddressStateMap.get(bleAddress)?.wifiIpAddress
                                    ?: return@forEach

                            // The IP is checked above and passed here, but the enter call inside
                            // setRegistrationState receives only the address, MAC, activity,
                            // processor and services.
                            setRegistrationState(
                                bleAddress,
                                wifiMacAddress,
                                blePairingState,
                                weakActivity,
                                blePairingState.gattServices,
                                wifiIpAddress
                            )

                        }
                        is DataState -> {
                            // Data states stop mattering once the device ends in success or error.
                            // ReadyForNextPairing is already filtered out at the top of the batch.
                            if (deviceUnderPairingAddressStateMap.get(bleAddress)?.pairingEndState is PairingEndState.PairingSuccessful
                                || deviceUnderPairingAddressStateMap.get(bleAddress)?.pairingEndState is PairingEndState.PairingError
                                || bleAddress == null
                            )
                                return@forEach

                            // setDataState passes ipObservable to the state's enter, so a data
                            // state can supply the wifi IP that registration needs later.
                            setDataState(bleAddress,
                                blePairingState,
                                weakActivity,
                                blePairingState.notification)
                        }


                        is PairingEndState.ReadyForNextPairing -> {
                            // On this State we remove a certain device, there should not be a case where the device is missing from the map.
                            setPairingState(
                                bleAddress!!,
                                blePairingState,
                                weakActivity
                            )
                            // Must come after setPairingState, because that overload records and
                            // enters the state only while the address still has an entry. After
                            // removal, connectToFirstScannedWizDevice no longer picks this
                            // address.
                            deviceUnderPairingAddressStateMap.remove(bleAddress)
                        }
                        is PairingEndState.PairingSuccessful -> {
                            // The success overload does nothing if the address has no entry.
                            // Otherwise enter receives the IP held by the state and the wifi MAC
                            // held by the entry.
                            blePairingState.run {
                                bleAddress ?: return@forEach
                                setPairingState(
                                    bleAddress,
                                    blePairingState,
                                    weakActivity
                                )
                            }
                        }
                        is PairingEndState.PairingError -> {
                            // Goes through isAlreadyInPairingErrorState, so an identical error
                            // entered again for the same device is ignored instead of entered
                            // twice.
                            blePairingState.run {
                                bleAddress?.run {
                                    setPairingState(
                                        bleAddress,
                                        blePairingState,
                                        weakActivity,
                                        blePairingState.reason
                                    )
                                }

                            }
                        }
                        is ScanState -> {
                            // Scan state is global, not per device: the batch's address is not
                            // used, and the state goes to bleScanState.
                            blePairingState.run {
                                setScanState(blePairingState, weakActivity)
                            }
                        }
                        is ConnectionState -> {
                            // Of the connection states, Disconnected is checked before it is
                            // recorded. Every other connection state is recorded and entered
                            // directly.
                            blePairingState.run {
                                bleAddress ?: return@forEach
                                // A Disconnected while the device has no end state counts as an
                                // unexpected drop. The device gets SUDDENLY_DISCONNECTED, then a
                                // new Disconnected instance is recorded and entered in place of
                                // the received one. A Disconnected after success, error or ready
                                // is simply recorded.
                                if (this is ConnectionState.Disconnected) {
                                    if (deviceUnderPairingAddressStateMap.get(bleAddress)?.pairingEndState == null) {
                                        setPairingState(
                                            bleAddress,
                                            PairingEndState.PairingError(
                                                blePairingInputData,
                                                weakActivity,
                                                bleManager,
                                                BlePairingFailReasonType.SUDDENLY_DISCONNECTED
                                            ), weakActivity,
                                            BlePairingFailReasonType.SUDDENLY_DISCONNECTED
                                        )
                                        setConnectionState(
                                            bleAddress,
                                            ConnectionState.Disconnected(blePairingInputData, weakActivity, bleManager),
                                            weakActivity
                                        )
                                        return@forEach
                                    }
                                }
                                setConnectionState(
                                    bleAddress,
                                    blePairingState,
                                    weakActivity
                                )
                            }
                        }
                    }
                }
            }

    /**
     * Turns GATT broadcasts into batches holding a single state. It is also passed into connection
     * and services states through setConnectionState and setServiceState.
     */
    private val gattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var bleAddress: String? = null
            // The device address comes from the BLE_DEVICE_ADDRESS extra. A missing extra and a
            // null value are handled the same way.
            val curBleAddress: String? = intent?.run {
                if (hasExtra(
                        "BLE_DEVICE_ADDRESS"
                    )
                )
                    getStringExtra(
                        "BLE_DEVICE_ADDRESS"
                    )
                else
                    null
            }
            // Events without a device address concern no device under pairing.
            bleAddress = curBleAddress ?: return

            // An action not listed below is ignored.
            val action = intent?.action

            when (action) {
                // Each connection action becomes the matching ConnectionState, built with the
                // current input data, activity and manager.
                BleConnectionServiceBroadcastSignal.ACTION_GATT_CONNECTED.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ConnectionState.Connected(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager
                                )
                            )
                        )
                    )
                }

                BleConnectionServiceBroadcastSignal.ACTION_GATT_DISCONNECTED_WITH_GATT_UNSUCCESSFUL.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ConnectionState.DisconnectedWithGattUnsuccessful(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager
                                )
                            )
                        )
                    )
                }

                BleConnectionServiceBroadcastSignal.ACTION_GATT_DISCONNECTED.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ConnectionState.Disconnected(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager
                                )
                            )
                        )
                    )
                }
                BleConnectionServiceBroadcastSignal.ACTION_GATT_SERVICES_DISCOVERY_STARTED.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ServicesState.ServicesDiscoveryStarted(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager
                                )
                            )
                        )
                    )
                }
                // The discovery-error and not-discovered actions both become
                // ServicesNotDiscovered, so the states handle them alike.
                BleConnectionServiceBroadcastSignal.ACTION_GATT_SERVICES_DISCOVERY_ERROR.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ServicesState.ServicesNotDiscovered(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager
                                )
                            )
                        )
                    )
                }
                BleConnectionServiceBroadcastSignal.ACTION_GATT_SERVICES_NOT_DISCOVERED.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ServicesState.ServicesNotDiscovered(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager
                                )
                            )
                        )
                    )
                }

                // The service list is read from bleManager when the broadcast arrives and travels
                // inside the state to setServiceState.
                BleConnectionServiceBroadcastSignal.ACTION_GATT_SERVICES_DISCOVERED.intentionAction -> {
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                ServicesState.ServicesDiscovered(
                                    blePairingInputData,
                                    weakActivity,
                                    bleManager,
                                    bleManager.supportedGattServices
                                )
                            )
                        )
                    )
                }

                // The written value is compared byte for byte with a fixed sequence. An exact
                // match gives NotifyLampOfSuccessWasSuccessful, and anything else gives
                // NotifyLampOfSuccessWasUnsuccessful. A missing value is null, and
                // contentEquals(null) is false, so it counts as unsuccessful.
                BleConnectionServiceBroadcastSignal.ACTION_CHARACTERISTIC_WRITE.intentionAction -> {
                    val inputData = blePairingInputData ?: return
                    val curValue =
                        intent?.extras?.getByteArray("com.example.bluetooth.le.EXTRA_DATA")
                    val wizUartSuccessMessage =
                        byteArrayOf(0x6, 0x52, 0x50, 0x53, 0x4F, 0x4B)
                    // Returns null when the address has no entry or its IP has not arrived yet. In
                    // that case the whole write event is dropped.
                    val curWifiIpAddress = getCurWifiIpAddress(bleAddress)
                    // We will never send null at ip.
                    if (curWifiIpAddress == null) return

                    val registrationState =
                        if (wizUartSuccessMessage.contentEquals(
                                curValue
                            )
                        ) RegistrationState.NotifyLampOfSuccessWasSuccessful(
                            inputData,
                            weakActivity,
                            bleManager,
                            bleManager.supportedGattServices,
                            curWifiIpAddress
                        )
                        else RegistrationState.NotifyLampOfSuccessWasUnsuccessful(
                            inputData,
                            weakActivity,
                            bleManager,
                            bleManager.supportedGattServices,
                            curWifiIpAddress
                        )
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(registrationState)
                        )
                    )
                }

                // Only the first notification per device is forwarded. For example, the first one
                // finds notificationReceived false, sets it to true and emits, while a second one
                // finds true and returns. An address with no entry is also dropped by the elvis
                // return.
                BleConnectionServiceBroadcastSignal.ACTION_DATA_AVAILABLE.intentionAction -> {

                    val inputData = blePairingInputData ?: return
                    val curValue =
                        intent?.extras?.getByteArray("com.example.bluetooth.le.EXTRA_DATA")
                            ?: return
                    if (deviceUnderPairingAddressStateMap.get(bleAddress)?.notificationReceived ?: return)
                        return


                    // The flag is set before emitting, so a notification arriving while the batch
                    // is handled is already rejected.
                    deviceUnderPairingAddressStateMap.get(bleAddress)
                        ?.notificationReceived = true
                    pairingStateObservable.onNext(
                        Pair(
                            bleAddress,
                            arrayListOf(
                                DataState.DataWrittenNotificationReceived(
                                    inputData,
                                    weakActivity,
                                    bleManager,
                                    curValue
                                )
                            )
                        )
                    )
                }

            }
        }
    }

    /**
     * Null when the address is null, has no entry, or its IP is not set yet.
     */
    private fun getCurWifiIpAddress(bleAddress: String?) =
        bleAddress?.run { deviceUnderPairingAddressStateMap[bleAddress]?.wifiIpAddress }

    /**
     * Casts the system service to BluetoothManager. The cast throws if the service is not a
     * BluetoothManager.
     */
    override fun getBluetoothManager(activity: Activity): BluetoothManager {
        return activity
            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    /**
     * On API 18 and above, the adapter comes from the manager and is null if the manager is null.
     * Below that, the default adapter is used.
     */
    override fun getBluetoothAdapter(bluetoothManager: BluetoothManager?): BluetoothAdapter? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) bluetoothManager?.adapter
        else BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * The state is stored before enter runs, so bleScanState already holds it while enter executes
     * and afterwards.
     */
    override fun setScanState(
        value: ScanState,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        this.bleScanState = value
        value.enter(weakActivity)
    }

    /**
     * The same state instance is recorded and entered once for each device in the map.
     */
    override fun setConnectionStateForAll(
        value: ConnectionState, weakActivity: WeakReference<IBaseActivity>
    ) {
        deviceUnderPairingAddressStateMap.forEach {
            val bleAddress = it.key
            setConnectionState(
                bleAddress,
                value,
                weakActivity
            )
        }
    }

    /**
     * Records the state only if the address has an entry, but enter always runs, with the
     * processor and receiver so the state can emit and use broadcasts.
     */
    override fun setConnectionState(
        address: String,
        connectionState: ConnectionState,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        deviceUnderPairingAddressStateMap[address]?.connectionState = connectionState
        connectionState.enter(
            address,
            weakActivity,
            pairingStateObservable,
            gattUpdateReceiver
        )
    }

    /**
     * Each device gets its own wifi MAC from its entry, together with the shared state and service
     * list.
     */
    override fun setServiceStateForAll(
        value: ServicesState,
        weakActivity: WeakReference<IBaseActivity>,
        gattServices: List<BluetoothGattService>?
    ) {
        deviceUnderPairingAddressStateMap.forEach {
            val bleAddress = it.key
            val wifiMacAddress = it.value.wifiMacAddress
            setServiceState(
                bleAddress,
                wifiMacAddress,
                value,
                weakActivity,
                gattServices
            )
        }
    }

    /**
     * Same pattern as the other setters: record if an entry exists, then always enter.
     */
    override fun setServiceState(
        bleAddress: String,
        wifiMacAddress: String,
        value: ServicesState,
        weakActivity: WeakReference<IBaseActivity>,
        gattServices: List<BluetoothGattService>?
    ) {
        deviceUnderPairingAddressStateMap.get(bleAddress)?.serviceState = value

        value.enter(
            bleAddress,
            wifiMacAddress,
            weakActivity,
            pairingStateObservable,
            gattServices,
            gattUpdateReceiver
        )
    }

    override fun setRegistrationState(
        bleAddress: String,
        wifiMacAddress: String,
        registrationState: RegistrationState, weakActivity: WeakReference<IBaseActivity>,
        gattServices: List<BluetoothGattService>?,
        ip: String
    ) {
        // Records the state only if the address has an entry. enter always runs, whether or not an
        // entry exists.
        deviceUnderPairingAddressStateMap.get(bleAddress)?.registrationState = registrationState

        registrationState.enter(
            bleAddress,
            wifiMacAddress,
            weakActivity,
            pairingStateObservable,
            gattServices
        )
    }

    /**
     * Called only by ipObservableSubscription. An IP for an address without an entry is discarded.
     */
    private fun setWifiIpAddress(
        address: String,
        ip: String
    ) {
        deviceUnderPairingAddressStateMap.get(address)?.wifiIpAddress = ip

    }

    /**
     * Enters the same data state and notification once for each device.
     */
    override fun setDataStateForAll(
        dataState: DataState,
        weakActivity: WeakReference<IBaseActivity>,
        notification: ByteArray?
    ) {
        deviceUnderPairingAddressStateMap.forEach {
            val bleAddress = it.key
            setDataState(bleAddress, dataState, weakActivity, notification)
        }
    }

    /**
     * Removes every entry, together with its IP and notificationReceived flag. Timers and
     * subscriptions are left as they are.
     */
    override fun clear() {
        deviceUnderPairingAddressStateMap.clear()
    }

    override fun setDataState(
        bleAddress: String,
        dataState: DataState,
        weakActivity: WeakReference<IBaseActivity>,
        notification: ByteArray?
    ) {
        // Records the state only if the address has an entry. enter always runs and receives
        // ipObservable.
        deviceUnderPairingAddressStateMap.get(bleAddress)?.dataState = dataState

        dataState.enter(
            bleAddress,
            weakActivity,
            ipObservable,
            pairingStateObservable,
            notification
        )
    }

    /**
     * Returns true only when both states have the same class name and are equal by equals. For
     * example, a null current state and a null new state give null == null twice, so the result is
     * true. A current PairingSuccessful and a new PairingError have different names, so the result
     * is false.
     */
    private fun isAlreadyInPairingErrorState(
        curPairingErrorState: PairingEndState?,
        pairingErrorState: PairingEndState.PairingError?
    ): Boolean {
        // If already in the same error state, then don't do anything. (prevent loop)
        // If not in the same error state, then remove previous error state and go to current error state.

        return curPairingErrorState?.javaClass?.simpleName == pairingErrorState?.javaClass?.simpleName
                && curPairingErrorState == pairingErrorState
    }

    /**
     * With a null address, no entry is found: nothing is recorded, but the error is still entered.
     * Passing a null error when the current end state is also null does nothing, because of the
     * check below.
     */
    override fun setPairingState(
        bleAddress: String?, pairingErrorState: PairingEndState.PairingError?,
        weakActivity: WeakReference<IBaseActivity>,
        pairingFailReason: BlePairingFailReasonType?
    ) {
        if (isAlreadyInPairingErrorState(
                deviceUnderPairingAddressStateMap.get(bleAddress)?.pairingEndState,
                pairingErrorState
            )
        ) return
        deviceUnderPairingAddressStateMap.get(bleAddress)?.pairingEndState = pairingErrorState


        pairingErrorState?.enter(
            bleAddress,
            weakActivity,
            this@BlePairingManagerImpl,
            pairingFailReason
        )
    }

    /**
     * Only acts when the address has an entry. A null state clears pairingEndState without calling
     * enter, which makes the device available for connecting again.
     */
    override fun setPairingState(
        bleAddress: String, pairingEndState: PairingEndState.PairingSuccessful?,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        deviceUnderPairingAddressStateMap.get(bleAddress)?.let { deviceUnderPairingState ->
            deviceUnderPairingState.pairingEndState = pairingEndState
            pairingEndState?.enter(
                weakActivity,
                pairingEndState.ip,
                deviceUnderPairingState.wifiMacAddress,
                this@BlePairingManagerImpl
            )
        }
    }

    /**
     * Only acts when the address has an entry. The dispatcher removes the entry right after this
     * call.
     */
    override fun setPairingState(
        bleAddress: String,
        readyForNextPairingState: PairingEndState.ReadyForNextPairing?,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        deviceUnderPairingAddressStateMap.get(bleAddress)?.let { deviceUnderPairingState ->
            deviceUnderPairingState.pairingEndState = readyForNextPairingState
            readyForNextPairingState?.enter(weakActivity, this@BlePairingManagerImpl)
        }
    }

    /**
     * Called with null by setStatesToStopPairingIfPairing, which clears every end state so that
     * all devices become available again.
     */
    override fun setPairingStateForAll(
        pairingEndState: PairingEndState.PairingSuccessful?,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        deviceUnderPairingAddressStateMap.forEach {
            val bleAddress = it.key
            setPairingState(
                bleAddress,
                pairingEndState,
                weakActivity
            )
        }
    }

    /**
     * Passes bleManager's found-device stream through unchanged. Each access returns that same
     * subject.
     */
    override val blePairingWizDeviceFoundObservable: Flowable<AdPacket> get() {
        return bleManager.wizDeviceFoundSubject
    }


    /**
     * Starts a scan, switches to NotScanning after scanPeriodSeconds, then after
     * stopScanPeriodSeconds more tries to connect. Each step is a timer observed on the main
     * thread, so state changes and the dispatcher share that thread.
     */
    override fun startPairingProcess(
        blePairingInputData: BlePairingInputData?,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        this@BlePairingManagerImpl.blePairingInputData = blePairingInputData
        setScanState(
            ScanState.Scanning(weakActivity, bleManager),
            weakActivity
        )
        logD(BluetoothPairing, "1.startPairingProcess called, setScanState to Scanning.")
        stopScanTimerDisposable = Flowable
            .timer(
                scanPeriodSeconds, TimeUnit.SECONDS
            )
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                logD(BluetoothPairing, "2.after scanPeriodSeconds, setScanState to NotScanning.")

                // NotScanning gets an empty callback, so nothing extra runs when the scan stops
                // here.
                setScanState(
                    ScanState.NotScanning(weakActivity, bleManager) {
                    },
                    weakActivity
                )
                attemptConnectionDelayTimer = Flowable
                    .timer(
                        stopScanPeriodSeconds,
                        TimeUnit.SECONDS
                    )
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        logD(
                            BluetoothPairing,
                            "3. after stopScanPeriodSeconds, call attemptToConnectToFirstScannedDeviceOrRescan"
                        )
                        attemptToConnectToFirstScannedDeviceOrRescan(
                            blePairingInputData,
                            weakActivity
                        )
                    }
            }
    }

    /**
     * If a device was started, this method schedules nothing more, and further progress comes from
     * the state events for that device. If not, it waits pairingIntervalSeconds and calls
     * startPairingProcess again, which closes the scan, pause and connect loop.
     */
    override fun attemptToConnectToFirstScannedDeviceOrRescan(
        blePairingInputData: BlePairingInputData?,
        weakActivity: WeakReference<IBaseActivity>
    ) {
        val startedPairingForExistingDeviceInList = connectToFirstScannedWizDevice(
            blePairingInputData,
            weakActivity
        )
        if (startedPairingForExistingDeviceInList) {
            logD(BluetoothPairing, "4. pair another device in list ")
            // devicesAvailableForPairing is not empty -> repeat the same process for the next device.
        } else {
            // devicesAvailableForPairing is empty
            // -> Start another scan to find more devices.
            logD(BluetoothPairing, "5. pair all light at same scan , start another  ")
            pairingIntervalTimer = Flowable.timer(
                pairingIntervalSeconds, TimeUnit.SECONDS
            )
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    logD(BluetoothPairing, "6. after pairingIntervalSeconds, setScanState to Scanning.")
                    startPairingProcess(
                        blePairingInputData,
                        weakActivity
                    )
                }
        }

    }

    /** return true if was any devices to pair with.
     * return false otherwise. */
    override fun connectToFirstScannedWizDevice(
        blePairingInputData: BlePairingInputData?,
        weakActivity: WeakReference<IBaseActivity>
    ): Boolean {


        logD(
            BluetoothPairing,
            "connectToFirstScannedWizDevice called"
        )
        // Without a live activity, the result is false, so the caller schedules a rescan.
        if (weakActivity.get() == null) return false
        // Stops the scan through scanLeDevice(..., false) unless the last recorded scan state is
        // already NotScanning. The activity reference is cast to Activity.
        if (!(bleScanState is ScanState.NotScanning)) {
            bleManager.scanLeDevice(null, weakActivity.get()!! as Activity, false) {}
            logD(
                BluetoothPairing,
                "bleManager.scanLeDevice() called"
            )
        }
        // Logs every entry. This loop only writes to the log.
        deviceUnderPairingAddressStateMap.forEach {
            val lampAddress = it.key
            val deviceUnderPairingState = it.value
            logD(
                BluetoothPairing,
                "deviceUnderPairingAddressStateMap ${lampAddress}${deviceUnderPairingState}"
            )

        }
        // A device is available only while it has no end state of any kind: success, error and
        // ready all exclude it.
        val devicesAvailableForPairing = deviceUnderPairingAddressStateMap
            .filter { it.value.pairingEndState == null }
        if (devicesAvailableForPairing.isNotEmpty()) {
            logD(
                BluetoothPairing,
                "In connectToFirstScannedWizDevice(), devicesAvailableForPairing is not empty"
            )
            // HashMap iteration order is unspecified, so the first available device is not
            // necessarily the first one scanned.
            val firstEntryInMapDevice = devicesAvailableForPairing.asSequence().firstOrNull()
                ?: return false

            // ConnectionStarted is emitted as a batch rather than set directly, so it passes
            // through the dispatcher on the main thread and through its ReadyForNextPairing guard.
            pairingStateObservable.onNext(
                Pair(
                    firstEntryInMapDevice.key,
                    arrayListOf(
                        ConnectionState.ConnectionStarted(
                            blePairingInputData,
                            weakActivity,
                            bleManager
                        )
                    )
                )
            )
            logD(
                BluetoothPairing,
                "Because devicesAvailableForPairing is not empty, pairingStateObservable onNext() called with lampAddressState: ${firstEntryInMapDevice.key}"
            )
            return true
        }

        return false
    }

    /**
     * Stops only the first timer of the chain. A connection delay or pairing interval timer that
     * has already started keeps running.
     */
    override fun unsubscribeAndClearStopScanTimer() {
        stopScanTimerDisposable?.dispose()
        stopScanTimerDisposable = null
    }

    /**
     * Resets every device in order: scan off, then Disconnected, services not started, no data
     * actions, and end states cleared. The connection states are set directly, so no
     * SUDDENLY_DISCONNECTED error is raised. Clearing the end states makes every remaining entry
     * available again.
     */
    override fun setStatesToStopPairingIfPairing() {
        setScanState(
            ScanState.NotScanning(weakActivity, bleManager){
            },
            weakActivity
        )
        setConnectionStateForAll(
            ConnectionState.Disconnected(blePairingInputData, weakActivity, bleManager),
            weakActivity
        )
        setServiceStateForAll(
            ServicesState.ServicesDiscoveryNotStarted(
                weakActivity,
                bleManager
            ),
            weakActivity,
            null
        )
        setDataStateForAll(DataState.NoDataActions(weakActivity, bleManager), weakActivity, null)
        setPairingStateForAll(null, weakActivity)
    }

    // Returns false once the device under pairing has reached ReadyForNextPairing.
    private fun isCurrentPairingNotEnded(bleAddress: String?): Boolean {
        // An address with no entry gives null here, so it counts as not ended.
        val pairingEndState = deviceUnderPairingAddressStateMap.get(bleAddress)?.pairingEndState
        return !(pairingEndState is PairingEndState.ReadyForNextPairing)
    }

    /**
     * Only NotifyLampOfSuccessWasSuccessful counts as final. A null or any other registration
     * state returns false.
     */
    private fun isRegistrationFinalSuccessfulEndStateForThisDevice(registrationState: RegistrationState?): Boolean {
        return registrationState is RegistrationState.NotifyLampOfSuccessWasSuccessful
    }


    companion object {
        private const val TAG = "BlePairingManagerImpl"
    }
}
