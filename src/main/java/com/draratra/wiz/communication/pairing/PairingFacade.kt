/*
 * Declares the pairing operations that EsptouchAsyncTask and its callers rely on. These cover the
 * first-paired flag, the paired-lamp count, starting and interrupting the background task, the
 * multicast lock, and handling results and cloud-created lights.
 */
package com.draratra.wiz.communication.pairing

import android.net.wifi.WifiManager
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchResult
import com.draratra.wiz.data.entities.WizLightEntity
import java.util.ArrayList

interface PairingFacade {

    fun isFirstOnePaired(): Boolean

    fun setFirstOnePaired(isFirstOnePaired: Boolean)

    fun findLightsFromWhichToCount(): ArrayList<WizLightEntity>

    fun resetNumberofLampsPaired()

    /**
     * EsptouchAsyncTask synchronizes on this object both when it creates its task and when it
     * interrupts it.
     */
    val mLock: Any

    fun getPairingTracker(): PairingTracker

    fun runEsptouchAsyncTask(ssid: String, bssid: String, mPwd: String)

    fun interruptEsptouchTask()

    fun selectFirst()

    fun getMulticastLock(): WifiManager.MulticastLock?

    fun setMulticastLock(multicastLock: WifiManager.MulticastLock?)

    fun acquireMulticastLock()

    fun releaseMulticastLock()

    fun onLightCreatedInCloud()

    fun onEsptouchResultAddedPerform(result: IEsptouchResult)
}
