/*
 * Lists the events the home viewmodel emits to its screen. These are the data for the total and
 * for the bar and pie charts, the API status of the pie fetch, and show or hide flags for the
 * three progress bars.
 */
package com.draratra.wiz.front.activities.powerconsumption

import com.draratra.wiz.communication.dto.`in`.PowerConsumptionHistoricInDto

sealed class PowerConsumptionHomeViewModelOutput {
    class UpdateHomeTotal(val value: Double?) : PowerConsumptionHomeViewModelOutput()
    class UpdateBarCharts(
        val scope: PowerConsumptionHomeFragment.Companion.ChartScope,
        val data: List<PowerConsumptionHistoricInDto>?
    ) :
        PowerConsumptionHomeViewModelOutput()

    /**
     * Each pair holds a room's summed rate and then its name. The name is null for lights without
     * a named room, and the list is sorted from largest to smallest sum.
     */
    class UpdatePieCharts(val data: List<Pair<Double, String?>>?) :
        PowerConsumptionHomeViewModelOutput()

    class UpdatePieFromApiStatus(val success: Boolean) :
        PowerConsumptionHomeViewModelOutput()

    class BarChartProgressBar(val showing: Boolean) :
        PowerConsumptionHomeViewModelOutput()

    class PieChartProgressBar(val showing: Boolean) :
        PowerConsumptionHomeViewModelOutput()

    class TotalProgressBar(val showing: Boolean) :
        PowerConsumptionHomeViewModelOutput()
}
