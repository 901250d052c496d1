/*
 * Builds the outgoing payload for an alarm group, which Gson turns into JSON, and carries its
 * per-room schedules under the rooms key. The two-argument constructor lays an edited dto over a
 * stored WizAlarmEntity. For each field it keeps dto's value when that value is non-null, and
 * otherwise takes the entity's. The setters return this so a payload can be built in one chain.
 * Before sending, validate() gives the first user-facing problem as a string resource id, or null.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.interfaces.Nameable
import java.util.Calendar

class AlarmGroupOutDto : Nameable {

    constructor()

    /**
     * The merge leaves id and schedules unassigned, so both stay null until the caller sets them.
     */
    constructor(alarm: WizAlarmEntity, dto: AlarmGroupOutDto) {
        name = dto.name ?: alarm.name

        var alarmHour: Int? = null
        var alarmMinute: Int? = null

        // Only the hour of day (0-23) and the minute of the stored time are kept, read through
        // Calendar.getInstance() in the default time zone. For example, a time of 07:30 gives
        // hours 7 and minutes 30. If time is null, both stay null, and validate() then rejects the
        // result unless dto supplies them.
        if (alarm.time != null) {
            val calendar = Calendar.getInstance()
            calendar.time = alarm.time
            alarmHour = calendar[Calendar.HOUR_OF_DAY]
            alarmMinute = calendar[Calendar.MINUTE]
        }

        hours = dto.hours ?: alarmHour
        minutes = dto.minutes ?: alarmMinute
        enabled = dto.enabled ?: alarm.isEnabled
        repeatMonday = dto.repeatMonday ?: alarm.isRepeatMonday
        repeatTuesday = dto.repeatTuesday ?: alarm.isRepeatTuesday
        repeatWednesday = dto.repeatWednesday ?: alarm.isRepeatWednesday
        repeatThursday = dto.repeatThursday ?: alarm.isRepeatThursday
        repeatFriday = dto.repeatFriday ?: alarm.isRepeatFriday
        repeatSaturday = dto.repeatSaturday ?: alarm.isRepeatSaturday
        repeatSunday = dto.repeatSunday ?: alarm.isRepeatSunday
        // When dto has no homeId, the id comes from the entity's home reference. If there is no
        // home, homeId stays null.
        homeId = dto.homeId ?: alarm.home?.id
        duration = dto.duration ?: alarm.duration
        onEnd = dto.onEnd ?: alarm.onEnd
    }

    @SerializedName("id")
    var id: Int? = null
        /**
         * From outside the class, the id can only be changed through setId.
         */
        private set

    @SerializedName("name")
    override var name: String? = null

    /**
     * Sent under the JSON key rooms as a list of AlarmOutDto entries, each with its own roomId and
     * its own validate().
     */
    @SerializedName("rooms")
    var schedules: List<AlarmOutDto>? = null

    @SerializedName("hours")
    var hours: Int? = null

    @SerializedName("minutes")
    var minutes: Int? = null

    @SerializedName("enabled")
    var enabled: Boolean? = null

    @SerializedName("repeat_monday")
    var repeatMonday: Boolean? = null

    @SerializedName("repeat_tuesday")
    var repeatTuesday: Boolean? = null

    @SerializedName("repeat_wednesday")
    var repeatWednesday: Boolean? = null

    @SerializedName("repeat_thursday")
    var repeatThursday: Boolean? = null

    @SerializedName("repeat_friday")
    var repeatFriday: Boolean? = null

    @SerializedName("repeat_saturday")
    var repeatSaturday: Boolean? = null

    @SerializedName("repeat_sunday")
    var repeatSunday: Boolean? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("duration")
    var duration: Int? = null

    @SerializedName("on_end")
    var onEnd: String? = null

    // Returns the string resource of the first validation error, or null when valid.
    fun validate(): Int? = when {
        // The checks run in order and the first match wins, so an empty name is reported before a
        // bad time. An empty name fails, but a null name passes. Hours must be 0-23 and minutes
        // 0-59, so hours 24 or minutes 60 gives the time error. A homeId of -1 counts as no home
        // selected.
        name?.isEmpty() == true -> R.string.General_PleaseEnterAName
        hours == null -> R.string.General_PleaseSelectAValidTime
        minutes == null -> R.string.General_PleaseSelectAValidTime
        hours?.let { it < 0 || it > 23 } == true -> R.string.General_PleaseSelectAValidTime
        minutes?.let { it < 0 || it > 59 } == true -> R.string.General_PleaseSelectAValidTime
        homeId == null || homeId == -1 -> R.string.General_PleaseSelectAHome
        else -> null
    }

    /**
     * Each setter assigns one field and returns this, so calls can be chained, for example
     * AlarmGroupOutDto().setHours(7).setMinutes(30).setHomeId(3).
     */
    fun setId(id: Int?): AlarmGroupOutDto {
        this.id = id
        return this
    }

    fun setName(name: String): AlarmGroupOutDto {
        this.name = name
        return this
    }

    fun setHours(hours: Int?): AlarmGroupOutDto {
        this.hours = hours
        return this
    }

    fun setMinutes(minutes: Int?): AlarmGroupOutDto {
        this.minutes = minutes
        return this
    }

    fun setEnabled(enabled: Boolean?): AlarmGroupOutDto {
        this.enabled = enabled
        return this
    }

    fun setRepeatMonday(repeatMonday: Boolean): AlarmGroupOutDto {
        this.repeatMonday = repeatMonday
        return this
    }

    fun setRepeatTuesday(repeatTuesday: Boolean): AlarmGroupOutDto {
        this.repeatTuesday = repeatTuesday
        return this
    }

    fun setRepeatWednesday(repeatWednesday: Boolean): AlarmGroupOutDto {
        this.repeatWednesday = repeatWednesday
        return this
    }

    fun setRepeatThursday(repeatThursday: Boolean): AlarmGroupOutDto {
        this.repeatThursday = repeatThursday
        return this
    }

    fun setRepeatFriday(repeatFriday: Boolean): AlarmGroupOutDto {
        this.repeatFriday = repeatFriday
        return this
    }

    fun setRepeatSaturday(repeatSaturday: Boolean): AlarmGroupOutDto {
        this.repeatSaturday = repeatSaturday
        return this
    }

    fun setRepeatSunday(repeatSunday: Boolean): AlarmGroupOutDto {
        this.repeatSunday = repeatSunday
        return this
    }

    fun setHomeId(homeId: Int?): AlarmGroupOutDto {
        this.homeId = homeId
        return this
    }

    fun setDuration(duration: Int?): AlarmGroupOutDto {
        this.duration = duration
        return this
    }

    fun setOnEnd(onEnd: String?): AlarmGroupOutDto {
        this.onEnd = onEnd
        return this
    }
}
