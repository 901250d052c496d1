/*
 * Outgoing body carrying a home id and a code string, plus the BaseDto id.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class AppToAppOutDto(
    @SerializedName("home_id")
    var homeId: Int? = null,
    @SerializedName("code")
    var code: String? = null
) : BaseDto {
    override var id: Int? = null
}
