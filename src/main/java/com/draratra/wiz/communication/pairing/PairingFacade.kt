package com.draratra.wiz.communication.pairing

import android.net.wifi.WifiManager
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchResult
import com.draratra.wiz.data.entities.WizLightEntity
import java.util.ArrayList

interface PairingFacade {

    var isFirstOnePaired: Boolean

    fun findLightsFromWhichToCount(): ArrayList<WizLightEntity>

    fun resetNumberofLampsPaired()

    /**
     * EsptouchAsyncTask holds this lock while it creates and stores its task.
     */
    val mLock: Any

    val pairingTracker: PairingTracker

    fun runEsptouchAsyncTask(ssid: String, bssid: String, mPwd: String)

    fun interruptEsptouchTask()

    fun selectFirst()

    /**
     * This lock is acquired and released through the two methods below.
     */
    var multicastLock: WifiManager.MulticastLock

    fun acquireMulticastLock()

    fun releaseMulticastLock()

    fun onLightCreatedInCloud()

    fun onEsptouchResultAddedPerform(result: IEsptouchResult)
}
