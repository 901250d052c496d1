/*
 * Reads and updates the signed-in user's record at user/me and migrates credentials at user/token.
 * getMe and getMeRx hit the same GET, one as a Call and one as a Flowable.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.GenericInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.communication.dto.out.MigrateCredentialOutDto
import com.draratra.wiz.communication.dto.out.UserOutDto
import io.reactivex.Flowable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserRestClient {
    companion object {
        const val USER_URL = "user"
        const val ME_URL = "me"
        /**
         * This TOKEN_URL is separate from AuthenticationClient.TOKEN_URL. It is combined with
         * USER_URL, so it yields user/token, not the bare token path.
         */
        const val TOKEN_URL = "token"

        const val PROVIDER_URL = "provider"
    }

    //-------------------------------------
    // User
    //-------------------------------------

    @GET("$USER_URL/$ME_URL")
    fun getMe(): Call<UpdateInDto<UserInDto>>

    @GET("$USER_URL/$ME_URL")
    fun getMeRx(): Flowable<UpdateInDto<UserInDto>>

    @PUT("$USER_URL/$ME_URL")
    fun updateMe(@Body state: UserOutDto): Call<UpdateInDto<UserInDto>>

    @PUT("$USER_URL/$TOKEN_URL")
    fun migrateToken(@Body outDto: MigrateCredentialOutDto): Call<GenericInDto>
}
