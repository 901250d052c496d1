/*
 * Lists the optional capabilities of a light model, read from snake_case JSON keys; the three
 * flags start false and fan_speed_steps stays null when the key is absent.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class LightModelFeaturesInDto : BaseDto {

    @SerializedName("id")
    override var id: Int? = null

    @SerializedName("has_ratio")
    var hasRatio: Boolean? = false

    @SerializedName("has_detachable_light")
    var hasDetachableLight: Boolean? = false

    @SerializedName("has_adjustable_min_dimming")
    var hasAdjustableMinDimming: Boolean? = false

    @SerializedName("fan_speed_steps")
    var fanSpeedSteps: Int? = null
}
