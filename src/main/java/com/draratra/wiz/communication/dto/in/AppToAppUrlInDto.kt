/*
 * Carries two URLs read from a JSON response, the app link and a fallback, with an id that
 * overrides BaseDto.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class AppToAppUrlInDto : BaseDto {

    override var id: Int? = null

    @SerializedName("lwa_fallback_url")
    var lwaFallbackUrl: String? = null

    @SerializedName("alexa_app_url")
    var alexaAppUrl: String? = null


    /**
     * Prints only the two URLs; id is left out of the text.
     */
    override fun toString(): String {
        return "AppToAppUrlInDto(" +
                " alexaAppUrl=$alexaAppUrl" +
                ",lwaFallbackUrl=$lwaFallbackUrl" +
                ")"
    }

}
