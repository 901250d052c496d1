/*
 * Describes a target light state (RGB and cool/warm white channels, dimming, scene, temperature
 * and fan settings) that Gson writes under snake_case keys. Callers build a partial state with the
 * constructor for a color, scene or temperature request. fillEmptyWithFallbackValues then
 * completes the missing values from the light's current state and clears the fields of the modes
 * not chosen. It mutates and returns this, so later serialization or comparison sees the filled
 * values, and equals and hashCode compare all seventeen fields.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.status.LightStatus

open class LightStateOutDto {
    constructor() {}
    /**
     * Color request: sets the five channels, dimming, status, ratio and fan speed; mode, scene,
     * speed, playing status, temperature and the other fan fields stay null.
     */
    constructor(
        r: Int?,
        g: Int?,
        b: Int?,
        cw: Int?,
        ww: Int?,
        dimming: Int?,
        status: Boolean?,
        ratio: Int?,
        fanSpeed: Int?
    ) : this(r, g, b, cw, ww, dimming, null, null, null, null, status, null, ratio, fanSpeed, null, null, null) {
    }

    /**
     * Scene request: sets scene id, speed and playing status with dimming, status, ratio and fan
     * speed, and leaves all channels and temperature null.
     */
    constructor(
        sceneId: Int?,
        dimming: Int?,
        status: Boolean?,
        playingStatus: Boolean?,
        speed: Int?,
        ratio: Int?,
        fanSpeed: Int?
    ) : this(null, null, null, null, null, dimming, null, sceneId, speed, playingStatus, status, null, ratio, fanSpeed, null, null, null) {
    }

    /**
     * Temperature request: the first argument is stored in temperature.
     */
    constructor(
        temperature: Int?,
        dimming: Int?,
        status: Boolean?,
        ratio: Int?,
        fanSpeed: Int?
    ) : this(null, null, null, null, null, dimming, null, null, null, null, status, temperature, ratio, fanSpeed, null, null, null) {
    }

    /**
     * Every other constructor with arguments delegates here.
     */
    constructor(
        r: Int?,
        g: Int?,
        b: Int?,
        cw: Int?,
        ww: Int?,
        dimming: Int?,
        mode: Int?,
        sceneId: Int?,
        speed: Int?,
        playingStatus: Boolean?,
        status: Boolean?,
        colorTemperature: Int?,
        ratio: Int?,
        fanSpeed: Int?,
        fanState: Int?,
        fanMode: Int?,
        fanRevrs: Int?
    ) {
        this.r = r
        this.g = g
        this.b = b
        this.cw = cw
        this.ww = ww
        this.dimming = dimming
        this.mode = mode
        this.sceneId = sceneId
        this.speed = speed
        this.playingStatus = playingStatus
        this.status = status
        temperature = colorTemperature
        this.ratio = ratio
        this.fanSpeed = fanSpeed
        this.fanState = fanState
        this.fanMode = fanMode
        this.fanRevrs = fanRevrs
    }

    @SerializedName("r")
    var r: Int? = null

    @SerializedName("g")
    var g: Int? = null

    @SerializedName("b")
    var b: Int? = null

    @SerializedName("cw")
    var cw: Int? = null

    @SerializedName("ww")
    var ww: Int? = null

    @SerializedName("dimming")
    var dimming: Int? = null

    @SerializedName("mode")
    var mode: Int? = null

    @SerializedName("scene_id")
    var sceneId: Int? = null

    @SerializedName("speed")
    var speed: Int? = null

    @SerializedName("playing_status")
    var playingStatus: Boolean? = null

    /**
     * status is written under the JSON key state.
     */
    @SerializedName("state")
    var status: Boolean? = null

    @SerializedName("temperature")
    var temperature: Int? = null

    @SerializedName("ratio")
    var ratio: Int? = null

    @SerializedName("fan_speed")
    var fanSpeed: Int? = null

    @SerializedName("fan_state")
    var fanState: Int? = null

    @SerializedName("fan_mode")
    var fanMode: Int? = null

    /**
     * fanRevrs is written under fan_reverse.
     */
    @SerializedName("fan_reverse")
    var fanRevrs: Int? = null

    /**
     * Reads the light's current values: curCwWw is a pair with cool white first and warm white
     * second. Status counts as on only when curStatus contains LightStatus.ON, so the fallback
     * status from this path is never null.
     */
    fun fillEmptyWithFallbackValues(entity: WizLightEntity): LightStateOutDto {
        return fillEmptyWithFallbackValues(
            entity.curColorWithWhite?.r,
            entity.curColorWithWhite?.g,
            entity.curColorWithWhite?.b,
            entity.curCwWw?.first,
            entity.curCwWw?.second,
            entity.curDimming,
            entity.curScene?.id,
            entity.curSceneSpeed,
            entity.playingStatus,
            entity.curStatus.contains(LightStatus.ON),
            entity.curTemperature
        )
    }

    /**
     * Picks one mode by precedence. Any set channel means color, otherwise a scene id means scene,
     * otherwise a temperature means temperature. When none is set, the mode fields stay as they
     * are.
     */
    fun fillEmptyWithFallbackValues(
        curR: Int?, curG: Int?, curB: Int?, curCW: Int?,
        curWW: Int?, curDimming: Int?, curScene: Int?, curSpeed: Int?, curPlayingStatus: Boolean?, curStatus: Boolean?,
        curTemperature: Int?
    ): LightStateOutDto {
        // Color wins whenever any one channel is set, even if a scene or temperature was also
        // given.
        if (r == null && g == null && b == null && cw == null && ww == null) {
            if (sceneId != null) {
                r = null; g = null; b = null; cw = null; ww = null
                // Speed keeps its own value, else the current speed, else 100; e.g. speed null and
                // curSpeed 40 gives 40. Playing status likewise defaults to the current value and
                // then true.
                speed = if (speed == null) curSpeed ?: 100 else speed
                playingStatus = playingStatus ?: curPlayingStatus ?: true
                // A scene request drops any temperature the caller also set.
                temperature = null
            } else if (temperature != null) {
                r = null; g = null; b = null; cw = null; ww = null
                // A temperature request drops all channel and scene fields.
                mode = null; sceneId = null; speed = null; playingStatus = null
            }
        } else {
            // Missing channels fall back to the current value, then 0. E.g. only r=255 set, curG
            // 10 and curB null gives r=255, g=10, b=0.
            r = r ?: curR ?: 0
            g = g ?: curG ?: 0
            b = b ?: curB ?: 0
            cw = cw ?: curCW ?: 0
            ww = ww ?: curWW ?: 0
            // Color mode clears every scene and temperature field, so the result carries one
            // mode's fields only.
            mode = null
            sceneId = null
            speed = null
            playingStatus = null
            temperature = null
        }
        // An explicit dimming is kept. Otherwise the current dimming is used when it is at least
        // 10, and a current value below 10 becomes 100; e.g. curDimming 5 gives 100, while 60
        // gives 60.
        dimming = dimming ?: (if ((curDimming ?: 100) >= 10) curDimming else 100)
        // Status defaults to the current status and then to on.
        status = status ?: curStatus ?: true
        // When the result is off, dimming, ratio and all fan fields are cleared. Color, scene and
        // temperature fields are kept.
        if (status == false) {
            dimming = null
        }
        if (status == false) {
            ratio = null
        }
        if (status == false) {
            fanSpeed = null
        }
        if (status == false) {
            fanState = null
        }
        if (status == false) {
            fanMode = null
        }
        if (status == false) {
            fanRevrs = null
        }
        // Returns the same instance, so the call can be chained.
        return this
    }

    override fun toString(): String {
        return "LightStateOutDto(r=$r, g=$g, b=$b, cw=$cw, ww=$ww, dimming=$dimming, mode=$mode, sceneId=$sceneId, speed=$speed, playingStatus=$playingStatus, status=$status, temperature=$temperature, ratio=$ratio, fanSpeed=$fanSpeed, fanState=$fanState, fanMode=$fanMode, fanRevrs=$fanRevrs )"
    }

    /**
     * Compares every field by value, so two separately built states for the same target are equal.
     * The is check lets subclass instances match too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LightStateOutDto) {
            return false
        }
        if (r != other.r) {
            return false
        }
        if (g != other.g) {
            return false
        }
        if (b != other.b) {
            return false
        }
        if (cw != other.cw) {
            return false
        }
        if (ww != other.ww) {
            return false
        }
        if (dimming != other.dimming) {
            return false
        }
        if (mode != other.mode) {
            return false
        }
        if (sceneId != other.sceneId) {
            return false
        }
        if (speed != other.speed) {
            return false
        }
        if (playingStatus != other.playingStatus) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (temperature != other.temperature) {
            return false
        }
        if (ratio != other.ratio) {
            return false
        }
        if (fanSpeed != other.fanSpeed) {
            return false
        }
        if (fanState != other.fanState) {
            return false
        }
        if (fanMode != other.fanMode) {
            return false
        }
        if (fanRevrs != other.fanRevrs) {
            return false
        }
        return true
    }

    /**
     * Hashes the same seventeen fields as equals uses. Because they are mutable, changing one
     * after the object is stored as a hash key breaks lookups.
     */
    override fun hashCode(): Int {
        return listOf(
            r, g, b, cw, ww, dimming, mode, sceneId, speed, playingStatus,
            status, temperature, ratio, fanSpeed, fanState, fanMode, fanRevrs
        ).hashCode()
    }
}
