/*
 * Action payload that GroupOutDto nests under its wizclick keys; every field is nullable.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

data class EventActionOutDto(
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("dimming")
        var dimming: Int? = null,
        @SerializedName("speed")
        var speed: Int? = null,
        @SerializedName("moment_id")
        var momentId: Int? = null,
        @SerializedName("fallback")
        var fallback: Int? = null,
        @SerializedName("mode")
        var mode: Array<Int>? = null
)
