/*
 * Parses a sensor configuration: its id, its sections from the "sections" key and its active week
 * days from the "days" key.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class SensorConfigurationInDto : BaseDto {
    override var id: Int? = null
    @SerializedName("sections") var sensorConfigurationSections: List<SensorConfigurationSectionInDto>? = null
    @SerializedName("days") var activatedWeekDays: List<Int>? = null
}
