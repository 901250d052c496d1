/*
 * Declares the operation that registers a found light in the cloud. The caller passes the light's
 * network details, its home and room, a weakly held activity, and callbacks for success and for
 * failure with a status code or message.
 */
package com.draratra.wiz.communication.lightCreation

import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import java.lang.ref.WeakReference

interface LightCreator {
    fun createNewLightInCloud(
            ip: String?,
            currentHomeId: Int?,
            homeManager: HomeManager,
            serialNumberOfLightsWithPrefixInDB: Int,
            foundLights: ArrayList<String>,
            targetLightWifiMacAddress: String,
            roomId: Int?,
            wifiMacAddress: String,
            weakActivity: WeakReference<IBaseActivity>,
            isSendHomeIdViaUDP: Boolean,
            onSuccess: (Any?) -> Unit, onUnsuccess: (Constants.WizStatusCode?, String?) -> Unit)
}
