/*
 * Holds the live state of one light or fan device read from JSON, such as colour channels,
 * dimming, temperature, speed, on/off status and fan settings. Every value is nullable.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.enums.types.StaticScene

class LightCurrentStatusInDto : BaseDto {

    @SerializedName("b")
    var b: Int? = null

    @SerializedName("cw")
    var cw: Int? = null

    @SerializedName("dimming")
    var dimming: Int? = null

    @SerializedName("fan_mode")
    var fanMode: Int? = null

    /**
     * The Kotlin name fanRevrs is bound to the "fan_reverse" key, so only the annotation decides
     * the JSON mapping.
     */
    @SerializedName("fan_reverse")
    var fanRevrs: Int? = null

    @SerializedName("fan_speed")
    var fanSpeed: Int? = null

    @SerializedName("fan_state")
    var fanState: Int? = null

    @SerializedName("g")
    var g: Int? = null

    override var id: Int? = null

    @SerializedName("r")
    var r: Int? = null

    @SerializedName("ratio")
    var ratio: Int? = null

    @SerializedName("speed")
    var speed: Int? = null

    @SerializedName("status")
    var status: Boolean? = null

    @SerializedName("temperature")
    var temperature: Int? = null

    @SerializedName("ww")
    var ww: Int? = null

    /**
     * This defaults to StaticScene.COLOR's typeId rather than null, so a payload without
     * "scene_id" reads as that scene.
     */
    @SerializedName("scene_id")
    var sceneId: Int? = StaticScene.COLOR.typeId
}
