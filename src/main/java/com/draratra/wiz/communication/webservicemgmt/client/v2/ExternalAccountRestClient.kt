/*
 * Links and unlinks external accounts. linkAccounts posts the link request to external-accounts
 * and returns the linked account wrapped in UpdateInDto, while unlinkAccounts sends a DELETE for
 * one account id.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.ExternalAccountLinkUserOutDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface ExternalAccountRestClient {
    companion object {
        const val EXTERNAL_ACCOUNT_URL = "external-accounts"
    }

    //-------------------------------------
    // Accounts
    //-------------------------------------
    @POST(EXTERNAL_ACCOUNT_URL)
    fun linkAccounts(@Body externalAccountLinkUserOutDto: ExternalAccountLinkUserOutDto): Call<UpdateInDto<ExternalAccountLinkUserInDto>>

    /**
     * The Kotlin parameter is named entityId but fills the {external_account_id} path segment. The
     * Path annotation decides the placeholder, not the parameter name.
     */
    @DELETE("$EXTERNAL_ACCOUNT_URL/{external_account_id}")
    fun unlinkAccounts(@Path("external_account_id") entityId: String): Call<DeleteInDto>
}
