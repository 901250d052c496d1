/*
 * Retrofit endpoints for homes under home. Create, get, update and delete return Calls with
 * UpdateInDto wrappers, while pilotHome posts a HomeLightStateOutDto and returns an untyped
 * Flowable body.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeLightStateOutDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import io.reactivex.Flowable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HomeRestClient {

    @POST(HOMES_URL)
    fun asyncCreateHome(@Body homeOutDto: HomeOutDto): Call<UpdateInDto<HomeInDto>>

    /**
     * homeId is a nullable Int, but Retrofit rejects a null path value when it builds the request.
     */
    @GET("$HOMES_URL/{homeId}")
    fun asyncGetHome(@Path("homeId") homeId: Int?): Call<UpdateInDto<HomeInDto>>

    @PUT("$HOMES_URL/{homeId}")
    fun asyncUpdateHome(@Path("homeId") homeId: Int?, @Body homeOutDto: HomeOutDto): Call<UpdateInDto<HomeInDto>>

    /**
     * Delete reports a boolean in UpdateInDto rather than the DeleteInDto that the other clients
     * use.
     */
    @DELETE("$HOMES_URL/{homeId}")
    fun asyncDeleteHome(@Path("homeId") homeId: Int?): Call<UpdateInDto<Boolean>>

    @POST("$HOMES_URL/{homeId}/pilot")
    fun pilotHome(@Path("homeId") homeId: Int?, @Body homeLightStateOutDto: HomeLightStateOutDto): Flowable<Any>

    companion object {
        const val HOMES_URL: String = "home"
    }

}
