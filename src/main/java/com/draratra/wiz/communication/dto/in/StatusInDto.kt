/*
 * Parses a status response: app version info from "app", server status from "servers", and the
 * timestamp kept as raw text.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class StatusInDto (
    @SerializedName(value="app") var appVersionInfo: AppVersionInfo? = null,
    @SerializedName(value ="servers") var serverStatus: ServerStatus? = null,
    @SerializedName(value ="timestamp") var timeStamp: String? = null
)
