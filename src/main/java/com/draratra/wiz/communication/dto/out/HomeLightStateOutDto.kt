/*
 * Adds a home_id key to the fields inherited from LightStateOutDto.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class HomeLightStateOutDto : LightStateOutDto() {
        @SerializedName("home_id")
        var homeId: Int? = null
}
