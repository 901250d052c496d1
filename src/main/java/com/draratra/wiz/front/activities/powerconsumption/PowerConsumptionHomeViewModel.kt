/*
 * Turns the home power-consumption screen's events into requests to a PowerConsumptionModel, and
 * turns the model's results back into screen outputs. Each screen event first shows the progress
 * bar it belongs to and then sends a database or API request on the model's input stream. Each
 * model result hides that bar and forwards the data, except the database pie result, which sums
 * light rates per room first. Both subscriptions are made in init and tied to compositeDisposable,
 * so they end together.
 */
package com.draratra.wiz.front.activities.powerconsumption

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy

class PowerConsumptionHomeViewModel :
    BaseMVVMViewModel<PowerConsumptionHomeViewModelInput, PowerConsumptionHomeViewModelOutput>() {

    /**
     * Both directions run through this model's input and output streams; the viewmodel keeps no
     * chart data of its own.
     */
    override val model = PowerConsumptionModel()

    init {

        input.subscribe {
            when (it) {
                is PowerConsumptionHomeViewModelInput.OnGetHomeTotal -> {
                    // The total bar stays visible until a total result comes back, whether it
                    // comes from the database or from the API.
                    output.onNext(PowerConsumptionHomeViewModelOutput.TotalProgressBar(true))
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeTotalDB)
                }
                is PowerConsumptionHomeViewModelInput.OnTimeScopeClick -> {
                    output.onNext(PowerConsumptionHomeViewModelOutput.BarChartProgressBar(true))

                    // Each chart scope maps to one database read. An API result with a scope is
                    // handled the same way below.
                    when (it.scope) {
                        PowerConsumptionHomeFragment.Companion.ChartScope.Hourly -> {
                            model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast24HoursDB)
                        }
                        PowerConsumptionHomeFragment.Companion.ChartScope.Daily -> {
                            model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast7DaysDB)
                        }
                        PowerConsumptionHomeFragment.Companion.ChartScope.Weekly -> {
                            model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast4WeeksDB)
                        }
                    }
                }
                is PowerConsumptionHomeViewModelInput.OnGetPieChartDetail -> {
                    // The database pie read is sent before the bar is shown. The pie bar is hidden
                    // only by the API status result, not by the database pie result.
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionPieInHomeDB)
                    output.onNext(PowerConsumptionHomeViewModelOutput.PieChartProgressBar(true))

                    // The home id is read from HomeManager when the event arrives, so the fetch
                    // targets whichever home is current at that moment.
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionInHomeAPI(HomeManager.currentHomeId))
                }
            }

        }.disposedBy(compositeDisposable)

        // Each result type is matched separately; any other model output is ignored.
        model.output.subscribe {
            when (it) {
                is PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI -> {
                    // API and database bar results are treated the same way: hide the bar, then
                    // pass the result's scope and data through unchanged.
                    output.onNext(PowerConsumptionHomeViewModelOutput.BarChartProgressBar(false))
                    output.onNext(
                        PowerConsumptionHomeViewModelOutput.UpdateBarCharts(
                            it.scope,
                            it.data
                        )
                    )
                }
                is PowerConsumptionModelOutput.OnPowerConsumptionHomeTotalUpdatedFromAPI -> {
                    output.onNext(PowerConsumptionHomeViewModelOutput.TotalProgressBar(false))
                    output.onNext(PowerConsumptionHomeViewModelOutput.UpdateHomeTotal(it.value))
                }
                is PowerConsumptionModelOutput.HomePowerConsumptionResultFromDB -> {
                    output.onNext(PowerConsumptionHomeViewModelOutput.BarChartProgressBar(false))
                    output.onNext(
                        PowerConsumptionHomeViewModelOutput.UpdateBarCharts(
                            it.scope,
                            it.items
                        )
                    )
                }
                is PowerConsumptionModelOutput.PowerConsumptionHomeTotalFromDB -> {
                    output.onNext(PowerConsumptionHomeViewModelOutput.TotalProgressBar(false))
                    output.onNext(PowerConsumptionHomeViewModelOutput.UpdateHomeTotal(it.value))
                }
                is PowerConsumptionModelOutput.OnPowerConsumptionUpdatedFromAPI -> {
                    output.onNext(PowerConsumptionHomeViewModelOutput.PieChartProgressBar(false))
                    output.onNext(
                        PowerConsumptionHomeViewModelOutput.UpdatePieFromApiStatus(
                            it.success
                        )
                    )
                }
                is PowerConsumptionModelOutput.PowerConsumptionPieResultFromDB -> {
                    // Database pie items go through the per-room aggregation, and no progress bar
                    // changes here.
                    output.onNext(
                        PowerConsumptionHomeViewModelOutput.UpdatePieCharts(
                            convertLightsToPieData(it.items)
                        )
                    )
                }
                else -> {}
            }

        }.disposedBy(compositeDisposable)
    }

    // Sums the lights' power consumption rates per room name, largest first.
    private fun convertLightsToPieData(lights: List<WizLightEntity>?): List<Pair<Double, String?>>? {
        // A null list returns null, while an empty list returns an empty list.
        lights?.let {
            // Lights with no room, or a room with no name, all fall under the null key. For
            // example, Kitchen 5.0, Kitchen null and no-room 2.0 give [(5.0, "Kitchen"), (2.0,
            // null)].
            val roomList = it.groupBy { wizLightEntity ->
                wizLightEntity.room?.name
            }

            return roomList.map { entry ->
                val sum = entry.value.sumOf {
                    // A missing rate counts as zero, so the light still belongs to its room's
                    // group.
                    it.powerConsumptionRate ?: 0.0
                }
                Pair(sum, entry.key)
            }.sortedByDescending { it.first }
        }
        return null
    }
}
