/*
 * Parses one timed section of a sensor configuration: a start and end hour and minute, duration
 * and threshold values, and two nested actions, one for motion and one for no motion.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.interfaces.HasDuration
import java.util.Date

class SensorConfigurationSectionInDto : BaseDto, HasDuration {
    override var id: Int? = null
    /**
     * roomId, configurationId and activatedWeekDays have no annotation, so Gson matches them by
     * property name under its default naming.
     */
    var roomId: Int? = null
    var configurationId: Int? = null
    var activatedWeekDays: List<Int>? = null
    @SerializedName("hour_start") var hourStart: Int? = null
    @SerializedName("minute_start") var minuteStart: Int? = null
    @SerializedName("hour_end") var hourEnd: Int? = null
    @SerializedName("minute_end") var minuteEnd: Int? = null
    @SerializedName("duration") override var duration: Int? = null
    @SerializedName("ignore_motion_duration") var ignoreMotionDuration: Int? = null
    @SerializedName("lux_threshold") var luxThreshold: Int? = null
    @SerializedName("on_no_motion") var onNoMotion: SensorConfigurationActionInDto? = null
    @SerializedName("on_motion") var onMotion: SensorConfigurationActionInDto? = null
    override var time: Date? = null
}
