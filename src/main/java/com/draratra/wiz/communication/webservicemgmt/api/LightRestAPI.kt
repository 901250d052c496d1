/*
 * Sends light create, read, control, update, delete and firmware-update requests to the server and
 * passes the results to callers. Each callback method checks connectivity through the base class's
 * internetUnavailable and returns at once if it reports true. It then rejects missing ids with
 * onError(0) and enqueues a Retrofit call. Its RetrofitCallback routes the outcome to onSuccess,
 * to onFailure with errorInDto for error responses, to onError(0) for transport errors, or to
 * onError(1) for bodies it cannot use. Light data that comes back is merged into local storage
 * through LightFactory before the caller is told, and a delete also removes the local row.
 * updateLight is the Rx form: it returns a Flowable that runs on the io scheduler and emits on the
 * Android main thread.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.EmptyOutDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.client.LightRestClient
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

object LightRestAPI : BaseRestAPI() {

    /**
     * Only updateLight uses this Rx-returning client; every callback method uses mLightRestClient
     * below.
     */
    private val mLightResClientRx: LightRestClient = mServiceGenerator.lightTaoAPIRx

    private val mLightRestClient: LightRestClient = mServiceGenerator.lightTaoAPI

    fun asyncCreateLight(lightOutDto: LightOutDto, callback: CallbackTaoAPI<in WizLightEntity>) {
        if (internetUnavailable(callback)) {
            return
        }

        // Unlike the other callback methods, this one never rejects null input: a missing MAC
        // address is sent as an empty string.
        mLightRestClient.createLight(lightOutDto, lightOutDto.mac_address ?: "").enqueue(object : RetrofitCallback<UpdateInDto<LightInDto>>() {
            override fun success(dto: UpdateInDto<LightInDto>?, response: Response<UpdateInDto<LightInDto>>) {
                // Success depends on the merge result, not on the body alone: a null body or null
                // data is passed to the merge, and a null entity back leads to onError(1).
                val entity = LightFactory.mergeAndUpdateOnRealmThreadPool(dto?.data)
                if (entity != null) {
                    callback.onSuccess(entity)
                } else {
                    callback.onError(1)
                }
            }

            override fun failure(error: Response<UpdateInDto<LightInDto>>) {
                // The base class handles the error response first, and errorInDto is read only
                // after that.
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<LightInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncExecuteGetLight(lightId: String?, macAddress: String?, callback: CallbackTaoAPI<in LightInDto>) {
        if (internetUnavailable(callback)) {
            return
        }
        if (lightId == null || macAddress == null) {
            callback.onError(0)
            return
        }

        mLightRestClient.asyncGetLight(lightId, macAddress).enqueue(object : RetrofitCallback<LightInDto>() {
            override fun success(dto: LightInDto?, response: Response<LightInDto>) {
                // The merge result is ignored, and the callback gets the raw DTO even when it is
                // null, so callers must handle onSuccess(null).
                LightFactory.mergeAndUpdateOnRealmThreadPool(dto)
                callback.onSuccess(dto)
            }

            override fun failure(error: Response<LightInDto>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<LightInDto>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncPilotLight(lightId: String?, macAddress: String?, lightStateOutDto: LightStateOutDto, callback: CallbackTaoAPI<in Boolean>) {
        if (internetUnavailable(callback)) {
            return
        }
        if (lightId == null || macAddress == null) {
            callback.onError(0)
            return
        }

        mLightRestClient.asyncPilotLight(lightId, macAddress, lightStateOutDto).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                // Only a non-null body is required here; isValidSuccess is not checked, unlike in
                // asyncSetLightState.
                if (dto != null) {
                    callback.onSuccess(dto.data)
                } else {
                    callback.onError(1)
                }
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncSetLightState(lightId: String?, macAddress: String?, lightStateOutDto: LightStateOutDto, callback: CallbackTaoAPI<in Boolean>) {
        if (internetUnavailable(callback)) {
            return
        }
        if (lightId == null || macAddress == null) {
            callback.onError(0)
            return
        }

        mLightRestClient.asyncSetLightState(lightId, macAddress, lightStateOutDto).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                // A body that is present but fails isValidSuccess is treated like a missing body
                // and gives onError(1).
                if (dto == null || !dto.isValidSuccess) {
                    callback.onError(1)
                } else {
                    callback.onSuccess(dto.data)
                }
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncUpdateLight(lightId: String?, macAddress: String?, lightOutDto: LightOutDto?, callback: CallbackTaoAPI<in UpdateInDto<LightInDto>>) {
        if (internetUnavailable(callback)) {
            return
        }
        if (lightId == null || macAddress == null || lightOutDto == null) {
            callback.onError(0)
            return
        }

        mLightRestClient.asyncUpdateLight(lightId, macAddress, lightOutDto).enqueue(object : RetrofitCallback<UpdateInDto<LightInDto>>() {
            override fun success(dto: UpdateInDto<LightInDto>?, response: Response<UpdateInDto<LightInDto>>) {
                // The try block catches exceptions thrown while the defaults are set or during the
                // merge. Those are logged and reported as onError(1), and onSuccess is not called.
                try {
                    if (dto != null) {
                        // Missing group and room ids are stored as -1
                        if (dto.data != null) {
                            if (dto.data!!.group_id == null) {
                                dto.data!!.group_id = -1
                            }
                            if (dto.data!!.room_id == null) {
                                dto.data!!.room_id = -1
                            }
                        }
                        // The merge runs after the -1 defaults are set, so the stored light has
                        // them too.
                        LightFactory.mergeAndUpdateOnRealmThreadPool(dto.data)
                    } else {
                        callback.onError(1)
                    }
                    // A null body has already produced onError(1), so this guard stops a second
                    // callback. Otherwise the caller gets the whole UpdateInDto, not just the
                    // light.
                    if (dto != null)
                        callback.onSuccess(dto)
                } catch (e: Exception) {
                    callback.onError(1)
                    logCrashlyticsException(e)
                }
            }

            override fun failure(error: Response<UpdateInDto<LightInDto>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<LightInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncDeleteLight(lightId: String?, macAddress: String?, callback: CallbackTaoAPI<in Boolean>) {
        if (internetUnavailable(callback)) {
            return
        }
        if (lightId == null || macAddress == null) {
            callback.onError(0)
            return
        }

        mLightRestClient.asyncDeleteLight(lightId, macAddress).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                // The local row is found by the numeric form of lightId.
                val dtoVal = Wiz.lightDao.getById(lightId.toInt())
                // The local row is kept only when the server says success is false. A null body or
                // null success still deletes it. For example, with dto = null, dto?.success is
                // null, null != false is true, the row is deleted, and onSuccess(null) follows.
                if (dtoVal != null && dto?.success != false)
                    Wiz.lightDao.delete(dtoVal)
                callback.onSuccess(dto?.success)
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncOTAUpdate(lightId: String?, macAddress: String?, callback: CallbackTaoAPI<in Boolean>) {
        // This is the only call that passes a second argument to internetUnavailable; the other
        // methods use the one-argument form.
        if (internetUnavailable(callback, false)) {
            return
        }
        if (lightId == null || macAddress == null) {
            callback.onError(0)
            return
        }

        // The firmware-update request has no body data, so an EmptyOutDto is sent.
        mLightRestClient.asyncOTA(lightId, macAddress, EmptyOutDto()).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                // All three conditions must hold, so a valid body with success null or false still
                // gives onError(1).
                if (dto != null && dto.isValidSuccess && dto.success == true) {
                    callback.onSuccess(dto.success)
                } else {
                    callback.onError(1)
                }
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    /**
     * Unlike the callback methods, failures here reach the subscriber as Flowable errors:
     * InternetUnavailableException when offline, APIException or NullResponseException from the
     * map below, and any error from the Retrofit stream itself.
     */
    fun updateLight(lightId: Int, macAddress: String, dto: LightOutDto): Flowable<Boolean> {
        if (internetUnavailable()) {
            return Flowable.error<Boolean>(InternetUnavailableException())
        }
        // The Rx client takes the id as a string, so the Int is converted here. The callback
        // methods take it as a String already.
        return mLightResClientRx.updateLight(lightId.toString(), macAddress, dto)
                .map { updateInDto ->
                    if (updateInDto.success != true)
                        // This runs whenever success is not true, so both false and null end the
                        // stream with the server's error_message.
                        throw APIException(updateInDto.error_message)
                    // This check runs after the success check, so a response with success true but
                    // no data ends in NullResponseException instead of a merge with null.
                    if (updateInDto.data == null)
                        throw NullResponseException()
                    // The merge happens inside map on the io scheduler, before the result is moved
                    // to the main thread. After it, true is emitted.
                    LightFactory.mergeAndUpdateOnRealmThreadPool(updateInDto.data)
                    return@map true
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }
}
