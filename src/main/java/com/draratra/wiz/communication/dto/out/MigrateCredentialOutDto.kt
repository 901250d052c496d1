package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT user/token: moves the current access token to the client credential given here (the
 * latest one), so the user stays signed in across a credential version change.
 */
class MigrateCredentialOutDto(
    @SerializedName("client_id")
    var clientId: String?,

    @SerializedName("client_secret")
    var clientSecret: String?,

    @SerializedName("scope")
    var scope: String?
)
