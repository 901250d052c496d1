/*
 * Lists the events the power-consumption home screen sends to its viewmodel: a chart scope choice,
 * a pie detail request and a total request.
 */
package com.draratra.wiz.front.activities.powerconsumption

sealed class PowerConsumptionHomeViewModelInput {
    class OnTimeScopeClick(val scope: PowerConsumptionHomeFragment.Companion.ChartScope) :
        PowerConsumptionHomeViewModelInput()

    object OnGetPieChartDetail : PowerConsumptionHomeViewModelInput()
    object OnGetHomeTotal : PowerConsumptionHomeViewModelInput()
}
