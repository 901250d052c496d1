/*
 * Builds one light's state for a moment from a live light, a stored moment light, or both. Each
 * value is taken from the live light first and falls back to the stored one.
 */
package com.draratra.wiz.communication.dto.`in`

import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity

class MomentLightInDto : BaseDto {
    override var id: Int? = null
    var moment_id: Int? = null
    var typeId: Int? = null
    var modelId: Int? = null
    var light_id: Int? = null
    var state: Boolean? = null
    var scene_id: Int? = null
    var speed: Int? = null
    var ratio: Int? = null
    var r: Int? = null
    var g: Int? = null
    var b: Int? = null
    var cw: Int? = null
    var ww: Int? = null
    var temperature: Int? = null
    var dimming: Int? = null
    var icon_id: Int? = null
    var group_id: Int? = null
    var current_state: LightCurrentStatusInDto? = null

    constructor(light: WizLightEntity?, momentLight: WizMomentLightEntity?) {
        // The id and moment_id come only from the stored moment light, so they stay null when it
        // is null.
        id = momentLight?.id
        moment_id = momentLight?.moment?.id
        typeId= light?.typeId ?: momentLight?.typeId
        modelId= light?.modelId ?: momentLight?.modelId
        light_id = light?.id ?: momentLight?.light_id
        state = light?.status ?: momentLight?.status
        scene_id = light?.scene?.id ?: momentLight?.scene?.id
        speed = light?.playingSpeed ?: momentLight?.playingSpeed
        ratio = light?.ratio ?: momentLight?.ratio
        r = light?.r ?: momentLight?.r
        g = light?.g ?: momentLight?.g
        b = light?.b ?: momentLight?.b
        cw = light?.cw ?: momentLight?.cw
        ww = light?.ww ?: momentLight?.ww
        temperature = light?.curTemperature ?: momentLight?.temperature
        dimming = light?.curDimming ?: momentLight?.dimming
        icon_id = light?.iconId ?: momentLight?.iconId
        // The scene_id is overwritten with 0 whenever any colour or temperature value is set,
        // whichever source it came from. For example, r = 255 with a stored scene id of 5 ends
        // with scene_id 0, while a light carrying only dimming keeps its scene id.
        if(r != null || g != null || b != null || cw != null || ww != null || temperature != null)
            scene_id = 0
    }
}
