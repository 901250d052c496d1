package com.draratra.wiz.communication.dto.`in`

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One bucket of a power-consumption series. from and to are epoch seconds. Its text is its JSON: the home keeps a
 * series as the list's text (HomeFactory) and reads it back with Gson (PowerConsumptionModel).
 */
class PowerConsumptionHistoricInDto {

    @SerializedName("from")
    var from: Long? = null

    @SerializedName("to")
    var to: Long? = null

    @SerializedName("total_energy_consumed")
    var totalEnergyConsumed: Double? = null

    override fun toString(): String = Gson().toJson(this)
}
