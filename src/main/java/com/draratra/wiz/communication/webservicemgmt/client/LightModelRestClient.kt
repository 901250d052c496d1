/*
 * Fetches light model descriptions as RxJava Flowables: one at model/{id}, all at model/all, or
 * several at model/by/{ids}.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.GetInDto
import com.draratra.wiz.communication.dto.`in`.LightModelInDto
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface LightModelRestClient {

    /**
     * ids is one caller-formatted string placed in a single path segment, which Retrofit
     * URL-encodes by default.
     */
    @GET(LIGHT_MODELS_URL + "{ids}")
    fun getLightModelsByIds(@Path("ids") ids: String): Flowable<GetInDto<List<LightModelInDto>>>

    @GET(LIGHT_MODEL_URL + "all")
    fun getAllLightModels(): Flowable<GetInDto<List<LightModelInDto>>>

    @GET(LIGHT_MODEL_URL + "{id}")
    fun getLightModelById(@Path("id") id: Int): Flowable<GetInDto<LightModelInDto>>

    companion object {
        const val LIGHT_MODEL_URL: String = "model/"
        const val LIGHT_MODELS_URL: String = LIGHT_MODEL_URL + "by/"
    }

}
