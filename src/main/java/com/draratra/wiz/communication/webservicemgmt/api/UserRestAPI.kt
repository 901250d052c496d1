/*
 * Sends the signed-in user's profile requests and token migration to the user web service and
 * turns each outcome into a callback. getMe and updateMe merge the returned user into the local
 * store before reporting success, and report error code 1 when the merge gives no user. All three
 * asynchronous calls skip the request when offline, report HTTP failures through onFailure with
 * the inherited errorInDto, and report transport errors as code 0. migrateTokenSynchronized runs
 * the migration on the calling thread and returns null instead of calling back.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.dto.factories.UserFactory
import com.draratra.wiz.communication.dto.`in`.GenericInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.communication.dto.out.MigrateCredentialOutDto
import com.draratra.wiz.communication.dto.out.UserOutDto
import com.draratra.wiz.communication.webservicemgmt.client.v2.UserRestClient
import retrofit2.Call
import retrofit2.Response

object UserRestAPI : BaseRestAPI() {

    private val mUserRestClient: UserRestClient

    init {
        mUserRestClient = mServiceGenerator.userTaoAPI
    }

    /**
     * Success is reported only after the user from the response has been merged into the store, so
     * callers can read it locally.
     */
    fun getMe(callback: CallbackTaoAPI<in UpdateInDto<UserInDto>>) {
        if (internetUnavailable(callback))
            return
        mUserRestClient.getMe().enqueue(object : RetrofitCallback<UpdateInDto<UserInDto>>() {

            override fun success(dto: UpdateInDto<UserInDto>?, response: Response<UpdateInDto<UserInDto>>) {
                val user = UserFactory.mergeAndUpdateOnRealmThreadPool(dto?.data)
                // Code 1 means the response carried no user that could be merged; code 0 below
                // means the request itself failed.
                if (user != null)
                    callback.onSuccess(dto)
                else
                    callback.onError(1)
            }

            override fun failure(error: Response<UpdateInDto<UserInDto>>) {
                // super.failure runs before errorInDto, an inherited field, is read and passed on.
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<UserInDto>>, t: Throwable) {
                callback.onError(0)
            }

        })
    }

    /**
     * Same flow as getMe, but sends userOutDto and merges the updated user that comes back.
     */
    fun updateMe(userOutDto: UserOutDto, callback: CallbackTaoAPI<in UpdateInDto<UserInDto>>) {
        if (internetUnavailable(callback))
            return
        mUserRestClient.updateMe(userOutDto).enqueue(object : RetrofitCallback<UpdateInDto<UserInDto>>() {

            override fun success(dto: UpdateInDto<UserInDto>?, response: Response<UpdateInDto<UserInDto>>) {
                val user = UserFactory.mergeAndUpdateOnRealmThreadPool(dto?.data)
                if (user != null)
                    callback.onSuccess(dto)
                else
                    callback.onError(1)
            }

            override fun failure(error: Response<UpdateInDto<UserInDto>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<UserInDto>>, t: Throwable) {
                callback.onError(0)
            }

        })
    }

    /**
     * Nothing is stored here; a non-null body goes straight to onSuccess.
     */
    fun migrateToken(migrateCredentialOutDto: MigrateCredentialOutDto, callback: CallbackTaoAPI<GenericInDto?>) {
        if (internetUnavailable(callback))
            return
        mUserRestClient.migrateToken(migrateCredentialOutDto).enqueue(object : RetrofitCallback<GenericInDto>() {

            override fun success(dto: GenericInDto?, response: Response<GenericInDto>) {
                if (dto != null)
                    callback.onSuccess(dto)
                else
                    callback.onError(1)
            }

            override fun failure(error: Response<GenericInDto>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<GenericInDto>, t: Throwable) {
                callback.onError(0)
            }

        })
    }

    /**
     * Unlike the other calls there is no connectivity check; any missing response, non-2xx status
     * or empty body returns null.
     */
    fun migrateTokenSynchronized(migrateCredentialOutDto: MigrateCredentialOutDto): GenericInDto? {
        val response = executeSync(mUserRestClient.migrateToken(migrateCredentialOutDto))
        if (response != null && response.isSuccessful && response.body() != null) {
            return response.body() as GenericInDto
        } else
            return null
    }
}
