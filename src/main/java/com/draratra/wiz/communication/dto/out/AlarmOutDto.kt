/*
 * Builds the outgoing payload for a single room's alarm schedule, which Gson serializes. Like the
 * group payload, the two-argument constructor overlays a partial dto on a stored WizAlarmEntity.
 * It keeps dto's non-null values and falls back to the entity's. Chained setters fill the fields,
 * and validate() returns the string resource id of the first error.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt

class AlarmOutDto {

    constructor()

    /**
     * id is not copied, so it stays null unless setId is called. The entity's mode is converted
     * with parseIntArrayStringToArrayInt, and a null mode stays null.
     */
    constructor(alarm: WizAlarmEntity, dto: AlarmOutDto) {
        roomId = dto.roomId ?: alarm.room?.id
        status = dto.status ?: alarm.status
        dimming = dto.dimming ?: alarm.dimming
        mode = dto.mode ?: alarm.mode?.parseIntArrayStringToArrayInt()
        intent = dto.intent ?: alarm.intent
        scheduleGroupId = dto.scheduleGroupId ?: alarm.scheduleGroupId
    }

    @SerializedName("id")
    var id: Int? = null
        private set

    @SerializedName("room_id")
    var roomId: Int? = null

    @SerializedName("status")
    var status: Boolean? = null

    @SerializedName("dimming")
    var dimming: Int? = null

    /**
     * Serialized as a JSON array of integers.
     */
    @SerializedName("mode")
    var mode: Array<Int>? = null

    @SerializedName("intent")
    var intent: Int? = null

    @SerializedName("schedule_group_id")
    var scheduleGroupId: Int? = null

    // Returns the string resource of the first validation error, or null when valid.
    // A light mode is only required for intents that actually use one.
    fun validate(): Int? = when {
        // A roomId of -1 counts as no room. When mode is null, only the ON_ONLY, OFF and
        // ON_WITH_DIMMING_WITHOUT_MODE intents pass. Any other intent, including a null intent,
        // gets the light-mode error.
        roomId == null || roomId == -1 -> R.string.General_PleaseSelectARoom
        (mode == null) && (intent != ScheduleIntent.ON_ONLY.id && intent != ScheduleIntent.OFF.id && intent != ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE.id) -> R.string.Schedules_PleaseSelectALightMode
        else -> null
    }

    /**
     * Each setter assigns one field and returns this, so a schedule can be built in one chain.
     */
    fun setId(id: Int?): AlarmOutDto {
        this.id = id
        return this
    }

    fun setRoomId(roomId: Int?): AlarmOutDto {
        this.roomId = roomId
        return this
    }

    fun setStatus(status: Boolean?): AlarmOutDto {
        this.status = status
        return this
    }

    fun setDimming(dimming: Int?): AlarmOutDto {
        this.dimming = dimming
        return this
    }

    fun setMode(mode: Array<Int>?): AlarmOutDto {
        this.mode = mode
        return this
    }

    fun setIntent(intent: Int?): AlarmOutDto {
        this.intent = intent
        return this
    }

    fun setScheduleGroupId(scheduleGroupId: Int?): AlarmOutDto {
        this.scheduleGroupId = scheduleGroupId
        return this
    }
}
