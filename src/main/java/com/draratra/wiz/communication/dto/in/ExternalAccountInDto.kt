package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.`in`.interfaces.IExternalAccountInDto

/**
 * External sign-in account (Google, Facebook, WeChat, anonymous, ...) linked to a user.
 */
class ExternalAccountInDto : IExternalAccountInDto {
    override var id: Int? = null

    @SerializedName("user_id")
    override var userId: Int? = null

    @SerializedName("provider_name")
    override var providerName: String? = null

    @SerializedName("external_id")
    override var externalId: String? = null
}
