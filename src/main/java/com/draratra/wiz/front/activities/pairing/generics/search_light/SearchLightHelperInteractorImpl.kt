/*
 * Runs the search for new lights during pairing. startSearchLight stores its arguments, then
 * starts Wi-Fi pairing (the native SmartConfig path or the Esptouch task) and BLE pairing (the
 * manager or the older presenter), each gated by shared-preferences flags. While either runs, it
 * keeps the screen on, and it watches the room's light count. Results reach mOutput, which both
 * BLE paths take as their listener and which the room subscription notifies. stopSearchLight reads
 * the multicast and BLE flags again to pick which stop calls to make, and it disposes both
 * subscriptions.
 */
package com.draratra.wiz.front.activities.pairing.generics.search_light

import android.app.Activity
import android.view.WindowManager
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.interfaces.BlePairingPresenter
import com.draratra.wiz.communication.ble.interfaces.BlePairingPresenterImpl
import com.draratra.wiz.communication.ble.manager.BluetoothPairingManager
import com.draratra.wiz.communication.pairing.PairingFacade
import com.draratra.wiz.communication.pairing.WifiPairingFacadeImpl
import com.draratra.wiz.communication.pairing.esptouch.EsptouchResult
import com.draratra.wiz.communication.pairing.nativepairing.SmartConfigPairing
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractor
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightContract
import com.draratra.wiz.managers.WifiHelper
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.util.ArrayList
import java.util.concurrent.TimeUnit

open class SearchLightHelperInteractorImpl : SearchLightHelperContract.SearchLightHelperInteractor {
    /**
     * Only assigned on the older BLE path, so it stays null when the manager path is used.
     */
    private var blePairingPresenter: BlePairingPresenter? = null
    /**
     * Replaced on each startSearchLight; the discovery callback and the fake-light stream both
     * read whichever instance is current at the time they fire.
     */
    private var wifiFacade: PairingFacade? = null
    // Held while the native library may call it: JNA frees a callback once it is garbage-collected.
    private var smartConfigCallback: SmartConfigPairing.DeviceDiscoveredCallback? = null
    private var lightFoundSubscription: Disposable? = null
    private var fakeLightSubscription: Disposable? = null
    override val mOutput: SearchLightHelperContract.SearchLightHelperInteractorOutput = SearchLightHelperInteractorOutputImpl()
    override val pairedLightIds: ArrayList<Int>
        get() {
            return mOutput.pairedLightIds
        }

    /**
     * Set true by either pairing path at start and false only by stopSearchLight, so it stays
     * false if both Wi-Fi and BLE are disabled.
     */
    var isSearching = false
    /**
     * These three are kept only so restartSearchLight can replay the last start.
     */
    private var currentPairingDataBundle: PairingDataBundle? = null
    private var activity: IBaseActivity? = null
    private var view: SearchLightContract.View? = null

    /**
     * Returns false without starting anything unless startSearchLight has run at least once.
     */
    override fun restartSearchLight(): Boolean {
        val currentBundle = currentPairingDataBundle ?: return false
        val mView = view ?: return false
        val mActivity = activity ?: return false
        startSearchLight(mView, currentBundle, mActivity)
        return true
    }

    override fun sendStartPairingBluetoothStatusAnalytic(activity: Activity, bluetoothInteractor: BluetoothInteractor) {
        val bluetoothOn = bluetoothInteractor.checkBluetoothSync(activity)
        val bluetoothStatus = if (bluetoothOn) "on" else "off"
        val phase = AnalyticPayloadUtil.phase
        // A missing phase only prints a stack trace; nothing is thrown and no event is sent.
        if (phase == null) {
            IllegalArgumentException("Analytic: Phase is null").printStackTrace()
        } else
            Wiz.analytic.event(AnalyticEvents.PAIRING_SEARCH)
                .addPayload(PayloadKey.PHASE, phase)
                .addPayload(PayloadKey.BT_STATUS, bluetoothStatus)
                .sendCurrentEvent()
    }

