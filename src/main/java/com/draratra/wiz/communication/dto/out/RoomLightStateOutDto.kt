/*
 * Extends LightStateOutDto with a room_id field for Gson output.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class RoomLightStateOutDto : LightStateOutDto() {
    @SerializedName("room_id")
    var roomId: Int? = null
}
