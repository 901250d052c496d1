package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * Envelope of a websocket push event: {"data": <dto>}. data is null when the key is missing.
 */
class PushMsgInDto<T>(
    @SerializedName("data")
    var data: T
)
