/*
 * Posts a BlePairingEncryptionOutDto to the same utility endpoint in two forms. encrypt returns a
 * Retrofit Call that the caller executes or enqueues, while encryptSingle returns an RxJava Single
 * that sends the request on subscription.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.BlePairingEncryptionInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.BlePairingEncryptionOutDto
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BlePairingEncryptionRestClient {
    companion object {
        const val URL = "utility/bt-encrypt-password"
    }

    @POST(URL)
    fun encrypt(@Body dto: BlePairingEncryptionOutDto): Call<UpdateInDto<BlePairingEncryptionInDto>>

    @POST(URL)
    fun encryptSingle(@Body dto: BlePairingEncryptionOutDto): Single<UpdateInDto<BlePairingEncryptionInDto>>
}
