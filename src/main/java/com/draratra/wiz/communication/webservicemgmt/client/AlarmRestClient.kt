/*
 * Retrofit endpoints for single alarms, shaped like the group client but rooted at schedule and
 * exchanging AlarmOutDto and ScheduleInDto.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AlarmRestClient {

    @POST(ALARMS_URL)
    fun createAlarm(@Body alarmOutDto: AlarmOutDto): Call<UpdateInDto<ScheduleInDto>>

    @PUT("$ALARMS_URL/{alarmId}")
    fun updateAlarm(@Path("alarmId") alarmId: Int, @Body alarmOutDto: AlarmOutDto): Call<UpdateInDto<ScheduleInDto>>

    /**
     * Delete returns a DeleteInDto, while create and update wrap the stored schedule in
     * UpdateInDto; id 7 maps to schedule/7.
     */
    @DELETE("$ALARMS_URL/{alarmId}")
    fun deleteAlarm(@Path("alarmId") alarmId: Int): Call<DeleteInDto>

    companion object {
        const val ALARMS_URL: String = "schedule"
    }

}
