/*
 * Holds the Android part of a version-check response; Gson fills each nullable Int from its
 * snake_case key, leaving it null when absent.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class AndroidVersionInfo(
        @SerializedName("min_supported_os_version")
        var minimumOSVersion : Int? = null,
        @SerializedName("min_supported_version")
        var minimumAppVersion : Int? = null,
        @SerializedName("suggested_version")
        var suggestedAppVersion : Int? = null
)
