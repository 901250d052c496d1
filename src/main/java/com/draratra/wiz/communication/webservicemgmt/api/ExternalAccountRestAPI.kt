/*
 * Links and unlinks external accounts through the web service and reports each outcome to a
 * CallbackTaoAPI. Both methods return without sending a request when internetUnavailable(callback,
 * false) says so. Otherwise they enqueue a Retrofit call and route success, HTTP failure and
 * transport error to onSuccess, onFailure with errorInDto, and onError(0). Only linking writes to
 * local storage: returned link data is merged through ExternalAccountLinkUserFactory before the
 * callback is told, while unlinking passes the DeleteInDto straight through.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.dto.factories.ExternalAccountLinkUserFactory
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.ExternalAccountLinkUserOutDto
import com.draratra.wiz.communication.webservicemgmt.client.v2.ExternalAccountRestClient
import com.draratra.wiz.utils.log.logCrashlyticsException
import retrofit2.Call
import retrofit2.Response

object ExternalAccountRestAPI : BaseRestAPI() {

    private const val TAG = "ExternalAccountRestAPI"

    //#region Fields
    private val EXTERNAL_ACCOUNT_REST_CLIENT_V_2: ExternalAccountRestClient = mServiceGenerator.externalAccountTaoAPI
    //#endregion Fields

    fun linkExternalAccount(provider: String, token: String, callback: CallbackTaoAPI<in ExternalAccountLinkUserInDto>) {
        if (internetUnavailable(callback, false)) return

        val call: Call<UpdateInDto<ExternalAccountLinkUserInDto>> =
            EXTERNAL_ACCOUNT_REST_CLIENT_V_2.linkAccounts(ExternalAccountLinkUserOutDto(provider, token))
        call.enqueue(object : RetrofitCallback<UpdateInDto<ExternalAccountLinkUserInDto>>() {
            override fun success(
                dto: UpdateInDto<ExternalAccountLinkUserInDto>?,
                response: Response<UpdateInDto<ExternalAccountLinkUserInDto>>
            ) {
                // Both the merge and the caller's onSuccess run inside this try, so an exception
                // thrown by either one is logged and turned into onError(0). A caller whose own
                // onSuccess throws can therefore also receive onError afterwards.
                try {
                    // The merge is attempted only when data is present, but onSuccess is still
                    // called, with null, when the body or its data is missing.
                    dto?.data?.let { ExternalAccountLinkUserFactory.mergeAndUpdateOnRealmThreadPool(it) }
                    callback.onSuccess(dto?.data)
                } catch (e: Exception) {
                    logCrashlyticsException(e)
                    callback.onError(0)
                }
            }

            override fun failure(response: Response<UpdateInDto<ExternalAccountLinkUserInDto>>) {
                super.failure(response)
                // errorInDto is read only after the base failure handling has run.
                callback.onFailure(errorInDto)
            }

            override fun error(
                call: Call<UpdateInDto<ExternalAccountLinkUserInDto>>,
                t: Throwable
            ) {
                callback.onError(0)
            }
        })
    }

    fun unlinkExternalAccount(entityId: String, callback: CallbackTaoAPI<in DeleteInDto>) {
        if (internetUnavailable(callback, false)) return

        val call: Call<DeleteInDto> =
            EXTERNAL_ACCOUNT_REST_CLIENT_V_2.unlinkAccounts(entityId)
        call.enqueue(object : RetrofitCallback<DeleteInDto>() {
            override fun success(
                dto: DeleteInDto?,
                response: Response<DeleteInDto>
            ) {
                // The body's success flag is not checked here, and even a null body is passed to
                // onSuccess.
                callback.onSuccess(dto)
            }

            override fun failure(response: Response<DeleteInDto>) {
                super.failure(response)
                callback.onFailure(errorInDto)
            }

            override fun error(
                call: Call<DeleteInDto>,
                t: Throwable
            ) {
                callback.onError(0)
            }
        })
    }
}
