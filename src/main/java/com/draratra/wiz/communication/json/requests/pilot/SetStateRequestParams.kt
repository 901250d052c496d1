/*
 * Holds the parameters of a setState request: state, group, scene, speed, fan controls,
 * temperature, dimming, play, ratio and colour channels. Every field except orig is nullable. A
 * default Gson omits null fields, so with default settings only the values that were set are sent.
 */
package com.draratra.wiz.communication.json.requests.pilot

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams

class SetStateRequestParams : AbsRequestUdpJsonParams() {

    @SerializedName("orig")
    private val mOrig: String = "andr"

    @SerializedName("state")
    var state: Boolean? = null

    @SerializedName("groupId")
    var groupId: Int? = null

    @SerializedName("sceneId")
    var sceneId: Int? = null

    @SerializedName("speed")
    var speed: Int? = null

    @SerializedName("fanState")
    var fanState: Int? = null

    @SerializedName("fanMode")
    var fanMode: Int? = null

    @SerializedName("fanSpeed")
    var fanSpeed: Int? = null

    @SerializedName("fanRevrs")
    var fanRevrs: Int? = null

    /**
     * Serialized under "temp", the same key that SyncPilotNotifParams reads into colorTemperature.
     */
    @SerializedName("temp")
    var temperature: Int? = null

    @SerializedName("dimming")
    var dimming: Int? = null

    @SerializedName("play")
    var play: Boolean? = null

    @SerializedName("ratio")
    var ratio: Int? = null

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

}
