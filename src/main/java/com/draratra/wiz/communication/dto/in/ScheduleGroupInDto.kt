/*
 * Describes a schedule group as Gson reads it from JSON: a start time split into hours and
 * minutes, a duration, one repeat flag per weekday, and the member ScheduleInDto list. Every
 * property is nullable, so absent keys stay null.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class ScheduleGroupInDto : BaseDto {
    /**
     * on_end is kept as a raw string; its values are not checked here.
     */
    @SerializedName("on_end")
    var onEnd: String? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    /**
     * The seven repeat_* flags are separate Boolean? fields, out of weekday order; each may be
     * null as well as true or false.
     */
    @SerializedName("repeat_monday")
    var repeatMonday: Boolean? = null

    @SerializedName("minutes")
    var minutes: Int? = null

    @SerializedName("duration")
    var duration: Int? = null

    @SerializedName("update_date")
    var updateDate: Date? = null

    /**
     * Nested schedules are parsed into ScheduleInDto objects in the same pass.
     */
    @SerializedName("schedules")
    var schedules: List<ScheduleInDto>? = null

    @SerializedName("enabled")
    var enabled: Boolean? = null

    @SerializedName("repeat_sunday")
    var repeatSunday: Boolean? = null

    override var id: Int? = null

    @SerializedName("hours")
    var hours: Int? = null

    @SerializedName("repeat_tuesday")
    var repeatTuesday: Boolean? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    @SerializedName("repeat_saturday")
    var repeatSaturday: Boolean? = null

    @SerializedName("repeat_thursday")
    var repeatThursday: Boolean? = null

    @SerializedName("repeat_friday")
    var repeatFriday: Boolean? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("repeat_wednesday")
    var repeatWednesday: Boolean? = null
}
