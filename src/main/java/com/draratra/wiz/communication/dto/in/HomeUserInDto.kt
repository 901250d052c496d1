/*
 * Gson data class for a user's home membership: each field is filled from the JSON key in its
 * SerializedName, and a key absent from the body leaves the field null.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.`in`.interfaces.IHomeUserInDto
import java.util.Date

/**
 * A user's membership of a home, with its role and an optional expiration.
 */
class HomeUserInDto : IHomeUserInDto {
    /**
     * Has no SerializedName, so Gson reads it from the key named id.
     */
    override var id: Int? = null

    @SerializedName("user_id")
    override var userId: Int? = null

    @SerializedName("home_id")
    override var homeId: Int? = null

    @SerializedName("role")
    override var role: String? = null

    @SerializedName("nickname")
    override var nickname: String? = null

    @SerializedName("creation_date")
    override var creationDate: Date? = null

    @SerializedName("update_date")
    override var updateDate: Date? = null

    @SerializedName("deletion_date")
    override var deletionDate: Date? = null

    @SerializedName("invitation_id")
    override var invitationId: Int? = null

    @SerializedName("expiration_date")
    override var expirationDate: Date? = null
}
