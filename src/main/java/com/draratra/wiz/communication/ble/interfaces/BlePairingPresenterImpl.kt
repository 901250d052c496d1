/*
 * Drives BLE light pairing across an activity's lifecycle through a BlePairingManager. On resume,
 * once the BLE feature and permission checks pass, it puts the manager into scanning and resets
 * the connection, service and data states of all devices. It then subscribes to advertised devices
 * and to pairing results. Each advertised packet can register a device in the manager's shared
 * map, keyed by BLE address, up to four at a time. Pairing results go to the optional
 * pairingPresenter, while pause, destroy and explicit stops cancel timers, subscriptions and
 * manager state.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.manager.BlePairingManager
import com.draratra.wiz.communication.ble.manager.BlePairingManagerImpl
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.communication.ble.states.DeviceUnderPairingState
import com.draratra.wiz.communication.ble.states.ServicesState
import com.draratra.wiz.communication.ble.states.dataStates.DataState
import com.draratra.wiz.communication.ble.states.scanStates.ScanState
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class BlePairingPresenterImpl(
    weakActivity: WeakReference<IBaseActivity>,
    val displayBleShortcut: () -> Unit,
    val pairingPresenter: SearchLightHelperContract.SearchLightHelperInteractorOutput? = null
) : BlePairingPresenter {
    /**
     * Read when building Disconnected states for the manager and for newly found devices;
     * bleStartPair receives its own input data as a parameter instead.
     */
    var blePairingInputData: BlePairingInputData? = null
    override var blePairingManager: BlePairingManager = BlePairingManagerImpl(blePairingInputData, weakActivity)
    /**
     * Taken once from the manager created above; the scanning flag, found-device packets and every
     * new state object use this same instance.
     */
    internal val bleManager = blePairingManager.bleManager

    /**
     * Holds the current subscription so it can be disposed before a replacement is made or when
     * pairing stops.
     */
    private var blePairingSubscription: Disposable? = null
    private var bleParingStatusSubscription: Disposable? = null

    /**
     * Evaluated on every access, so it reflects the manager's current scan flag.
     */
    private val isBleScanning get() = bleManager.isScanning
    private val blePairingPermissionManager: BlePairingPermissionManager = BlePairingPermissionManagerImpl()

    /**
     * Only when scanning is allowed does it switch to Scanning and reset all devices to
     * Disconnected, no service discovery and no data actions; when refused, nothing happens.
     */
    private fun startScanIfCanStartScan(activity: IBaseActivity) {
        blePairingPermissionManager.canStartScan(activity, {
            val weakActivity = WeakReference(activity)
            blePairingManager.setScanState(ScanState.Scanning(weakActivity, bleManager), weakActivity)
            blePairingManager.setConnectionStateForAll(SpecificBleDevicePairingState.ConnectionState.Disconnected(
                blePairingInputData,
                weakActivity,
                bleManager
            ), weakActivity)
            blePairingManager.setServiceStateForAll(ServicesState.ServicesDiscoveryNotStarted(weakActivity, bleManager), weakActivity, null)
            blePairingManager.setDataStateForAll(DataState.NoDataActions(weakActivity, bleManager), weakActivity, null)
        }, {

        })
    }

    override fun bleStartPair(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>) {
        weakActivity.get()?.let {
            // An ongoing scan is moved to NotScanning before pairing begins, even if the
            // permission check below then fails.
            if (isBleScanning) {
                blePairingManager.setScanState(ScanState.NotScanning(weakActivity, bleManager), weakActivity)
            }

            // Both subscriptions are opened first, so they are already listening when
            // startPairingProcess runs.
            blePairingPermissionManager.canStartScan(it, {
                getBlePairingWizDeviceFoundSubscription(weakActivity)
                getBlePairingStatusSubscription()

                blePairingManager.startPairingProcess(blePairingInputData, weakActivity)
            }, {

            })
        }
    }

    override fun bleStopPairingIfPairing(weakActivity: WeakReference<IBaseActivity>) {
        // Teardown runs in order: scan timer, pending connection and interval timers, both
        // subscriptions, pairing states, then clear, so no timer or subscriber acts after the
        // states are reset.
        blePairingManager.unsubscribeAndClearStopScanTimer()

        //cancel pending pairing timers
        blePairingManager.attemptConnectionDelayTimer?.dispose()
        blePairingManager.attemptConnectionDelayTimer = null

        blePairingManager.pairingIntervalTimer?.dispose()
        blePairingManager.pairingIntervalTimer = null

        unsubscribeBlePairingWizDeviceFound()
        unsubscribeBlePairingStatus()

        blePairingManager.setStatesToStopPairingIfPairing()

        blePairingManager.clear()
    }

    override fun bleOnCreate(activity: IBaseActivity) {}

    override fun bleOnPause(activity: IBaseActivity) {
        bleStopPairingIfPairing(WeakReference(activity))

        unsubscribeBlePairingWizDeviceFound()
    }

    override fun bleOnDestroy(activity: IBaseActivity) {
        bleStopPairingIfPairing(WeakReference(activity))

        unsubscribeBlePairingWizDeviceFound()
    }

    override fun bleOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun bleOnResume(activity: IBaseActivity) {
        // Without BLE hardware the activity gets no scan and no subscriptions; the cast requires
        // every IBaseActivity passed here to be an Activity.
        if (!hasSystemFeature(activity as Activity)) {
            return
        }

        startScanIfCanStartScan(activity)

        // Each getter disposes its previous subscription, so repeated resumes leave one
        // subscription of each kind rather than stacking them.
        getBlePairingWizDeviceFoundSubscription(WeakReference(activity))
        getBlePairingStatusSubscription()
    }

    override fun hasSystemFeature(activity: Activity): Boolean = activity.packageManager
        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * True only for an address not yet in the map while fewer than maxBluetoothPairingPerSection
     * devices are tracked; with four addresses stored, a fifth new one is rejected, and an
     * existing entry is never overwritten.
     */
    private fun shouldAddToDeviceUnderPairingAddressStateMap(bleAddress: String): Boolean =
        !blePairingManager.deviceUnderPairingAddressStateMap.containsKey(bleAddress) &&
                blePairingManager.deviceUnderPairingAddressStateMap.size < maxBluetoothPairingPerSection

    internal fun getBlePairingWizDeviceFoundSubscription(weakActivity: WeakReference<IBaseActivity>) {
        blePairingSubscription?.dispose()

        // Packets are buffered under backpressure and observed on the main thread, so this update
        // of the shared map runs there.
        blePairingSubscription = bleManager.wizDeviceFoundSubject.onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .map { adPacket ->
                val wifiMac = adPacket.getWifiMac().getMacFromByteArray()
                wifiMac?.let { mac ->
                    val bleAddress = adPacket.bleAddress
                    bleAddress?.let { address ->
                        val wifiIpAddress = blePairingManager.deviceUnderPairingAddressStateMap[address]?.wifiIpAddress
                        if (shouldAddToDeviceUnderPairingAddressStateMap(address)) {
                            // A new entry holds the hex Wi-Fi MAC and starts disconnected, with
                            // service discovery not started and no data actions.
                            blePairingManager.deviceUnderPairingAddressStateMap[address] = DeviceUnderPairingState(
                                mac,
                                wifiIpAddress,
                                SpecificBleDevicePairingState.ConnectionState.Disconnected(blePairingInputData, weakActivity, bleManager),
                                ServicesState.ServicesDiscoveryNotStarted(weakActivity, bleManager),
                                DataState.NoDataActions(weakActivity, bleManager),
                                null,
                                null
                            )

                            logD(DebugTopics.BluetoothPairing,
                                "DeviceUnderPairingState with wifiMacAddress $mac added to deviceUnderPairingAddressStateMap")
                        }
                    }
                }

                // The packet passes through unchanged; the map update is a side effect of this
                // step.
                adPacket
            }.subscribeWithErrorHandled {
                displayBleShortcut()
            }
    }

    /**
     * Upper bound on how many devices deviceUnderPairingAddressStateMap tracks at once.
     */
    val maxBluetoothPairingPerSection = 4

    internal fun getBlePairingStatusSubscription() {
        bleParingStatusSubscription?.dispose()

        // Only emissions containing a successful end state reach onLightPaired; errors are
        // reported inside the map step even when no success follows.
        bleParingStatusSubscription = blePairingManager.pairingStateObservable
            .map { pairingStatesToBoolean(it) }
            .filter { it }
            .subscribe { pairingPresenter?.onLightPaired() }
    }

    // reports every pairing error, then tells whether any device paired successfully
    private fun pairingStatesToBoolean(it: Pair<String, List<BlePairingState>>): Boolean {
        // For example, states [PairingError, PairingSuccessful] give one onBleError call and
        // return true.
        it.second.forEach { state ->
            if (state is SpecificBleDevicePairingState.PairingEndState.PairingError)
                pairingPresenter?.onBleError(state)
        }
        return it.second.any { state ->
            state is SpecificBleDevicePairingState.PairingEndState.PairingSuccessful
        }
    }

    private fun unsubscribeBlePairingWizDeviceFound() {
        blePairingSubscription?.dispose()
    }

    private fun unsubscribeBlePairingStatus() {
        bleParingStatusSubscription?.dispose()
    }

    /**
     * Concatenates each byte as two uppercase hex digits with no separator; Formatter treats a
     * negative byte as unsigned, so bytes 0x0A and -1 give 0AFF, and an empty array gives an empty
     * string.
     */
    private fun ByteArray.getMacFromByteArray(): String = this.fold(String()) {
        addTo, b ->
        addTo +  String.format("%02X", b)
    }

    companion object {
        private const val TAG = "BlePairingPresenterImpl"
    }
}
