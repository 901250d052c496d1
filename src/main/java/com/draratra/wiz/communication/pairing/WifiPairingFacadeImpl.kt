/*
 * Runs a Wi-Fi pairing session through the Esptouch task and turns each device it reports into a
 * light stored in the cloud. runEsptouchAsyncTask resets the session state, starts the tracker,
 * steers the phone toward the target SSID, finds the highest default-name number, and launches the
 * task on one background thread. Each result goes from the listener to
 * onEsptouchResultAddedPerform. That method records the BSSID in foundLights on the UI thread, and
 * on an io thread deletes same-MAC lights in the home before asking LightCreator to create the
 * light. Successes come back to onLightCreatedInCloud. The internal fields are shared with
 * EsptouchResultConsumer.
 */
package com.draratra.wiz.communication.pairing

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.lightCreation.LightCreator
import com.draratra.wiz.communication.lightCreation.LightCreatorImpl
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchListener
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchResult
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.IRoomsFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.PairedLampsStore
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.encryption.WifiPasswordManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import com.draratra.wiz.utils.log.logD
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * The fragment supplies the host activity and parent fragment. The optional activity is a
 * fallback, and pairing only starts when it is non-null.
 */
class WifiPairingFacadeImpl(internal val fragment: ContentFragment, internal val activity: IBaseActivity? = null, internal val currentRoomEntity: WizRoomEntity?): PairingFacade {

    companion object {
        const val TIMEOUT_MILLISECONDS = 0x7FFFFFFF
    }

    private val pairingTracker: PairingTracker = PairingTrackerImpl(HomeManager, currentRoomEntity)
    /**
     * Forwards every result reported by the Esptouch task to onEsptouchResultAddedPerform.
     */
    private val iEsptouchListener: IEsptouchListener = IEsptouchListener { iEsptouchResult -> onEsptouchResultAddedPerform(iEsptouchResult) }

    private var mWifiManager : WifiManager? = Wiz.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Lets the SSID/password pair be saved only on the first cloud success of a session. It is
     * reset at the start of each run.
     */
    private var isFirstOnePaired: Boolean = false

    override val mLock = Any()
    private var multicastLock: WifiManager.MulticastLock? = null

    /**
     * Holds the BSSIDs reported in the current session. It is replaced by an empty list on each
     * run and handed to the light creator and to PairedLampsStore.
     */
    internal var foundLights = arrayListOf<String>()
    /**
     * Highest N among home lights named "<default lamp name> N", or 0 if none match. The light
     * creator receives it.
     */
    internal var serialNumberOfLightsWithPrefixInDB = 0
    internal val lightCreator: LightCreator = LightCreatorImpl
    private var esptouchAsyncTask : EsptouchAsyncTask? = null
    /**
     * The SSID and password are kept from the run so onLightCreatedInCloud can save them after a
     * success.
     */
    private var curSsid: String? = null
    private var curPwd: String? = null

    override fun getPairingTracker(): PairingTracker {
        return pairingTracker
    }

    override fun getMulticastLock(): WifiManager.MulticastLock? {
        return multicastLock
    }

    override fun setMulticastLock(multicastLock: WifiManager.MulticastLock?) {
        this.multicastLock = multicastLock
    }

    /**
     * Configured networks store their SSIDs wrapped in quotes, so the match is against "\"SSID\"",
     * ignoring case. It returns the first match, or null when nothing matches or the list is null.
     */
    @Deprecated("deprecated by api 29")
    private fun getWifiConfigurationBySSID(SSID: String): WifiConfiguration? {
        var configuration: WifiConfiguration? = null
        mWifiManager?.configuredNetworks?.forEach { conf ->
            if(configuration == null && conf?.SSID != null && conf?.SSID.equals("\"$SSID\"", true)){
                configuration = conf
            }
        }
        return configuration
    }

