/*
 * Creates, updates, deletes and pilots groups through the web service. Each method returns early
 * when internetUnavailable(callback) reports no connection and otherwise enqueues a Retrofit call.
 * Create and update merge the returned group into local storage with GroupFactory before calling
 * onSuccess, delete removes the local group by id, and piloting only forwards the returned
 * Boolean. HTTP failures go to onFailure with errorInDto after the base failure handling, and
 * transport errors go to onError(0). Every callback fires asynchronously after the method has
 * returned.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.GroupFactory
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.client.GroupRestClient
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import retrofit2.Call
import retrofit2.Response

object GroupRestAPI : BaseRestAPI() {

    private val mGroupRestClient: GroupRestClient

    /**
     * The client is assigned once here from mServiceGenerator and stays fixed for the life of the
     * object.
     */
    init {
        mGroupRestClient = mServiceGenerator.groupTaoAPI
    }

    fun asyncCreateGroup(groupOutDto: GroupOutDto, callback: CallbackTaoAPI<in UpdateInDto<GroupInDto>>) {
        if (internetUnavailable(callback))
            return
        mGroupRestClient.asyncCreateGroup(groupOutDto).enqueue(object : RetrofitCallback<UpdateInDto<GroupInDto>>() {
            override fun success(groupInDtoUpdateInDto: UpdateInDto<GroupInDto>?, response: Response<UpdateInDto<GroupInDto>>) {
                // The data may be null and is passed to the merge as is; onSuccess receives the
                // whole UpdateInDto wrapper, not only its data.
                GroupFactory.mergeAndUpdateOnRealmThreadPool(groupInDtoUpdateInDto?.data)
                logD(DebugTopics.FixGroup, "Create group api call success")
                callback.onSuccess(groupInDtoUpdateInDto)
            }

            override fun failure(response: Response<UpdateInDto<GroupInDto>>) {
                super.failure(response)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<GroupInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncUpdateGroup(groupId: Int, groupOutDto: GroupOutDto, callback: CallbackTaoAPI<in UpdateInDto<GroupInDto>>) {
        if (internetUnavailable(callback))
            return
        mGroupRestClient.updateGroup(groupId, groupOutDto).enqueue(object : RetrofitCallback<UpdateInDto<GroupInDto>>() {
            override fun success(groupInDtoUpdateInDto: UpdateInDto<GroupInDto>?, response: Response<UpdateInDto<GroupInDto>>) {
                // This works like create but without the debug log; the group is identified by the
                // groupId sent in the request, not by anything in the reply.
                GroupFactory.mergeAndUpdateOnRealmThreadPool(groupInDtoUpdateInDto?.data)
                callback.onSuccess(groupInDtoUpdateInDto)
            }

            override fun failure(response: Response<UpdateInDto<GroupInDto>>) {
                super.failure(response)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<GroupInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncDeleteGroup(groupId: Int, callback: CallbackTaoAPI<in DeleteInDto>) {
        if (internetUnavailable(callback))
            return
        mGroupRestClient.deleteGroup(groupId).enqueue(object : RetrofitCallback<DeleteInDto>() {
            override fun success(deleteInDto: DeleteInDto?, response: Response<DeleteInDto>) {
                // Only an explicit false keeps the local group, so a missing body still deletes
                // it. onSuccess is called in every case, even when success is false, so callers
                // must check the flag themselves.
                if (deleteInDto?.success != false)
                    Wiz.groupDao.deleteById(groupId)
                callback.onSuccess(deleteInDto)
            }

            override fun failure(response: Response<DeleteInDto>) {
                super.failure(response)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<DeleteInDto>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    fun asyncPilotGroup(groupId: Int, stateOutDto: LightStateOutDto, callback: CallbackTaoAPI<in Boolean>) {
        if (internetUnavailable(callback))
            return
        // The reply wraps the Boolean in UpdateInDto, but the caller's callback receives only the
        // unwrapped value.
        mGroupRestClient.asyncPilotGroup(groupId, stateOutDto).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(booleanUpdateInDto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                // A non-null wrapper forwards its data, which may itself be null; only a missing
                // body becomes onError(0).
                if (booleanUpdateInDto != null)
                    callback.onSuccess(booleanUpdateInDto.data)
                else
                    callback.onError(0)
            }

            override fun failure(response: Response<UpdateInDto<Boolean>>) {
                super.failure(response)
                // As in the other methods, errorInDto is read only after super.failure has run.
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }
}
