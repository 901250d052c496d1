/*
 * Declares the contract for pairing BLE devices, covering scanning, connecting, and moving each
 * device, keyed by address, through connection, service, data, registration and pairing-end
 * states. Results leave through publish processors, and the timers of a run are kept as
 * disposables. Most setters come in a per-address form and a ForAll form.
 */
package com.draratra.wiz.communication.ble.manager

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager

import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.communication.ble.states.DeviceUnderPairingState
import com.draratra.wiz.communication.ble.states.ServicesState
import com.draratra.wiz.communication.ble.states.dataStates.DataState
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.registrationStates.RegistrationState
import com.draratra.wiz.communication.ble.states.scanStates.ScanState
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.blePairing.wiz_ble_packet.AdPacket

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.lang.ref.WeakReference
import java.util.HashMap

import kotlin.Pair

interface BlePairingManager {

    /**
     * Holds the input of the current run and its three timer handles, all nullable, and a null
     * handle means no timer is held.
     */
    var blePairingInputData: BlePairingInputData?
    var stopScanTimerDisposable: Disposable?
    var attemptConnectionDelayTimer: Disposable?
    var pairingIntervalTimer: Disposable?
    val deviceUnderPairingAddressStateMap: HashMap<String, DeviceUnderPairingState>

    /**
     * A PublishProcessor only delivers items emitted after subscription, so a late subscriber
     * misses earlier states and IP results.
     */
    val pairingStateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>
    val ipObservable: PublishProcessor<Pair<String, String>>
    /**
     * Exposed as a Flowable, so callers can only subscribe to found devices and cannot emit them.
     */
    val blePairingWizDeviceFoundObservable: Flowable<AdPacket>
    val bleManager: BleManager

    fun clear()

    fun getBluetoothAdapter(bluetoothManager: BluetoothManager?): BluetoothAdapter?

    fun getBluetoothManager(activity: Activity): BluetoothManager

    /**
     * The activity is held weakly, so get() may return null once it is collected.
     */
    fun startPairingProcess(blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>)

    fun attemptToConnectToFirstScannedDeviceOrRescan(blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>)
    fun connectToFirstScannedWizDevice(blePairingInputData: BlePairingInputData?, weakActivity: WeakReference<IBaseActivity>): Boolean
    fun setScanState(value: ScanState, weakActivity: WeakReference<IBaseActivity>): Unit

    /**
     * Defaults declared here bind every implementation, since an override cannot restate them, so
     * notification stays null unless passed.
     */
    fun setDataState(bleAddress: String, dataState: DataState, weakActivity: WeakReference<IBaseActivity>, notification: ByteArray? = null)

    fun setDataStateForAll(dataState: DataState, weakActivity: WeakReference<IBaseActivity>, notification: ByteArray? = null)

    fun setServiceState(bleAddress: String, wifiMacAddress: String, value: ServicesState, weakActivity: WeakReference<IBaseActivity>, gattServices: List<BluetoothGattService>?)


    fun setServiceStateForAll(value: ServicesState, weakActivity: WeakReference<IBaseActivity>, gattServices: List<BluetoothGattService>?)

    fun setConnectionState(address: String, connectionState: SpecificBleDevicePairingState.ConnectionState, weakActivity: WeakReference<IBaseActivity>)

    fun setConnectionStateForAll(value: SpecificBleDevicePairingState.ConnectionState, weakActivity: WeakReference<IBaseActivity>)

    fun setRegistrationState(bleAddress: String, wifiMacAddress: String, registrationState: RegistrationState, weakActivity: WeakReference<IBaseActivity>, gattServices: List<BluetoothGattService>?, ip:String)

    /**
     * This overload and the next differ only in the nullable type of the second parameter, so a
     * bare null is ambiguous there and needs a cast.
     */
    fun setPairingState(bleAddress: String, pairingEndState: SpecificBleDevicePairingState.PairingEndState.PairingSuccessful?, weakActivity: WeakReference<IBaseActivity>)

    fun setPairingState(bleAddress: String, readyForNextPairingState: SpecificBleDevicePairingState.PairingEndState.ReadyForNextPairing?, weakActivity: WeakReference<IBaseActivity>)

    /**
     * Only this error overload accepts a null address and a separate failure reason.
     */
    fun setPairingState(bleAddress: String?, pairingErrorState: SpecificBleDevicePairingState.PairingEndState.PairingError?, weakActivity: WeakReference<IBaseActivity>, pairingFailReason: BlePairingFailReasonType?)

    fun setPairingStateForAll(pairingEndState: SpecificBleDevicePairingState.PairingEndState.PairingSuccessful?, weakActivity: WeakReference<IBaseActivity>)

    fun unsubscribeAndClearStopScanTimer()

    fun setStatesToStopPairingIfPairing()
}
