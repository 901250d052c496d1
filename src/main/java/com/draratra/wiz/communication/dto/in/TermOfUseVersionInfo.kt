/*
 * Parses only the "version" number of the terms of use.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class TermOfUseVersionInfo(
    @SerializedName(value = "version") var version: Int? = null
)
