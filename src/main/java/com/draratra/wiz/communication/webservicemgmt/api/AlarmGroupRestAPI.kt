/*
 * Sends alarm group create and update requests asynchronously through Retrofit and reports the
 * outcome to a CallbackTaoAPI. Server responses accepted as success are merged into local storage
 * through ScheduleGroupFactory before the caller's onSuccess runs. HTTP failures go to onFailure
 * with errorInDto after the base failure handling, and transport errors go to onError with code 0.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.dto.factories.ScheduleGroupFactory
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.webservicemgmt.client.AlarmGroupRestClient
import retrofit2.Call
import retrofit2.Response

object AlarmGroupRestAPI : BaseRestAPI() {

    private val TAG = "AlarmRestAPI"

    private val mAlarmRestClient: AlarmGroupRestClient = mServiceGenerator.alarmGroupTaoAPI

    fun createAlarm(alarmOutDto: AlarmGroupOutDto, callback: CallbackTaoAPI<in UpdateInDto<ScheduleGroupInDto>>) {
        mAlarmRestClient.createAlarm(alarmOutDto).enqueue(object : RetrofitCallback<UpdateInDto<ScheduleGroupInDto>>() {

            override fun success(dto: UpdateInDto<ScheduleGroupInDto>?, response: Response<UpdateInDto<ScheduleGroupInDto>>) {
                // The dto is passed on as received, including when it or its data is null.
                ScheduleGroupFactory.mergeAndUpdateOnRealmThreadPool(dto?.data)
                callback.onSuccess(dto)
            }

            override fun failure(error: Response<UpdateInDto<ScheduleGroupInDto>>) {
                // super.failure runs before errorInDto is read, so the callback receives the value
                // as the base callback leaves it.
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<ScheduleGroupInDto>>, t: Throwable) {
                // The throwable is not passed on; callers only receive error code 0.
                callback.onError(0)
            }
        })
    }

    fun updateAlarm(alarmID: Int, alarmOutDto: AlarmGroupOutDto, callback: CallbackTaoAPI<in UpdateInDto<ScheduleGroupInDto>>) {
        mAlarmRestClient.updateAlarm(alarmID, alarmOutDto).enqueue(object : RetrofitCallback<UpdateInDto<ScheduleGroupInDto>>() {

            override fun success(dto: UpdateInDto<ScheduleGroupInDto>?, response: Response<UpdateInDto<ScheduleGroupInDto>>) {
                // Both a true success flag and non-null data are required. Otherwise the response
                // is routed through failure, so the caller sees onFailure rather than onSuccess.
                if (dto?.success != null && dto.success!!) {
                    if (dto.data != null) {
                        ScheduleGroupFactory.mergeAndUpdateOnRealmThreadPool(dto.data)
                        callback.onSuccess(dto)
                    } else {
                        failure(response)
                    }
                } else {
                    failure(response)
                }
            }

            override fun failure(error: Response<UpdateInDto<ScheduleGroupInDto>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<ScheduleGroupInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }
}
