/*
 * Builds the outgoing state of one light in a moment, from the live light when one is given and
 * from the stored moment light otherwise. The init block describes the light in one of three ways:
 * explicit colour channels, a colour temperature, or a scene id. It then copies dimming, speed and
 * ratio only where the scene or the light allows them. isValid reports whether any of those three
 * descriptions was filled in, and equals compares the filled-in fields.
 */
package com.draratra.wiz.communication.dto.out

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.getMultipleLightsType

/**
 * momentLight is read only when light is null. When both are null every field stays null and
 * isValid returns false.
 */
class MomentLightOutDto(light: WizLightEntity?, momentLight: WizMomentLightEntity?) {
    var light_id: Int? = null
    var state: Boolean? = null
    var scene_id: Int? = null
    var temperature: Int? = null
    var r: Int? = null
    var g: Int? = null
    var b: Int? = null
    var cw: Int? = null
    var ww: Int? = null
    var dimming: Int? = null
    var speed: Int? = null
    var ratio: Int? = null

    init {
        // The WHITE scene always sends this value, whatever temperature the light holds.
        val defaultTemperature = 3500

        if (light != null) {
            this.state = light.status
            this.light_id = light.id

            val curTemperature = light.curTemperature
            val scene = light.scene

            // For the COLOR scene the scene id is cleared, so the light is described by colour or
            // by temperature. With curTemperature 0 the r, g, b, cw and ww values are copied and
            // temperature stays null. With 2700 only temperature is set, to 2700.
            if (scene?.id == StaticScene.COLOR.typeId) {
                this.scene_id = null
                // Only fill color value if temperature is 0 or unset
                if (curTemperature == null || curTemperature == 0) {
                    this.r = light.r
                    this.g = light.g
                    this.b = light.b
                    this.cw = light.cw
                    this.ww = light.ww
                } else temperature = curTemperature
            } else if (scene?.id == StaticScene.WHITE.typeId) {
                this.scene_id = null
                this.temperature = defaultTemperature
            } else {
                // Any other scene sends its own id; with no scene this stays null.
                this.scene_id = scene?.id
            }

            // A null scene fails these `== true` checks, so dimming and speed are left null.
            if (scene?.dimmingCursorEnabled == true) {
                this.dimming = light.dimming
            }

            if (scene?.speedCursorEnabled == true) {
                this.speed = light.playingSpeed
            }

            if (light.hasRatio) {
                this.ratio = light.curRatio
            }

            // For on/off-only products this clears scene, temperature, dimming and ratio. State,
            // id, colour channels and speed are kept.
            if (listOf(light).getMultipleLightsType().isOnOffOnlyProduct()) {
                scene_id = null
                temperature = null
                dimming = null
                ratio = null
            }
        } else {
            // Safe calls leave each field null when momentLight is null.
            this.state = momentLight?.status
            this.light_id = momentLight?.id

            val curTemperature = momentLight?.curTemperature
            val scene = momentLight?.scene

            if (scene?.id == StaticScene.COLOR.typeId) {
                this.scene_id = null

                // Only fill color value if temperature is 0 or unset
                if (curTemperature == null || curTemperature == 0) {
                    this.r = momentLight?.r
                    this.g = momentLight?.g
                    this.b = momentLight?.b
                    this.cw = momentLight?.cw
                    this.ww = momentLight?.ww

                } else this.temperature = curTemperature
            } else if (scene?.id == StaticScene.WHITE.typeId) {
                this.scene_id = null
                this.temperature = defaultTemperature
            } else {
                this.scene_id = scene?.id
            }

            // The explicit null check lets momentLight be read here without a safe call.
            if (momentLight != null && scene?.dimmingCursorEnabled == true) {
                this.dimming = momentLight.dimming
            }

            if (momentLight != null && scene?.speedCursorEnabled == true) {
                this.speed = momentLight.playingSpeed
            }

            // Unlike the live-light branch, no on/off-only clearing is applied here.
            if (momentLight?.hasRatio == true) {
                this.ratio = momentLight.curRatio
            }
        }
    }

    /**
     * Colour counts only when all five channels are set. For example, r, g and b set with cw null,
     * no scene and no temperature returns false.
     */
    fun isValid(): Boolean {
        return scene_id != null || (r != null && g != null && b != null && cw != null && ww != null) || temperature != null
    }

    override fun toString(): String {
        return "  scene_id:$scene_id, state:$state, r:$r, g:$g, b:$b, cw:$cw, ww:$ww, temp:$temperature, dimming: $dimming, ratio $ratio"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is MomentLightOutDto)
            return false

        // Two instances with the same dynamic scene id are equal whatever their colour or state.
        // Otherwise the colour channels, scene_id and state must all match. Temperature, dimming,
        // speed, ratio and light_id are never compared.
        val dto = other as MomentLightOutDto?

        if (scene_id == dto!!.scene_id && this.scene_id in WizSceneEntity.dynamicScenes.map { it.id })
            return true

        if (r != dto.r)
            return false
        if (g != dto.g)
            return false
        if (b != dto.b)
            return false
        if (cw != dto.cw)
            return false
        if (ww != dto.ww)
            return false

        if (scene_id != dto.scene_id)
            return false

        return state == dto.state
    }
}
