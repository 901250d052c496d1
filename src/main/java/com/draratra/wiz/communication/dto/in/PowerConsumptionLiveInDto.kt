/*
 * Holds live power data parsed by Gson: the current consumption rate plus on-since and off-since
 * values, each null when absent.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class PowerConsumptionLiveInDto : BaseDto {
    override var id: Int? = null

    @SerializedName("power_consumption_rate")
    var powerConsumptionRate: Double? = null

    @SerializedName("on_since")
    var onSince: Long? = null

    @SerializedName("off_since")
    var offSince: Long? = null

}
