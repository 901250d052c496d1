/*
 * Gson serializes this data class into an accessory payload. Every field defaults to null, so a
 * caller can set only the fields it needs.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

data class AccessoryOutDto(

    @SerializedName("accessory_id")
    var id: Int? = null,

    @SerializedName("home_id")
    var homeId: Int? = null,

    @SerializedName("room_id")
    var roomId: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("mac_address")
    var macAddress: String? = null

)