    override fun startSearchLight(view: SearchLightContract.View, dataBundle: PairingDataBundle, activity: IBaseActivity) {
        currentPairingDataBundle = dataBundle
        this.view = view
        this.activity = activity

        val roomId = dataBundle.roomId
        // removeSurrounding strips quotes only when both ends have one, so "\"Home\"" becomes Home
        // while "Home\"" is left unchanged.
        val ssidRemovedSurroundingQuotes = dataBundle.ssid.removeSurrounding("\"")
        val password = dataBundle.password
        val bssid = dataBundle.bssid
        val homeId = dataBundle.homeId
        val homeRegion = dataBundle.homeRegion
        // May be null; the native path then skips startPairing, but isSearching is still set and
        // the screen is still kept on.
        val localIpv4 = WifiHelper.getCurrentIpv4()
        // The cast throws ClassCastException if the view is not a ContentFragment.
        wifiFacade = WifiPairingFacadeImpl(view as ContentFragment, activity, Wiz.roomDao.getById(roomId))
        if (Wiz.sSharedPreferences.getBoolean("IS_WIFI_PAIRING", true)) {
            if (Wiz.sSharedPreferences.getBoolean("multicast_sdk_enabled", false)) {
                SmartConfigPairing.INSTANCE.initLogging()
                logD(DebugTopics.Pairing, ("using new pairing method "))
                logD(DebugTopics.Pairing, (localIpv4.toString()))
                // Each discovered device is wrapped as a successful EsptouchResult, so the facade
                // handles native and Esptouch results the same way.
                val callback = SmartConfigPairing.DeviceDiscoveredCallback { ip, mac ->
                    logD(DebugTopics.Pairing, ("Discovered device with ip $ip and mac $mac"))
                    wifiFacade?.onEsptouchResultAddedPerform(EsptouchResult(true, mac, InetAddress.getByName(ip)))
                }
                smartConfigCallback = callback

                if (localIpv4 != null) {
                    (wifiFacade as? WifiPairingFacadeImpl)?.acquireMulticastLock()
                    SmartConfigPairing.INSTANCE.startPairing(ssidRemovedSurroundingQuotes, password, localIpv4, callback)
                }
            } else {
                wifiFacade?.runEsptouchAsyncTask(ssidRemovedSurroundingQuotes, bssid, password)
                logD(DebugTopics.Pairing, ("using old pairing method "))
            }
            isSearching = true
            // Called by both paths when both run; adding the same window flag twice has no extra
            // effect.
            startPreventScreenOff(activity as Activity)
        }

        if (Wiz.sSharedPreferences.getBoolean("IS_BLE_PAIRING", true)) {
            // The room ID is passed to the BLE input as a string.
            val blePairingInputData = BlePairingInputData(
                    ssidRemovedSurroundingQuotes, password, homeId, homeRegion.id,
                    homeRegion.twoLetterCode, roomId.toString())

            if (Wiz.sSharedPreferences.getBoolean("new_ble_pairing_enabled", true)) {
                BluetoothPairingManager.startPairing(blePairingInputData, WeakReference(activity), mOutput)
            } else {
                blePairingPresenter = BlePairingPresenterImpl(WeakReference(activity), {}, mOutput)
                blePairingPresenter!!.bleStartPair(blePairingInputData, WeakReference(activity))
            }
            isSearching = true
            startPreventScreenOff(activity as Activity)
        }

        // Starts even when neither pairing path is enabled.
        startSubscription(roomId)
    }

    override fun stopSearchLight(activity: IBaseActivity) {
        logD(DebugTopics.Pairing, ("Stop Search Light"))
        // Flags are read again here rather than remembered from the start, so the stop calls
        // follow the current preference values.
        if (Wiz.sSharedPreferences.getBoolean("new_ble_pairing_enabled", true)) {
            BluetoothPairingManager.stopPairing()
        } else {
            blePairingPresenter?.bleStopPairingIfPairing(WeakReference(activity))
        }
        if (Wiz.sSharedPreferences.getBoolean("multicast_sdk_enabled", false)) {
            (wifiFacade as? WifiPairingFacadeImpl)?.releaseMulticastLock()
            SmartConfigPairing.INSTANCE.stopPairing()
        } else {
            wifiFacade?.interruptEsptouchTask()
        }
        // Also disposes the fake-light stream, not only the room watcher.
        stopSubscription()
        isSearching = false

        stopPreventScreenOff(activity as Activity)
    }

    override fun startAddFakeLight() {
        // Ticks 0–4 are skipped, so values run 5 to 24 (20 items); the first arrives at about 3000
        // ms plus the 2000 ms delay, so about 5000 ms, and the rest follow every 500 ms.
        val fakeDevices = Flowable.interval(500, TimeUnit.MILLISECONDS)
                .skip(5).delay(2000, TimeUnit.MILLISECONDS).take(20).map {
                    val macList = if (Wiz.sSharedPreferences.getBoolean("Fake light with duplication", false))
                        Constants.TESTING.TEST_MAC_ADDRESS_DUPLICATION else Constants.TESTING.TEST_MAC_ADDRESS

                    // it - 5 maps the values 5..24 to indices 0..19, so the chosen MAC list needs
                    // at least 20 entries.
                    EsptouchResult(true, macList[(it - 5).toInt()], InetAddress.getLocalHost())
                }
                .observeOn(AndroidSchedulers.mainThread())

        fakeLightSubscription = fakeDevices.subscribeWithErrorHandled {
            wifiFacade?.onEsptouchResultAddedPerform(it)
        }
    }

    override fun stopAddFakeLight() {
        // Disposes only the fake stream; the room watcher keeps running.
        fakeLightSubscription?.dispose()
    }

    private fun startPreventScreenOff(activity: Activity) {
        // Window flags are changed on the UI thread because this can be reached from other
        // threads.
        activity.runOnUiThread {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun stopPreventScreenOff(activity: Activity) {
        activity.runOnUiThread {
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Does nothing when the room is not found, so onLightPaired is never triggered for that
     * search.
     */
    private fun startSubscription(roomId: Int) {
        val room = Wiz.roomDao.getById(roomId)
        room?.let {
            lightFoundSubscription = Wiz.lightDao.getAllLightsInRoomAsObservable(room)
                    ?.map { it.size }?.distinctUntilChanged()?.skip(1)
                    ?.subscribeWithErrorHandled { mOutput.onLightPaired() }
        }
    }

    private fun stopSubscription() {
        // Each subscription is disposed only if it exists and is not already disposed.
        fakeLightSubscription?.let { if (!it.isDisposed) fakeLightSubscription!!.dispose() }
        lightFoundSubscription?.let { if (!it.isDisposed) lightFoundSubscription!!.dispose() }
    }
}
