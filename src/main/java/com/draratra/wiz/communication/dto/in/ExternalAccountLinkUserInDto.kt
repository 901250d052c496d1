/*
 * Links a user id to the home users and external accounts listed in the response.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

class ExternalAccountLinkUserInDto(
        var id: Int?,
        @SerializedName("home_users")
        var home_users: List<HomeUserInDto>,
        @SerializedName("external_accounts")
        var external_accounts: List<ExternalAccountInDto>
)
