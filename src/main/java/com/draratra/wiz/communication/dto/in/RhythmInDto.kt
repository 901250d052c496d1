/*
 * Holds a rhythm for a home or room as parsed by Gson: its name, type, per-day activation list and
 * light points.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class RhythmInDto : BaseDto {

    @SerializedName("id")
    override var id: Int? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("room_id")
    var roomId: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("days")
    var activatedWeekDays : List<Int?>? = null

    @SerializedName("sections")
    var lightPoints : List<RhythmLightPointInDto>? = null

    /**
     * Returns true when any day entry equals 1, so [0, 1, 0] gives true. A null list, null entries
     * or an all-zero list give false.
     */
    fun isEnabled() = activatedWeekDays?.any { it == 1 } ?: false

}
