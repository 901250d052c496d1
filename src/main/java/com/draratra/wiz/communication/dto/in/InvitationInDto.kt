/*
 * Gson data class for a home invitation; every field is nullable and stays null when its key is
 * missing from the body.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

/**
 * Invitation to a home, identified by its share code.
 */
class InvitationInDto : BaseDto {
    /**
     * Read by property name, as it carries no SerializedName.
     */
    override var id: Int? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("activation_limit")
    var activationLimit: Int? = null

    @SerializedName("activation_count")
    var activationCount: Int? = null

    @SerializedName("expiration_date")
    var expirationDate: Date? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    @SerializedName("update_date")
    var updateDate: Date? = null
}
