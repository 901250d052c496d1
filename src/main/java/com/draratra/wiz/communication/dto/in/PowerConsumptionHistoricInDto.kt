package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * One bucket of a power-consumption series. from and to are epoch seconds.
 */
class PowerConsumptionHistoricInDto {

    @SerializedName("from")
    var from: Long? = null

    @SerializedName("to")
    var to: Long? = null

    @SerializedName("total_energy_consumed")
    var totalEnergyConsumed: Double? = null
}
