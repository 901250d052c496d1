/*
 * Parses a terms-of-use version and its acknowledgement date, kept as an unparsed string.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class TermsOfUseDto (
    @SerializedName(value = "version") var version: Int? = null,
    @SerializedName(value = "acknowledgement_date") var date: String? = null
)
