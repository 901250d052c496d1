/*
 * Carries a light's record in the older camelCase payload layout, as an open class whose open
 * properties a subclass can override. It holds color channels, dimming, fan settings, playback and
 * four favorite slots kept as raw JSON arrays. It also derives whether every color channel is zero
 * or missing.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.JsonArray
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

open class LightInDtoLegacy : BaseDto {

    /**
     * Assigning null through this setter stores -1 instead; a reflection-based parser such as Gson
     * writes the backing field directly, so the property can still end up null.
     */
    open var groupId: Int? = null
        set(value) {
            field = value ?: -1
        }

    open var mqttCd: Int? = null

    open var state: Boolean? = null

    open var status: Boolean? = null

    open var updateDate: Date? = null

    open var temperature: Int? = null

    open var favorite4: JsonArray? = null

    open var timestamp: Long? = null

    open var type: Int? = null

    open var play: Boolean? = null

    open var fwVersion: String? = null

    open var mqttReconnectCount: Int? = null

    open var speed: Int? = null

    open var ww: Int? = null

    open var synchronizationDate: Date? = null

    /**
     * Same null-to-minus-one rule as groupId, and it is likewise bypassed when the field is
     * written directly.
     */
    open var roomId: Int? = null
        set(value) {
            field = value ?: -1
        }

    open var fanRevrs: Int? = null

    open var currentScene: SceneInDto? = null

    open var favorite1: JsonArray? = null

    open var cw: Int? = null

    open var macAddress: String? = null

    override var id: Int? = null

    open var creationDate: Date? = null

    open var name: String? = null

    open var playingStatus: Boolean? = null

    open var playingSpeed: Int? = null

    open var ratio: Int? = null

    open var b: Int? = null

    open var rssi: Int? = null

    open var ip: String? = null

    open var isConnected: Boolean? = null

    open var fadeInTempo: Int? = null

    open var fadeOutTempo: Int? = null

    open var homeId: Int? = null

    open var dimming: Int? = null

    open var modelId: Int? = null

    open var dimmingCorrect: Int? = null

    open var g: Int? = null

    open var favorite2: JsonArray? = null

    open var fanState: Int? = null

    open var displayOrder: Int? = null

    open var localSsid: String? = null

    open var lock: Boolean? = null

    open var isHomeLocked: Boolean? = null

    open var favorite3: JsonArray? = null

    open var iconId: Int? = null

    open var deletionDate: Date? = null

    open var r: Int? = null

    open var fanSpeed: Int? = null

    open var startupMode: String? = null

    open var wifiReconnectCount: Int? = null

    open var fwUpdateStatus: Int? = null

    open var fadeNightEnable: Boolean? = null

    open var fanMode: Int? = null

    /**
     * Nulls count as 0: with r null, g, b, cw and ww at 0 and temperature 2700, the result is
     * false; with temperature also null, it is true.
     */
    val allColorFieldsZero: Boolean
        get() = (r ?: 0) == 0
                && (g ?: 0) == 0
                && (b ?: 0) == 0
                && (cw ?: 0) == 0
                && (ww ?: 0) == 0
                && (temperature ?: 0) == 0

}
