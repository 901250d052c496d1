/*
 * Declares read-only Retrofit endpoints for power consumption at light, room and home level, plus
 * three home histories over fixed windows. Every method returns an RxJava Flowable and takes a
 * nullable Int id that is placed in the path.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.PowerConsumptionHistoricInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface PowerConsumptionRestClient {

    /**
     * Retrofit rejects a null id with an IllegalArgumentException when the request is built, so
     * callers must supply one.
     */
    @GET(POWER_CONSUMPTION_LIGHT_URL + "/{lightId}")
    fun asyncGetLightPowerConsumption(@Path("lightId") lightId: Int?): Flowable<UpdateInDto<List<LightInDto>>>

    @GET(POWER_CONSUMPTION_ROOM_URL + "/{roomId}")
    fun asyncGetRoomPowerConsumption(@Path("roomId") roomId: Int?): Flowable<UpdateInDto<List<LightInDto>>>

    @GET(POWER_CONSUMPTION_HOME_URL + "/{homeId}")
    fun asyncGetHomePowerConsumption(@Path("homeId") homeId: Int?): Flowable<UpdateInDto<List<LightInDto>>>

    /**
     * The window name is a fixed suffix, so home 7 requests
     * power-consumption/home/7/last-24-hours; the two methods below differ only in that suffix.
     */
    @GET(POWER_CONSUMPTION_HOME_URL + "/{homeId}/" + "last-24-hours")
    fun asyncGetHomePowerConsumptionLast24hours(@Path("homeId") homeId: Int?): Flowable<UpdateInDto<List<PowerConsumptionHistoricInDto>>>

    @GET(POWER_CONSUMPTION_HOME_URL + "/{homeId}/" + "last-7-days")
    fun asyncGetHomePowerConsumptionLast7days(@Path("homeId") homeId: Int?): Flowable<UpdateInDto<List<PowerConsumptionHistoricInDto>>>

    @GET(POWER_CONSUMPTION_HOME_URL + "/{homeId}/" + "last-4-weeks")
    fun asyncGetHomePowerConsumptionLast4weeks(@Path("homeId") homeId: Int?): Flowable<UpdateInDto<List<PowerConsumptionHistoricInDto>>>

    companion object {

        const val POWER_CONSUMPTION_LIGHT_URL = "power-consumption/light"
        const val POWER_CONSUMPTION_ROOM_URL = "power-consumption/room"
        const val POWER_CONSUMPTION_HOME_URL = "power-consumption/home"
    }
}
