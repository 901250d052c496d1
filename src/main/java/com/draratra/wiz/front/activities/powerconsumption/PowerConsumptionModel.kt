/*
 * Serves the power-consumption screens by reacting to requests on the input stream and answering
 * on the output stream. Requests ending in DB read the current home from the local store and emit
 * cached chart data while its update date is still ahead of now. Otherwise they push the matching
 * API request back into input, so the fetch runs through the same handler. API requests emit the
 * fetched list first and then store it with a new freshness date for the next DB request. Pie and
 * room requests forward live light or room streams from the DAOs, and every subscription is
 * collected in compositeDisposable.
 */
package com.draratra.wiz.front.activities.powerconsumption

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.PowerConsumptionHistoricInDto
import com.draratra.wiz.communication.webservicemgmt.api.PowerConsumptionRestAPI
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.date.toOneDayLater
import com.draratra.wiz.utils.date.toOneHourLater
import com.draratra.wiz.utils.date.toOneWeekLater
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

class PowerConsumptionModel : BaseMVVMModel<PowerConsumptionModelInput, PowerConsumptionModelOutput>() {
    init {
        // Every request is handled inside this one subscriber. The when has no else branch, so an
        // input type not matched below does nothing.
        input.subscribe {
            when (it) {
                is PowerConsumptionModelInput.GetPowerConsumptionHomeLast24HoursAPI -> {
                    // Hourly scope: on success the list goes to the chart first and is then
                    // cached, so showing the data does not wait for the write.
                    PowerConsumptionRestAPI.getHomePowerConsumptionLast24Hours(it.homeId)
                        .subscribe({ consumptionInList ->
                            output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI(PowerConsumptionHomeFragment.Companion.ChartScope.Hourly, consumptionInList))
                            // This partial DTO carries only the id and the fields for this scope,
                            // and it is merged into the stored home. The id is the homeId of the
                            // request.
                            val fakeDto = HomeInDto().also { homeInDto ->
                                homeInDto.id = it.homeId
                                // The cache stays fresh until one hour after the end of the newest
                                // bucket. For example, if the last bucket ends at 14:00, the cache
                                // is valid until 15:00. An empty list leaves the date unset.
                                homeInDto.powerConsumptionLast24HoursUpdateDate = consumptionInList?.lastOrNull()?.to?.toOneHourLater()
                                homeInDto.powerConsumptionLast24Hours = consumptionInList
                            }
                            // Only the success path writes the cache, so a failed fetch leaves the
                            // stored list and its date as they were.
                            HomeFactory.mergeAndUpdateOnRealmThreadPool(fakeDto)
                        },
                            { e ->
                                output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI(PowerConsumptionHomeFragment.Companion.ChartScope.Hourly, null))
                                // On failure the chart still gets an Hourly update carrying a null
                                // list, so a listener waiting on this scope gets an answer.
                                logCrashlyticsException(e)
                            }).disposedBy(compositeDisposable)
                }
                is PowerConsumptionModelInput.GetPowerConsumptionHomeLast7DaysAPI -> {
                    // The Daily scope follows the same steps as the hourly one, with its own
                    // endpoint and its own cache fields.
                    PowerConsumptionRestAPI.getHomePowerConsumptionLast7Days(it.homeId).subscribe({ consumptionInList ->
                        output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI(PowerConsumptionHomeFragment.Companion.ChartScope.Daily, consumptionInList))
                        val fakeDto = HomeInDto().also { homeInDto ->
                            homeInDto.id = it.homeId
                            // The cache stays fresh for one day past the end of the newest bucket.
                            // For example, a last bucket ending at Tuesday 00:00 stays valid until
                            // Wednesday 00:00.
                            homeInDto.powerConsumptionLast7DaysUpdateDate = consumptionInList?.lastOrNull()?.to?.toOneDayLater()
                            homeInDto.powerConsumptionLast7Days = consumptionInList
                        }
                        HomeFactory.mergeAndUpdateOnRealmThreadPool(fakeDto)
                    },
                        { e ->
                            output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI(PowerConsumptionHomeFragment.Companion.ChartScope.Daily, null))
                            logCrashlyticsException(e)
                        }).disposedBy(compositeDisposable)
                }

                is PowerConsumptionModelInput.GetPowerConsumptionHomeLast4WeeksAPI -> {
                    // The Weekly scope follows the same steps again, using the 4-week endpoint and
                    // cache fields.
                    PowerConsumptionRestAPI.getHomePowerConsumptionLast4Weeks(it.homeId).subscribe({ consumptionInList ->
                        output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI(PowerConsumptionHomeFragment.Companion.ChartScope.Weekly, consumptionInList))
                        val fakeDto = HomeInDto().also { homeInDto ->
                            homeInDto.id = it.homeId
                            // The cache stays fresh for one week past the newest bucket's end. For
                            // example, a bucket ending on the 7th stays valid until the 14th.
                            homeInDto.powerConsumptionLast4WeeksUpdateDate = consumptionInList?.lastOrNull()?.to?.toOneWeekLater()
                            homeInDto.powerConsumptionLast4Weeks = consumptionInList
                        }
                        HomeFactory.mergeAndUpdateOnRealmThreadPool(fakeDto)
                    },
                        { e ->
                            output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeUpdatedFromAPI(PowerConsumptionHomeFragment.Companion.ChartScope.Weekly, null))
                            logCrashlyticsException(e)
                        }).disposedBy(compositeDisposable)
                }
                is PowerConsumptionModelInput.GetPowerConsumptionHomeTotalAPI -> {
                    // The total reuses the 4-week endpoint and sums its buckets, counting a null
                    // totalEnergyConsumed as 0.0. For example, buckets of 1.5, null and 2.0 give
                    // 3.5. An empty list gives 0.0, and a null list gives a null total.
                    PowerConsumptionRestAPI.getHomePowerConsumptionLast4Weeks(it.homeId).subscribe({ consumptionInList ->
                        output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeTotalUpdatedFromAPI(consumptionInList?.sumByDouble { it.totalEnergyConsumed ?: 0.0 }))
                        val fakeDto = HomeInDto().also { homeInDto ->
                            homeInDto.id = it.homeId
                            // The total writes the same 4-week cache fields as the Weekly chart,
                            // so fetching either one refreshes the cache that both DB requests
                            // read.
                            homeInDto.powerConsumptionLast4WeeksUpdateDate = consumptionInList?.lastOrNull()?.to?.toOneWeekLater()
                            homeInDto.powerConsumptionLast4Weeks = consumptionInList
                        }
                        HomeFactory.mergeAndUpdateOnRealmThreadPool(fakeDto)
                    },
                        { e ->
                            output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionHomeTotalUpdatedFromAPI(null))
                            // On failure the listener receives a null total.
                            logCrashlyticsException(e)
                        }).disposedBy(compositeDisposable)
                }

                // Cached data is used only while its update date lies in the future; otherwise it is fetched again
                is PowerConsumptionModelInput.GetPowerConsumptionHomeLast24HoursDB -> {
                    // The home comes from HomeManager at handling time, not from the input, so the
                    // data belongs to whichever home is current then.
                    val currentHomeId = HomeManager.currentHomeId
                    val result = Wiz.homeDao.getById(currentHomeId)
                    if (result != null) {
                        if (result.powerConsumptionLast24HoursUpdateDate != null) {
                            // The cache is stale once now is past the update date, compared in
                            // System.currentTimeMillis() units. For example, with the date at
                            // 15:00, a check at 14:30 gives a negative value and uses the cache. A
                            // check at exactly 15:00 gives 0 and still uses the cache. A check at
                            // 15:01 fetches again.
                            if ((System.currentTimeMillis() - result.powerConsumptionLast24HoursUpdateDate!!) > 0) {
                                // This feeds the API request back into input, so the handler above
                                // does the fetch and its result reaches output as
                                // OnPowerConsumptionHomeUpdatedFromAPI, not as a DB result.
                                this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast24HoursAPI(currentHomeId))
                            } else {
                                // The list is stored in the home record as a JSON string. A
                                // TypeToken keeps the element type for Gson, which a plain List
                                // class would lose.
                                val type = object : TypeToken<List<PowerConsumptionHistoricInDto>>() {}.type
                                val resultInList = Gson().fromJson<List<PowerConsumptionHistoricInDto>>(result.powerConsumptionLast24Hours, type)
                                output.onNext(PowerConsumptionModelOutput.HomePowerConsumptionResultFromDB(PowerConsumptionHomeFragment.Companion.ChartScope.Hourly, resultInList))
                            }
                        } else {
                            // A home that has never been cached for this scope has no date, so it
                            // is fetched.
                            this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast24HoursAPI(currentHomeId))
                        }
                    } else {
                        // With no stored record for the current home there is nothing to read, so
                        // the API is called.
                        this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast24HoursAPI(currentHomeId))
                    }
                }
                is PowerConsumptionModelInput.GetPowerConsumptionHomeLast7DaysDB -> {
                    val currentHomeId = HomeManager.currentHomeId
                    val result = Wiz.homeDao.getById(currentHomeId)
                    if (result != null) {
                        if (result.powerConsumptionLast7DaysUpdateDate != null) {
                            // This uses the same freshness rule as the hourly case, reading the
                            // 7-day date.
                            if ((System.currentTimeMillis() - result.powerConsumptionLast7DaysUpdateDate!!) > 0) {
                                this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast7DaysAPI(currentHomeId))
                            } else {
                                val type = object : TypeToken<List<PowerConsumptionHistoricInDto>>() {}.type
                                val resultInList = Gson().fromJson<List<PowerConsumptionHistoricInDto>>(result.powerConsumptionLast7Days, type)
                                output.onNext(PowerConsumptionModelOutput.HomePowerConsumptionResultFromDB(PowerConsumptionHomeFragment.Companion.ChartScope.Daily, resultInList))
                            }
                        } else {
                            this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast7DaysAPI(currentHomeId))
                        }
                    } else {
                        this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast7DaysAPI(currentHomeId))
                    }
                }
                is PowerConsumptionModelInput.GetPowerConsumptionHomeLast4WeeksDB -> {
                    val currentHomeId = HomeManager.currentHomeId
                    val result = Wiz.homeDao.getById(currentHomeId)
                    if (result != null) {
                        if (result.powerConsumptionLast4WeeksUpdateDate != null) {
                            // This uses the same freshness rule, reading the 4-week date.
                            if ((System.currentTimeMillis() - result.powerConsumptionLast4WeeksUpdateDate!!) > 0) {
                                this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast4WeeksAPI(currentHomeId))
                            } else {
                                val type = object : TypeToken<List<PowerConsumptionHistoricInDto>>() {}.type
                                val resultInList = Gson().fromJson<List<PowerConsumptionHistoricInDto>>(result.powerConsumptionLast4Weeks, type)
                                output.onNext(PowerConsumptionModelOutput.HomePowerConsumptionResultFromDB(PowerConsumptionHomeFragment.Companion.ChartScope.Weekly, resultInList))
                            }
                        } else {
                            this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast4WeeksAPI(currentHomeId))
                        }
                    } else {
                        this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeLast4WeeksAPI(currentHomeId))
                    }
                }
                is PowerConsumptionModelInput.GetPowerConsumptionHomeTotalDB -> {
                    val currentHomeId = HomeManager.currentHomeId
                    val result = Wiz.homeDao.getById(currentHomeId)
                    if (result != null) {
                        // The total has no cache of its own. It reads the 4-week date and list
                        // that the Weekly chart shares.
                        if (result.powerConsumptionLast4WeeksUpdateDate != null) {
                            if ((System.currentTimeMillis() - result.powerConsumptionLast4WeeksUpdateDate!!) > 0) {
                                this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeTotalAPI(currentHomeId))
                            } else {
                                val type = object : TypeToken<List<PowerConsumptionHistoricInDto>>() {}.type
                                val resultInList = Gson().fromJson<List<PowerConsumptionHistoricInDto>>(result.powerConsumptionLast4Weeks, type)
                                // Cached buckets are summed the same way as fetched ones, with
                                // null energy counted as 0.0.
                                output.onNext(PowerConsumptionModelOutput.PowerConsumptionHomeTotalFromDB(resultInList.sumByDouble { it.totalEnergyConsumed ?: 0.0 }))
                            }
                        } else {
                            this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeTotalAPI(currentHomeId))
                        }
                    } else {
                        this.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionHomeTotalAPI(currentHomeId))
                    }
                }

                is PowerConsumptionModelInput.GetPowerConsumptionInHomeAPI -> {
                    // Only a success flag is emitted. The response body is not passed on here.
                    PowerConsumptionRestAPI.getHomePowerConsumption(it.homeId).subscribe({
                        output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionUpdatedFromAPI(true))
                    },
                        { e ->
                            logCrashlyticsException(e)
                            // A failure is logged first, and then false is emitted so the listener
                            // can react.
                            output.onNext(PowerConsumptionModelOutput.OnPowerConsumptionUpdatedFromAPI(false))
                        }).disposedBy(compositeDisposable)

                }

                is PowerConsumptionModelInput.GetPowerConsumptionPieInHomeDB -> {
                    // With no current home, handling of this request ends and nothing is emitted.
                    val currentHome = HomeManager.currentHome ?: return@subscribe
                    val lightsStream = Wiz.lightDao.getAllLightsInHomeAsObservable(currentHome)
                    // Each emission of the light stream is forwarded. Each request adds another
                    // subscription that stays live until compositeDisposable is cleared. If the
                    // DAO returns null, nothing subscribes.
                    lightsStream?.subscribeWithErrorHandled { light ->
                        output.onNext(PowerConsumptionModelOutput.PowerConsumptionPieResultFromDB(light))
                    }?.disposedBy(compositeDisposable)
                }

                is PowerConsumptionModelInput.GetRoomDetailPowerConsumptionInDB -> {
                    // The room is looked up by the id in the input, not through the current home.
                    // An unknown id ends handling with no output.
                    val currentRoom = HomeManager.getRoomById(it.roomId) ?: return@subscribe
                    val lightsStream = Wiz.lightDao.getAllLightsInRoomAsObservable(currentRoom)
                    lightsStream?.subscribeWithErrorHandled { light ->
                        output.onNext(PowerConsumptionModelOutput.RoomDetailPowerConsumptionResultFromDB(light))
                    }?.disposedBy(compositeDisposable)
                }


                is PowerConsumptionModelInput.GetRoomPowerConsumptionInHomeDB -> {
                    val currentHome = HomeManager.currentHome ?: return@subscribe
                    val roomsStream = Wiz.roomDao.getAllRoomsInHomeAsObservable(currentHome)
                    // Each emitted room list is forwarded. As with the light streams, every
                    // request adds a subscription that lives until compositeDisposable is cleared.
                    roomsStream?.subscribeWithErrorHandled { rooms ->
                        output.onNext(PowerConsumptionModelOutput.RoomPowerConsumptionResultFromDB(rooms))
                    }?.disposedBy(compositeDisposable)
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
