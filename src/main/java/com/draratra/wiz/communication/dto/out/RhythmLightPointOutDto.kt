package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.data.interfaces.HasModeIntArray
import com.draratra.wiz.data.interfaces.RhythmLightPoint

/**
 * JSON keys differ from the interface names: hour is sent as "hours", minute as "minutes",
 * brightness as "dimming".
 */
data class RhythmLightPointOutDto(
    override var id: Int? = null,
    @SerializedName("hours")
    override var hour: Int? = null,
    @SerializedName("minutes")
    override var minute: Int? = null,
    @SerializedName("dimming")
    override var brightness: Int? = null,
    @SerializedName("type")
    override var type: String? = null,
    @SerializedName("mode")
    override var mode: List<Int>? = null
) : RhythmLightPoint, HasModeIntArray
