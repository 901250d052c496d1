package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

/*
OUT DTO:
{
    "days": [ 1, 1, 1, 1, 1, 1, 1 ],
    "sections": []
}
 */
data class SensorConfigurationOutDto(
    @SerializedName("days")
    var activatedWeekDays: List<Int?>? = null,

    @SerializedName("sections")
    var sensorConfigurationSections: List<SensorConfigurationSectionOutDto>? = null
)
