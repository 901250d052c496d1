package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * Body of the OAuth token endpoint (oauth/v2/token) for every grant type. expiresIn is the token
 * lifetime in seconds, as the server sends it.
 */
class AccessTokenInDto {

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("token_type")
    var tokenType: String? = null

    @SerializedName("expires_in")
    var expiresIn: Long? = null
}
