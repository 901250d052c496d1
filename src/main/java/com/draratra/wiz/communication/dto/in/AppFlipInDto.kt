package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * Answer to integration/google/app-flip: the authorization code handed back to the Google app.
 */
class AppFlipInDto {

    @SerializedName("auth_code")
    var authCode: String? = null
}
