/*
 * Carries a scheduled preset for a room as outgoing JSON via Gson. The days list holds one flag
 * per weekday, and sections holds the preset's light points. isEnabled and setEnabled read and
 * overwrite that day list without touching any other field.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

/*
OUT DTO:
{
    "scheduled_preset_id": 1,
    "home_id": 1,
    "room_id": 1,
    "days": [ 0, 0, 0, 0, 0, 0, 1 ],
    "name": "Wed wed",
    "type": "diurnal",
    "sections": []
}
 */
data class RhythmOutDto(

    @SerializedName("scheduled_preset_id")
    var id: Int? = null,

    @SerializedName("home_id")
    var homeId: Int? = null,

    @SerializedName("room_id")
    var roomId: Int? = null,

    @SerializedName("days")
    var activatedWeekDays: List<Int>? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("sections")
    var lightPoints: List<RhythmLightPointOutDto>? = null
) {
    /**
     * Returns true when any day flag equals 1, so [0,0,0,0,0,0,1] counts as enabled; a null list
     * or all zeros gives false.
     */
    fun isEnabled(): Boolean = activatedWeekDays?.any { it == 1 } ?: false

    fun setEnabled(enabling: Boolean) {
        activatedWeekDays = if (enabling) {
            listOf(1, 1, 1, 1, 1, 1, 1)
        } else {
            listOf(0, 0, 0, 0, 0, 0, 0)
        }
    }
}
