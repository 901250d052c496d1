/*
 * Request body that sends a captcha token with client credentials, an anonymous grant type and a
 * scope; client id, secret and scope default to the Android constants in NetworkConstants.WEB, so
 * callers usually pass only captchaToken.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.utils.constants.NetworkConstants

class CaptchaOutDto(
        @SerializedName("captcha_token") var captchaToken: String? = null,
        @SerializedName("client_id") var clientId: String? = NetworkConstants.WEB.ANDROID_CLIENT_ID,
        @SerializedName("client_secret") var clientSecret: String? = NetworkConstants.WEB.ANDROID_CLIENT_SECRET,
        @SerializedName("grant_type") var grantType: String? = GrantType.anonymous.toString(),
        @SerializedName("scope") var scope: String? = NetworkConstants.WEB.ANDROID_CLIENT_SCOPE
) : BaseDto {
    override var id: Int? = null
}
