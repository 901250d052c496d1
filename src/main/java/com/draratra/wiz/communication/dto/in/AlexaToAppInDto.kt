package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * Answer to integration/alexa/alexa-to-app: where the browser goes next.
 */
class AlexaToAppInDto {

    @SerializedName("redirect_uri")
    var redirectUri: String? = null
}
