/*
 * One sensor time window for Gson: start and end hour and minute default to 0, while duration,
 * ignore-motion duration and both motion actions default to null.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable despite its default, and on_motion and on_no_motion nest
 * SensorConfigurationActionOutDto objects.
 */
data class SensorConfigurationSectionOutDto(
	@SerializedName(value = "hour_start") var hourStart: Int? = 0,
	@SerializedName(value = "minute_start") var minuteStart: Int? = 0,
	@SerializedName(value = "hour_end") var hourEnd: Int? = 0,
	@SerializedName(value = "minute_end") var minuteEnd: Int? = 0,
	@SerializedName(value = "duration") var duration: Int? = null,
	@SerializedName(value = "ignore_motion_duration") var ignoreMotionDuration: Int? = null,
	@SerializedName(value = "on_motion") var onMotion: SensorConfigurationActionOutDto? = null,
	@SerializedName(value = "on_no_motion") var onNoMotion: SensorConfigurationActionOutDto? = null
)
