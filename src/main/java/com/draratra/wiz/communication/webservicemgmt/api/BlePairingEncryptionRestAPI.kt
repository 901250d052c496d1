/*
 * Sends a BLE pairing encryption request to the web service in two styles: a callback method that
 * enqueues a Retrofit call and passes the reply to a CallbackTaoAPI, and an RxJava Single that
 * unwraps the response data. Each style uses its own client, and both clients are taken from
 * mServiceGenerator when the object is first initialised. On the callback path, a null or invalid
 * body and a transport error both end in onError(0), while HTTP failures go to onFailure with
 * errorInDto. Only the Single path checks internet availability before sending.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.`in`.BlePairingEncryptionInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.BlePairingEncryptionOutDto
import com.draratra.wiz.communication.webservicemgmt.client.v2.BlePairingEncryptionRestClient
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response

object BlePairingEncryptionRestAPI : BaseRestAPI() {

    private const val TAG = "BlePairingEncrypt"

    private val blePairingEncryptionRestClient: BlePairingEncryptionRestClient = mServiceGenerator.blePairingEncryptionTaoAPI
    private val blePairingEncryptionRestClientRx: BlePairingEncryptionRestClient = mServiceGenerator.blePairingEncryptionTaoAPIRx

    //#region Retrofit Callback based
    fun encrypt(blePairingEncryptionOutDto: BlePairingEncryptionOutDto, callback: CallbackTaoAPI<in UpdateInDto<BlePairingEncryptionInDto>>) {
        // The call is queued asynchronously, so encrypt returns at once and the callback fires
        // later.
        val call: Call<UpdateInDto<BlePairingEncryptionInDto>> = blePairingEncryptionRestClient.encrypt(blePairingEncryptionOutDto)
        call.enqueue(object : RetrofitCallback<UpdateInDto<BlePairingEncryptionInDto>>() {
            override fun success(dto: UpdateInDto<BlePairingEncryptionInDto>?, response: Response<UpdateInDto<BlePairingEncryptionInDto>>) {
                // A reply counts as success only when the body is present and isValidSuccess is
                // true; a null body or a false flag both fall through to onError with code 0.
                if (dto != null && dto.isValidSuccess) {
                    callback.onSuccess(dto)
                } else {
                    callback.onError(0)
                }
            }

            override fun failure(response: Response<UpdateInDto<BlePairingEncryptionInDto>>) {
                // Base failure handling runs first, and errorInDto is read only after it has run.
                super.failure(response)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<BlePairingEncryptionInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }
    //#endregion Retrofit Callback based

    //#region RX Single based
    fun encryptSingle(blePairingEncryptionOutDto: BlePairingEncryptionOutDto): Single<BlePairingEncryptionInDto> {
        // Fails fast with InternetUnavailableException without building a request; subscribers
        // receive it as an error signal rather than a thrown exception.
        if (internetUnavailable())
            return Single.error(InternetUnavailableException())

        // The map turns a response with null data into a NullResponseException error, so a
        // successful Single always carries non-null data.
        return blePairingEncryptionRestClientRx.encryptSingle(blePairingEncryptionOutDto)
            .map { response -> response.data ?: throw NullResponseException() }
    }
    //#endregion Rx Single based
}
