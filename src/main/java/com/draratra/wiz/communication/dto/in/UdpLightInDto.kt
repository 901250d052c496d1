package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * Reply of a lamp to a UDP request; only its success flag is read.
 */
class UdpLightInDto {

    @SerializedName("success")
    var success: Boolean? = null
}
