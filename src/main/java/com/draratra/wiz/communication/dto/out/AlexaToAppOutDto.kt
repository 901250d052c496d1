/*
 * Outgoing body that pairs redirect, scope, client and state values with the user's acceptance
 * flag and a home id, each sent under the snake_case key in its @SerializedName.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class AlexaToAppOutDto(
    @SerializedName("redirect_uri")
    var redirectUri: String? = null,
    @SerializedName("scope")
    var scope: String? = null,
    @SerializedName("client_id")
    var clientId: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("user_accepted")
    var userAccepted: Boolean? = null,
    @SerializedName("home_id")
    var homeId: Int? = null
) : BaseDto {
    override var id: Int? = null
}
