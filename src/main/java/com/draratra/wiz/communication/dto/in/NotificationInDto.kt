/*
 * Gson data class for one notification; fields map to their SerializedName keys and stay null when
 * a key is absent.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

/**
 * In-app notification of the current home. status holds a WizNotificationEntity.Status value.
 */
class NotificationInDto : BaseDto {
    /**
     * No SerializedName here, so Gson matches the key id by property name.
     */
    override var id: Int? = null

    /**
     * Kept as the raw number sent by the server; nothing here maps it to a type.
     */
    @SerializedName("type")
    var type: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("short_description")
    var shortDescription: String? = null

    @SerializedName("long_description")
    var longDescription: String? = null

    @SerializedName("link_text")
    var linkText: String? = null

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    @SerializedName("expiry_date")
    var expiryDate: Date? = null

    @SerializedName("status")
    var status: Int? = null
}