    /**
     * Only on API 29 and above, and only when the current connection's quoted SSID differs, it
     * adds a single network suggestion. On older APIs it does nothing.
     */
    private fun suggestToConnectToSSID(SSID: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mWifiManager?.apply {
                if (!connectionInfo.ssid.equals("\"$SSID\"", true)) {
                    val suggestion = WifiNetworkSuggestion.Builder().setSsid(SSID).build()
                    val list = listOf(suggestion)
                    addNetworkSuggestions(list)
                }
            }
        }
    }

    /**
     * Does nothing for a null configuration. Otherwise it turns Wi-Fi on if needed and, when the
     * connected SSID differs from the configuration's quoted SSID, disconnects, enables that
     * network and reconnects.
     */
    @Deprecated("deprecated in api level 29")
    private fun connectToSSID(wifiConfiguration: WifiConfiguration?) {
        wifiConfiguration?.let { siv ->
            mWifiManager?.apply {
                if (!isWifiEnabled) {
                    isWifiEnabled = true
                }

                if (!connectionInfo.ssid.equals(siv.SSID, true)) {
                    disconnect()
                    enableNetwork(siv.networkId, true)
                    reconnect()
                }
            }
        }
    }

    /**
     * Starts the paired-lamp count again from zero.
     */
    override fun resetNumberofLampsPaired(){
        pairingTracker.numberOfLampsPaired = 0
    }

    /**
     * Runs only with a room id and at least one found light. A room with no list yet gets
     * foundLights; otherwise the found BSSIDs are appended. For example, [A] plus found [B, C]
     * gives [A, B, C]. Then the first icon on the rooms page is selected.
     */
    override fun selectFirst(){
        currentRoomEntity?.id?.let { roomId ->
            if (foundLights.size > 0) {
                // A stored value that is not an ArrayList becomes null here, so it is replaced
                // rather than appended to.
                var roomFirstPairedLamps = PairedLampsStore.firstPairedLamps[roomId] as? ArrayList<String>
                if (roomFirstPairedLamps == null) {
                    PairedLampsStore.firstPairedLamps[roomId] = this.foundLights
                } else {
                    roomFirstPairedLamps.addAll(this.foundLights)
                    PairedLampsStore.firstPairedLamps[roomId] = roomFirstPairedLamps
                }

                (fragment.parentFragment as? IRoomsFragment)?.selectFirstIconOnCurrentPage()
            }
        }
    }

    override fun interruptEsptouchTask() {
        esptouchAsyncTask?.interruptEsptouchTask()
    }

    /**
     * The tracker is reset and started and the network steered before the activity check. This
     * happens even when no task is then run.
     */
    override fun runEsptouchAsyncTask(ssid: String, bssid: String, mPwd: String) {
        logD(DebugTopics.Pairing, "runEsptouchAsyncTask called with SSID:$ssid, BSSID:$bssid, password:***")

        setFirstOnePaired(false)
        resetNumberofLampsPaired()
        pairingTracker.createPairingUuid()
        pairingTracker.sendPairingStart()
        pairingTracker.startPairingTimer()

        curSsid = ssid
        curPwd = mPwd

        suggestToConnectToSSID(ssid)
        connectToSSID(getWifiConfigurationBySSID(ssid))

        if (activity != null) {
            // A fresh list keeps BSSIDs from an earlier session out of this one.
            foundLights = arrayListOf()

            val lights = findLightsFromWhichToCount()
            serialNumberOfLightsWithPrefixInDB = findSerialNumberOfLightsWithPrefixInDB(lights)

            esptouchAsyncTask = EsptouchAsyncTask(pairingTracker, this, iEsptouchListener, activity)

            if (curSsid.isNullOrEmpty())
                logCrashlyticsMessage("WifiPairingFacadeImpl runEsptouchAsyncTask found that formattedSsid is empty?! Before format it is: $ssid")
            // A single-thread executor runs the task. Calling shutdown right after submitting lets
            // the queued task finish, then ends the thread.
            val executor = Executors.newFixedThreadPool(1)
            esptouchAsyncTask?.executeOnExecutor(executor, curSsid, bssid, mPwd, "0")
            executor.shutdown()
        } else {
            logD(DebugTopics.Pairing, "Pairing not started because activity is null.")
        }
    }

    /**
     * Gives an empty list when there is no current home.
     */
    override fun findLightsFromWhichToCount(): ArrayList<WizLightEntity> {
        HomeManager.currentHome?.let { home ->
            return Wiz.lightDao.getAllLightsInHome(home)
        }
        return arrayListOf()
    }

    /**
     * Names must match the whole pattern. Characters other than digits and dots are stripped, so
     * "<default> 12" leaves "12", which is 12, and the largest such number wins. Digits or dots in
     * the default name itself stay in the string. A result that then fails toInt is skipped.
     */
    private fun findSerialNumberOfLightsWithPrefixInDB(lightList: ArrayList<WizLightEntity>): Int {
        val defaultPattern = Wiz.getString(R.string.Lamp_DefaultName) + " (\\d+)"
        val regex = Regex(defaultPattern)

        val invalidCharacters = "[^\\d.]".toRegex()

        var numberSuffix = 0
        lightList.filter { light ->
            light.name != null && regex.matches(light.name!!)
        }.forEach { light ->
            light.name?.let {
                val onlyNumber = invalidCharacters.replace(it, "")
                try {
                    val number: Int = onlyNumber.toInt()
                    if (number > numberSuffix) {
                        numberSuffix = number
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        }
        return numberSuffix
    }

    /**
     * Results are dropped unless the fragment is attached or a fallback activity exists.
     */
    override fun onEsptouchResultAddedPerform(result: IEsptouchResult) {
        if (fragment.isAdded || activity != null) {
            logD(DebugTopics.Pairing, "onEsptouchResultAddedPerform called, which means BSSID ${result.bssid} is connected to the Wifi.")

            // Posts the add to the UI thread of the fragment's activity, or of the fallback
            // activity when the fragment has none. If neither exists, the BSSID is not recorded.
            if (fragment.activity == null) {
                activity?.runOnUiThread {
                    foundLights.add(result.bssid)
                }
            } else {
                fragment.activity?.runOnUiThread {
                    foundLights.add(result.bssid)
                }
            }

            // Not posted to the UI thread: the cloud step starts from here straight away.
            addEsptouchResult(result)
        }
    }

    override fun isFirstOnePaired(): Boolean {
        return isFirstOnePaired
    }

    override fun setFirstOnePaired(isFirstOnePaired: Boolean) {
        this.isFirstOnePaired = isFirstOnePaired
    }

    /**
     * Deletes every stored light in the home that has this MAC, so the new light is not
     * duplicated.
     */
    private fun removeDuplicateLights(homeId: Int, bssid: String){
        Wiz.lightDao.getAllLightsInHomeByMac(homeId, bssid).forEach {
            Wiz.lightDao.delete(it)
        }
    }

    /**
     * Emits the single result. On an io thread it removes same-MAC lights in the current home and
     * maps the result to its BSSID. The subscriber then does the same work as
     * EsptouchResultConsumer.
     */
    private fun addEsptouchResult(resultInList: IEsptouchResult) {
        var disposable: Disposable? = null
        val observable : Flowable<String> =Flowable.just(resultInList)
            // Delete any lights in the current home that already use this MAC address
            .doOnNext { HomeManager.currentHome?.id?.let { homeId -> removeDuplicateLights(homeId, resultInList.bssid) } }
            .map {
                resultInList.bssid
            }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        // The lambda reads the disposable variable assigned from this call. Disposing it at the
        // end ends the stream after its one item.
        disposable = observable.subscribeWithErrorHandled() { bssid ->
            logD(DebugTopics.Pairing, "Start Create New Light in Cloud ")
            val phase = AnalyticPayloadUtil.phase
            if (phase != null) {
                // Shortcut pairing takes priority over the phase; otherwise the choice is WizClick
                // 3, WizClick 5 or the RTP event. Nothing is sent while the phase is null.
                val eventSource = if (PairingActivity.currentPairingItemType?.isShortcut == true)
                                        AnalyticEvents.BLE_SCAN_FOUNDLOCAL
                                     else if (phase == "wizclick3")
                                          AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_FOUNDLOCAL
                                     else if (phase == "wizclick5")
                                          AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_FOUNDLOCAL
                                     else
                                          AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_FOUNDLOCAL
                Wiz.analytic.send(eventSource,
                                  listOf("smartconfig", bssid).toAnalyticPayload(eventSource))
            }
            val act = (fragment.activity as? IBaseActivity) ?: activity
            act?.let {
                lightCreator.createNewLightInCloud(
                    resultInList.inetAddress?.hostAddress,
                    HomeManager.currentHome?.id,
                    HomeManager,
                    this.serialNumberOfLightsWithPrefixInDB,
                    this.foundLights,
                    bssid,
                    currentRoomEntity?.id,
                    bssid,
                    WeakReference(it),
                    true,
                    { _ ->
                        logD(DebugTopics.Pairing, "Create new light in cloud succeeded.")
                        onLightCreatedInCloud()
                    }, { errorCode, errorMessage ->
                        logD(DebugTopics.Pairing, "Create new light in cloud failed with errorCode: $errorCode, errorMessage: $errorMessage")
                    })
            }
            disposable?.dispose()
        }
    }

    /**
     * Only the first success of a session saves the SSID and password as char arrays; every
     * success adds one to the count. For example, three lights created gives one save and a count
     * of 3.
     */
    override fun onLightCreatedInCloud() {
        if (!this.isFirstOnePaired()) {
            this.setFirstOnePaired(true)
            WifiPasswordManager.addSSIDPasswordPair(curSsid?.toCharArray(), curPwd?.toCharArray())
        }
        pairingTracker.numberOfLampsPaired = pairingTracker.numberOfLampsPaired+1
    }

    /**
     * The lock is created once, on first use, and acquired only when not already held, so repeated
     * calls add no holds.
     */
    override fun acquireMulticastLock() {
        if (multicastLock == null) {
            setMulticastLock(mWifiManager?.createMulticastLock("pairing lock"))
        }
        multicastLock?.let {
            if(!it.isHeld){
                logD(DebugTopics.Pairing, "acquire multicastLock")
                it.acquire()
            }
        }
    }

    /**
     * Releases only a held lock. The lock object is kept, so acquireMulticastLock can reuse it.
     */
    override fun releaseMulticastLock() {
        getMulticastLock()?.let {
            if(it.isHeld){
                logD(DebugTopics.Pairing, "release multicastLock")
                it.release()
            }
        }
    }
}
