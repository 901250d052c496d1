/*
 * Retrofit interface for groups under group: create, read, update and delete by id, plus a pilot
 * endpoint. The pilot endpoint posts a LightStateOutDto to group/{groupId}/pilot and receives a
 * boolean in UpdateInDto. Every method returns a Call, which does nothing until the caller runs
 * it.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface GroupRestClient {

    @POST(GROUPS_URL)
    fun asyncCreateGroup(@Body groupOutDto: GroupOutDto): Call<UpdateInDto<GroupInDto>>

    /**
     * getGroup returns a bare GroupInDto, unlike create and update, which wrap it in UpdateInDto.
     */
    @GET("$GROUPS_URL/{groupId}")
    fun getGroup(@Path("groupId") groupId: Int): Call<GroupInDto>

    @PUT("$GROUPS_URL/{groupId}")
    fun updateGroup(@Path("groupId") groupId: Int, @Body groupOutDto: GroupOutDto): Call<UpdateInDto<GroupInDto>>

    @DELETE("$GROUPS_URL/{groupId}")
    fun deleteGroup(@Path("groupId") groupId: Int): Call<DeleteInDto>

    @POST("$GROUPS_URL/{groupId}/pilot")
    fun asyncPilotGroup(@Path("groupId") groupId: Int, @Body state: LightStateOutDto): Call<UpdateInDto<Boolean>>

    companion object {
        const val GROUPS_URL: String = "group"
    }

}
