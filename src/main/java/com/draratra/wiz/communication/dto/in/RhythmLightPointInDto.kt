/*
 * Holds one rhythm light point as Gson reads it from JSON, mapping the server's keys onto the
 * RhythmLightPoint and HasModeIntArray properties. Colour, temperature and scene values have no
 * fields of their own and pass through the mode list instead.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.interfaces.HasModeIntArray
import com.draratra.wiz.data.interfaces.RhythmLightPoint

class RhythmLightPointInDto : BaseDto, RhythmLightPoint, HasModeIntArray {
    /**
     * The JSON key dimming lands in brightness; any key absent from the JSON leaves its property
     * null.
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
    override var mode: List<Int?>? = null

    // RhythmLightPoint declares these; here they are read from and written to the mode array.
    override var red: Int? get() = super<HasModeIntArray>.red; set(value) { super<HasModeIntArray>.red = value }
    /**
     * green, blue, temperature and sceneId follow the same pattern as red: super<HasModeIntArray>
     * picks that interface's body, because both supertypes declare each property.
     */
    override var green: Int? get() = super<HasModeIntArray>.green; set(value) { super<HasModeIntArray>.green = value }
    override var blue: Int? get() = super<HasModeIntArray>.blue; set(value) { super<HasModeIntArray>.blue = value }
    override var temperature: Int? get() = super<HasModeIntArray>.temperature; set(value) { super<HasModeIntArray>.temperature = value }
    override var sceneId: Int? get() = super<HasModeIntArray>.sceneId; set(value) { super<HasModeIntArray>.sceneId = value }
}
