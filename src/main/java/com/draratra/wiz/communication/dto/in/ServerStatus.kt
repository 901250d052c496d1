/*
 * Parses server status strings; the "fw" key fills firmware, and any absent key leaves its field
 * at the null default.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class ServerStatus(
    @SerializedName(value = "api") var api: String? = null,
    @SerializedName(value = "mqtt") var mqtt: String? = null,
    @SerializedName(value = "ws") var ws: String? = null,
    @SerializedName(value = "fw") var firmware: String? = null,
    @SerializedName(value ="lb") var lb: String? = null
)
