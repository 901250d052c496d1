/*
 * Declares form-encoded POST calls to the token endpoint that obtain access tokens from a provider
 * token, anonymously, or from a refresh token. Every call sends grant_type and scope, and the
 * calls differ only in the credential field they add and in what they return.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.AccessTokenInDto
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthenticationClient {
    companion object {
        const val TOKEN_URL = "token"
    }

    // OAuth based authentication
    @FormUrlEncoded
    @POST(TOKEN_URL)
    fun asyncGetTokenOAuthProvider(@Field("grant_type") grantType: GrantType,
                                   @Field("token") token: String,
                                   @Field("scope") scope: String): Call<AccessTokenInDto>

    /**
     * Unlike the other methods, this one declares AccessTokenInDto itself as its return type
     * rather than a Call, so Retrofit needs a call adapter for that type to build it.
     */
    @FormUrlEncoded
    @POST(TOKEN_URL)
    fun syncGetTokenCloudKit(@Field("grant_type") grantType: GrantType,
                             @Field("token") token: String,
                             @Field("scope") scope: String): AccessTokenInDto

    /**
     * Kotlin callers get null for captchaToken by default, and Retrofit leaves a null field out of
     * the form body, so no captcha_token is sent in that case.
     */
    @FormUrlEncoded
    @POST(TOKEN_URL)
    fun asyncGetTokenAnonymous(@Field("grant_type") grantType: GrantType,
                               @Field("scope") scope: String,
                               @Field("captcha_token") captchaToken: String? = null): Call<AccessTokenInDto>

    /**
     * asyncRefreshToken and syncRefreshToken declare identical requests and return types, so the
     * caller decides between execute and enqueue.
     */
    @FormUrlEncoded
    @POST(TOKEN_URL)
    fun asyncRefreshToken(@Field("grant_type") grantType: GrantType,
                          @Field("refresh_token") refreshToken: String,
                          @Field("scope") scope: String): Call<AccessTokenInDto>

    @FormUrlEncoded
    @POST(TOKEN_URL)
    fun syncRefreshToken(@Field("grant_type") grantType: GrantType,
                         @Field("refresh_token") refreshToken: String,
                         @Field("scope") scope: String): Call<AccessTokenInDto>

}
