/*
 * Outgoing body with redirect, scope, client and home values: AlexaToAppOutDto's fields minus
 * state and user_accepted, with the same BaseDto id.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class AppFlipOutDto(
    @SerializedName("redirect_uri")
    var redirectUri: String? = null,
    @SerializedName("scope")
    var scope: String? = null,
    @SerializedName("client_id")
    var clientId: String? = null,
    @SerializedName("home_id")
    var homeId: Int? = null
) : BaseDto {
    override var id: Int? = null
}
