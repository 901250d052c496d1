/*
 * Sends alarm delete and update requests asynchronously through Retrofit and turns the outcome
 * into CallbackTaoAPI calls. The update path merges the returned schedule into local storage
 * through ScheduleFactory before onSuccess. The delete path forwards the server's DeleteInDto
 * without changing local data. Failure responses reach onFailure with errorInDto, and transport
 * errors reach onError with code 0.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.dto.factories.ScheduleFactory
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import com.draratra.wiz.communication.webservicemgmt.client.AlarmRestClient
import retrofit2.Call
import retrofit2.Response

object AlarmRestAPI : BaseRestAPI() {

    private val TAG = "AlarmRestAPI"

    private val mAlarmRestClient: AlarmRestClient = mServiceGenerator.alarmTaoAPI

    fun deleteAlarm(alarmID: Int, callback: CallbackTaoAPI<in DeleteInDto>) {
        mAlarmRestClient.deleteAlarm(alarmID).enqueue(object : RetrofitCallback<DeleteInDto>() {

            override fun success(dto: DeleteInDto?, response: Response<DeleteInDto>) {
                // The DeleteInDto is forwarded as received, without inspecting any success flag it
                // carries.
                callback.onSuccess(dto)
            }

            override fun failure(error: Response<DeleteInDto>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<DeleteInDto>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun updateAlarm(alarmID: Int, alarmOutDto: AlarmOutDto, callback: CallbackTaoAPI<in UpdateInDto<ScheduleInDto>>) {
        mAlarmRestClient.updateAlarm(alarmID, alarmOutDto).enqueue(object : RetrofitCallback<UpdateInDto<ScheduleInDto>>() {

            override fun success(dto: UpdateInDto<ScheduleInDto>?, response: Response<UpdateInDto<ScheduleInDto>>) {
                // For example, a body with success true but no data, or with success null, is
                // handed to failure, producing onFailure instead of onSuccess.
                if (dto?.success != null && dto.success!!) {
                    if (dto.data != null) {
                        ScheduleFactory.mergeAndUpdateOnRealmThreadPool(dto.data)
                        callback.onSuccess(dto)
                    } else {
                        failure(response)
                    }
                } else {
                    failure(response)
                }
            }

            override fun failure(error: Response<UpdateInDto<ScheduleInDto>>) {
                // Also reached from success for bodies that fail its checks; super.failure runs
                // first, before errorInDto is handed on.
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<ScheduleInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }
}
