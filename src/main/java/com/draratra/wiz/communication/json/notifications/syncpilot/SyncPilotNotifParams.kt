/*
 * Holds the parameters of a syncPilot notification: a light's on/off state, colour channels,
 * dimming, colour temperature, scene, fan and link values. Every field is nullable, so any key
 * missing from the JSON stays null. Some property names differ from their JSON keys, e.g.
 * colorTemperature maps to "temp" and playScene maps to "play".
 */
package com.draratra.wiz.communication.json.notifications.syncpilot

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.json.notifications.AbsNotifUdpJsonParams

class SyncPilotNotifParams : AbsNotifUdpJsonParams() {
    @SerializedName("mac")
    var lightMacAddress: String? = null

    @SerializedName("state")
    var state: Boolean? = null

    @SerializedName("sceneId")
    var sceneId: Int? = null

    @SerializedName("r")
    var r: Int? = null

    @SerializedName("g")
    var g: Int? = null

    @SerializedName("b")
    var b: Int? = null

    @SerializedName("c")
    var c: Int? = null

    @SerializedName("w")
    var w: Int? = null

    @SerializedName("dimming")
    var dimming: Int? = null

    @SerializedName("temp")
    var colorTemperature: Int? = null

    @SerializedName("cnx")
    var cnx: String? = null

    @SerializedName("rssi")
    var rssi: Int? = null

    @SerializedName("ratio")
    var ratio: Int? = null

    @SerializedName("mqttCd")
    var mqttCd: Int? = null

    @SerializedName("src")
    var src: String? = null

    /**
     * This is a Long rather than an Int so timestamps above Int.MAX_VALUE still fit.
     */
    @SerializedName("ts")
    var timestamp: Long? = null

    @SerializedName("play")
    var playScene: Boolean? = null

    @SerializedName("speed")
    var sceneSpeed: Int? = null

    @SerializedName("fanSpeed")
    var fanSpeed: Int? = null

    @SerializedName("fanMode")
    var fanMode: Int? = null

    @SerializedName("fanRevrs")
    var fanRevrs: Int? = null

    @SerializedName("fanState")
    var fanState: Int? = null

    /**
     * Sets the scene id and returns this instance for chaining.
     */
    fun setSceneIdChained(sceneId: Int?): SyncPilotNotifParams {
        // A plain sceneId assignment returns nothing, so this variant exists for builder-style
        // calls such as SyncPilotNotifParams().setSceneIdChained(3).
        this.sceneId = sceneId
        return this
    }

    override fun toString(): String {
        // Only five fields are printed. Colour, scene, fan and signal values never appear in log
        // output.
        return "lightMacAddress:$lightMacAddress, " +
                "state:$state, " +
                "dimming:$dimming, " +
                "mqttCd:$mqttCd, " +
                "src:$src"
    }

}
