/*
 * Updates or deletes a home user by its numeric id on the homeuser path. The Int id is written as
 * text into the {homeUserId} segment, and both calls return a Retrofit Call that sends nothing
 * until it is executed or enqueued.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeUserOutDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface HomeUserRestClient {

    @PUT("homeuser/{homeUserId}")
    fun updateHomeUser(@Path("homeUserId") homeUserId: Int, @Body homeUserOutDto: HomeUserOutDto): Call<UpdateInDto<HomeUserInDto>>

    @DELETE("homeuser/{homeUserId}")
    fun deleteHomeUser(@Path("homeUserId") homeUserId: Int): Call<DeleteInDto>
}
