package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.interfaces.HasModeIntArray
import com.draratra.wiz.data.interfaces.RhythmLightPoint

class RhythmLightPointInDto : BaseDto, RhythmLightPoint, HasModeIntArray {
    /**
     * The JSON key is "dimming", not "brightness". The property name comes from RhythmLightPoint,
     * so renaming either side breaks the mapping or the interface.
     */
    @SerializedName("dimming")
    override var brightness: Int? = null

    var rhythmId: Int? = null
    override var id: Int? = null

    @SerializedName("hours")
    override var hour: Int? = null

    @SerializedName("minutes")
    override var minute: Int? = null

    @SerializedName("type")
    override var type: String? = null

    @SerializedName("mode")
    override var mode: List<Int>? = null
}
