/*
 * Declares the Retrofit endpoints for listing a home's moments and for fetching, creating,
 * updating, deleting and applying a single moment by integer id. All methods return Call, so
 * nothing is sent until the caller executes or enqueues it.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.MomentOutDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MomentRestClient {

    @GET(HOMES_URL + "/{home_id}/moments")
    fun getAllMoments(@Path("home_id") homeId: Int): Call<UpdateInDto<List<MomentInDto>>>

    @GET(MOMENTS_URL + "/{moment_id}")
    fun getMoment(@Path("moment_id") momentId: Int): Call<UpdateInDto<MomentInDto>>

    @POST(MOMENTS_URL)
    fun createMoment(@Body addProviderOutDto: MomentOutDto): Call<UpdateInDto<MomentInDto>>

    @PUT(MOMENTS_URL + "/{moment_id}")
    fun updateMoment(
            @Path("moment_id") momentId: Int,
            @Body updateProviderOutDto: MomentOutDto): Call<UpdateInDto<MomentInDto>>

    @DELETE(MOMENTS_URL + "/{moment_id}")
    fun deleteMoment(@Path("moment_id") momentId: Int): Call<DeleteInDto>

    @POST(MOMENTS_URL + "/{moment_id}")
    fun applyMoment(@Path("moment_id") momentId: Int): Call<UpdateInDto<Boolean>>

    companion object {
        const val HOMES_URL = "home"
        const val MOMENTS_URL = "moment"
    }
}
