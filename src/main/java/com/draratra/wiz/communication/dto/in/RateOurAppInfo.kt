/*
 * Because every parameter has a default, Gson can use the no-arg constructor, keeping 20 and 0 for
 * missing keys.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class RateOurAppInfo(
        @SerializedName("number_of_pilot")
        var numberOfPilot: Int? = 20,

        @SerializedName("subset")
        var subset: Int? = 0,

        @SerializedName("version")
        var version: Int? = null
)
