/*
 * Maps one schedule from JSON through Gson, carrying its home, room and group ids, timing, weekday
 * repeat flags and light setting. Unlike RhythmLightPointInDto, mode is held as an untyped
 * JsonArray, so callers must read its elements themselves.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class ScheduleInDto : BaseDto {
    /**
     * config_counter is only stored; this class neither compares nor increments it.
     */
    @SerializedName("config_counter")
    var configCounter: Int? = null

    @SerializedName("on_end")
    var onEnd: String? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("minutes")
    var minutes: Int? = null

    @SerializedName("update_date")
    var updateDate: Date? = null

    @SerializedName("enabled")
    var enabled: Boolean? = null

    @SerializedName("schedule_group_id")
    var scheduleGroupId: Int? = null

    override var id: Int? = null

    @SerializedName("hours")
    var hours: Int? = null

    @SerializedName("id_in_home")
    var idInHome: Int? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    /**
     * status is a Boolean separate from enabled; both are read independently and either may be
     * null.
     */
    @SerializedName("status")
    var status: Boolean? = null

    @SerializedName("config_ts")
    var configTs: Date? = null

    @SerializedName("intent")
    var intent: Int? = null

    @SerializedName("room_id")
    var roomId: Int? = null

    /**
     * Kept as a raw JsonArray, so elements of any JSON type survive parsing; extracting colour or
     * other values from it is left to the caller.
     */
    @SerializedName("mode")
    var mode: JsonArray? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("duration")
    var duration: Int? = null

    /**
     * dimming keeps its JSON name here, whereas RhythmLightPointInDto maps the same key to
     * brightness.
     */
    @SerializedName("dimming")
    var dimming: Int? = null

    /**
     * The weekday flags mirror those on ScheduleGroupInDto in a different order; declaration order
     * has no effect on Gson mapping.
     */
    @SerializedName("repeat_wednesday")
    var repeatWednesday: Boolean? = null

    @SerializedName("repeat_monday")
    var repeatMonday: Boolean? = null

    @SerializedName("repeat_sunday")
    var repeatSunday: Boolean? = null

    @SerializedName("repeat_tuesday")
    var repeatTuesday: Boolean? = null

    @SerializedName("repeat_saturday")
    var repeatSaturday: Boolean? = null

    @SerializedName("repeat_thursday")
    var repeatThursday: Boolean? = null

    @SerializedName("repeat_friday")
    var repeatFriday: Boolean? = null
}
