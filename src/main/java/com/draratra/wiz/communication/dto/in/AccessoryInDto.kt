package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

/**
 * Accessory (remote, motion sensor, wall panel) as sent by the server, in a home, an accessory
 * call or a push message.
 */
class AccessoryInDto : BaseDto {
    override var id: Int? = null

    @SerializedName("accessory_type_id")
    var accessoryTypeId: Int? = null

    @SerializedName("mac_address")
    var macAddress: String? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("room_id")
    var roomId: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("creation_date")
    var creationDate: String? = null

    @SerializedName("update_date")
    var updateDate: String? = null
}
