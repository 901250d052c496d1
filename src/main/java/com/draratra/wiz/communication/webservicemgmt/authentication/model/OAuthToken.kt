package com.draratra.wiz.communication.webservicemgmt.authentication.model

import com.draratra.wiz.communication.dto.`in`.AccessTokenInDto

/**
 * The signed-in user's OAuth token as the app keeps it. expireToken is the expiry time in epoch
 * seconds (not the lifetime), so it can be stored and compared with the clock later.
 */
class OAuthToken(
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?,
    val expireToken: Long?
) {
    /**
     * The server gives the lifetime in seconds; it is turned into an expiry time from now.
     */
    constructor(dto: AccessTokenInDto) : this(
        dto.accessToken,
        dto.refreshToken,
        dto.tokenType,
        dto.expiresIn?.let { System.currentTimeMillis() / 1000 + it }
    )
}
