/*
 * Creates, updates and deletes invitations by numeric id, and redeems one by code, all as Retrofit
 * Calls under the invitation path.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface InvitationRestClient {
    companion object {
        const val URL_INVITATIONS = "invitation"
    }

    @POST(URL_INVITATIONS)
    fun createInvitation(@Body invitationOutDto: InvitationOutDto): Call<UpdateInDto<InvitationInDto>>

    @PUT("$URL_INVITATIONS/{invitationId}")
    fun updateInvitation(@Path("invitationId") invitationId: Int, @Body invitationOutDto: InvitationOutDto): Call<UpdateInDto<InvitationInDto>>

    @DELETE("$URL_INVITATIONS/{invitationId}")
    fun deleteInvitation(@Path("invitationId") invitationId: Int): Call<DeleteInDto>

    /**
     * The invitation code string fills the same {invitationId} segment that the numeric id uses,
     * so redeeming is a GET on invitation/<code>. The result wraps only a Boolean, not the
     * invitation.
     */
    @GET("$URL_INVITATIONS/{invitationId}")
    fun useInvitation(@Path("invitationId") invitationCode: String): Call<UpdateInDto<Boolean>>
}
