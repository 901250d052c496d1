package com.draratra.wiz.communication.json.notifications.beat

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.json.notifications.AbsNotifUdpJsonParams

class BeatNotifParams : AbsNotifUdpJsonParams() {

    @SerializedName("mac")
    private var mLightMacAddress: Int? = null

    @SerializedName("ip")
    private var mLightIp: Int? = null

    /**
     * Null when the key was absent from the received JSON, since Gson leaves the default
     * untouched.
     */
    fun getLightMacAddress(): Int? {
        return mLightMacAddress
    }

    /**
     * Setters return this so several can be chained in one expression.
     */
    fun setLightMacAddress(lightMacAddress: Int?): BeatNotifParams {
        mLightMacAddress = lightMacAddress
        return this
    }

    fun getLightIp(): Int? {
        return mLightIp
    }

    fun setLightIp(lightIp: Int?): BeatNotifParams {
        mLightIp = lightIp
        return this
    }

}
