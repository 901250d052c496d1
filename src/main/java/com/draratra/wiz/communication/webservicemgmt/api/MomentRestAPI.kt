/*
 * Wraps the moment endpoints of MomentRestClient, adapting Retrofit's asynchronous calls to
 * CallbackTaoAPI callbacks. Each public method has the same shape. It checks
 * internetUnavailable(callback) first, then enqueues the client call with an anonymous
 * RetrofitCallback. That callback maps the error, success and failure paths onto onError,
 * onSuccess or onFailure. Only getMoment also writes the result locally, through MomentsFactory,
 * before answering.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.MomentOutDto
import com.draratra.wiz.communication.webservicemgmt.client.MomentRestClient
import retrofit2.Call
import retrofit2.Response

/**
 * As a Kotlin object this is a process-wide singleton, so mMomentRestClient is fetched from
 * mServiceGenerator once, on first access, and shared by every call.
 */
object MomentRestAPI : BaseRestAPI() {

    private val mMomentRestClient: MomentRestClient

    init {
        mMomentRestClient = mServiceGenerator.momentTaoAPI
    }

    /**
     * When internetUnavailable(callback) returns true, nothing is enqueued and the expression
     * evaluates to Unit. Otherwise it returns whatever enqueue returns, so callers get no handle
     * on the request.
     */
    fun createMoment(dto: MomentOutDto, callback: CallbackTaoAPI<MomentInDto>) = if (internetUnavailable(callback))
        Unit
    else
        mMomentRestClient.createMoment(dto).enqueue(object : RetrofitCallback<UpdateInDto<MomentInDto>>() {
            // A transport-level Throwable is not forwarded: the callback only receives 0.
            override fun error(call: Call<UpdateInDto<MomentInDto>>, t: Throwable) {
                callback.onError(0)
            }

            override fun success(dto: UpdateInDto<MomentInDto>?, response: Response<UpdateInDto<MomentInDto>>) {

                // A missing body and a body whose data is null are treated alike. For example,
                // {"data": null} ends in onError(0), not onSuccess(null).
                if (dto?.data == null)
                    callback.onError(0)
                else
                    callback.onSuccess(dto.data)
            }

            // super.failure runs before errorInDto is read, so anything the base class derives
            // from the error response is in place first. createMoment is the only method here that
            // reports HTTP failures through onFailure rather than onError.
            override fun failure(error: Response<UpdateInDto<MomentInDto>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }
        })

    /**
     * Same flow as createMoment, except that a failed response goes to onError(0), so the error
     * body is not passed on.
     */
    fun updateMoment(momentId: Int, outDto: MomentOutDto, callback: CallbackTaoAPI<MomentInDto>) = if (internetUnavailable(callback))
        Unit
    else
        mMomentRestClient.updateMoment(momentId, outDto)
                .enqueue(object : RetrofitCallback<UpdateInDto<MomentInDto>>() {
                    override fun success(dto: UpdateInDto<MomentInDto>?, response: Response<UpdateInDto<MomentInDto>>) {

                        if (dto?.data != null)
                            callback.onSuccess(dto.data)
                        else
                            callback.onError(0)
                    }

                    override fun failure(error: Response<UpdateInDto<MomentInDto>>) {
                        super.failure(error)
                        callback.onError(0)
                    }

                    override fun error(call: Call<UpdateInDto<MomentInDto>>, t: Throwable) {
                        callback.onError(0)
                    }
                })

    fun deleteMoment(momentId: Int, callback: CallbackTaoAPI<Boolean>) = if (internetUnavailable(callback))
        Unit
    else
        mMomentRestClient.deleteMoment(momentId).enqueue(object : RetrofitCallback<DeleteInDto>() {
            override fun error(call: Call<DeleteInDto>, t: Throwable) {
                callback.onError(0)
            }

            // Forwards dto?.success unchecked, so a null body or null success field reaches
            // onSuccess as null.
            override fun success(dto: DeleteInDto?, response: Response<DeleteInDto>) {
                callback.onSuccess(dto?.success)
            }

            override fun failure(error: Response<DeleteInDto>) {
                super.failure(error)
                callback.onError(0)
            }
        })

    /**
     * The server's Boolean is unwrapped from UpdateInDto.data. A null data ends in onError(0), so
     * onSuccess only ever sees true or false.
     */
    fun applyMoment(momentId: Int, callback: CallbackTaoAPI<Boolean>) = if (internetUnavailable(callback))
        Unit
    else
        mMomentRestClient.applyMoment(momentId).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {

                if (dto?.data != null)
                    callback.onSuccess(dto.data)
                else
                    callback.onError(0)
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onError(0)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }

        })

    fun getMoment(momentId: Int, callback: CallbackTaoAPI<MomentInDto>) = if (internetUnavailable(callback))
        Unit
    else
        mMomentRestClient.getMoment(momentId).enqueue(object : RetrofitCallback<UpdateInDto<MomentInDto>>() {
            override fun success(dto: UpdateInDto<MomentInDto>?, response: Response<UpdateInDto<MomentInDto>>) {

                // The flags are set before the merge, so the merged copy carries is_saved = true
                // and to_be_saved_on_cloud = false. With a null body or null data, both
                // assignments and the merge receive nothing to act on.
                dto?.data?.is_saved = true

                dto?.data?.to_be_saved_on_cloud = false

                MomentsFactory.mergeAndUpdateOnRealmThreadPool(dto?.data)

                // Unlike createMoment, a null data is still delivered through onSuccess.
                callback.onSuccess(dto?.data)
            }

            override fun failure(error: Response<UpdateInDto<MomentInDto>>) {
                super.failure(error)
                callback.onError(0)
            }

            override fun error(call: Call<UpdateInDto<MomentInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })

    fun getAllMoments(homeId: Int, callback: CallbackTaoAPI<List<MomentInDto>?>) = if (internetUnavailable(callback))
        Unit
    else
        mMomentRestClient.getAllMoments(homeId).enqueue(object : RetrofitCallback<UpdateInDto<List<MomentInDto>>>() {
            // A null body or null list is passed straight to onSuccess, which the nullable List
            // type of the callback allows.
            override fun success(dto: UpdateInDto<List<MomentInDto>>?, response: Response<UpdateInDto<List<MomentInDto>>>) {
                callback.onSuccess(dto?.data)
            }

            override fun failure(error: Response<UpdateInDto<List<MomentInDto>>>) {
                super.failure(error)
                callback.onError(0)
            }

            override fun error(call: Call<UpdateInDto<List<MomentInDto>>>, t: Throwable) {
                callback.onError(0)
            }
        })
}
