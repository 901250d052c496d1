/*
 * Holds the MAC address and IP from a beat notification, read from the JSON keys "mac" and "ip".
 * Either stays null when its key is absent.
 */
package com.draratra.wiz.communication.json.notifications.beat

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.json.notifications.AbsNotifUdpJsonParams

class BeatNotifParams : AbsNotifUdpJsonParams() {

    @SerializedName("mac")
    private var mLightMacAddress: String? = null

    @SerializedName("ip")
    private var mLightIp: String? = null

    fun getLightMacAddress(): String? {
        return mLightMacAddress
    }

    /**
     * Both setters return this so calls can be chained, e.g.
     * setLightMacAddress(mac).setLightIp(ip).
     */
    fun setLightMacAddress(lightMacAddress: String?): BeatNotifParams {
        mLightMacAddress = lightMacAddress
        return this
    }

    fun getLightIp(): String? {
        return mLightIp
    }

    fun setLightIp(lightIp: String?): BeatNotifParams {
        mLightIp = lightIp
        return this
    }

}
