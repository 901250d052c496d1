/*
 * Declares the Retrofit endpoints for reading, creating, updating, controlling, starting firmware
 * updates on and deleting a single light, all under the relative path light. Every method except
 * createLight puts the light id into the path. Every method sends a WiZ-mac-address header taken
 * from one of its String arguments. Methods that return Call send nothing until the caller
 * executes or enqueues the call, while updateLight returns an RxJava Flowable.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.EmptyOutDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import io.reactivex.Flowable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface LightRestClient {

    /**
     * The lightId is percent-encoded into a single path segment, so an id of a/b becomes
     * light/a%2Fb rather than two segments.
     */
    @GET(LIGHTS_URL + "/{lightId}")
    fun asyncGetLight(@Path("lightId") lightId: String, @Header("WiZ-mac-address") macAddress: String): Call<LightInDto>

    @POST(LIGHTS_URL)
    fun createLight(@Body lightOutDto: LightOutDto, @Header("WiZ-mac-address") nodeId: String): Call<UpdateInDto<LightInDto>>

    @PUT(LIGHTS_URL + "/{lightId}")
    fun asyncUpdateLight(@Path("lightId") lightId: String,
                         @Header("WiZ-mac-address") macAddress: String,
                         @Body light: LightOutDto): Call<UpdateInDto<LightInDto>>

    /**
     * Same PUT endpoint as asyncUpdateLight; only the return type differs.
     */
    @PUT(LIGHTS_URL + "/{lightId}")
    fun updateLight(@Path("lightId") lightId: String,
                    @Header("WiZ-mac-address") macAddress: String,
                    @Body light: LightOutDto): Flowable<UpdateInDto<LightInDto>>

    @POST(LIGHTS_URL + "/{lightId}/state")
    fun asyncSetLightState(@Path("lightId") lightId: String,
                           @Header("WiZ-mac-address") macAddress: String,
                           @Body state: LightStateOutDto): Call<UpdateInDto<Boolean>>

    @POST(LIGHTS_URL + "/{lightId}/pilot")
    fun asyncPilotLight(@Path("lightId") lightId: String,
                        @Header("WiZ-mac-address") macAddress: String,
                        @Body state: LightStateOutDto): Call<UpdateInDto<Boolean>>

    @POST(LIGHTS_URL + "/{lightId}/ota")
    fun asyncOTA(@Path("lightId") lightId: String,
                 @Header("WiZ-mac-address") macAddress: String,
                 @Body outgoingEmptyEntity: EmptyOutDto): Call<UpdateInDto<Boolean>>

    @DELETE(LIGHTS_URL + "/{lightId}")
    fun asyncDeleteLight(@Path("lightId") lightId: String,
                         @Header("WiZ-mac-address") macAddress: String): Call<UpdateInDto<Boolean>>

    /**
     * const val keeps LIGHTS_URL a compile-time constant, which the annotation arguments above
     * require.
     */
    companion object {

        const val LIGHTS_URL = "light"
    }
}
