package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

/**
 * Error body whose error_description is a single string rather than the array ErrorInDto reads;
 * ErrorInDto(dto) wraps it into a one-entry list.
 */
class ErrorWithArrayOfDescriptionInDto {

    @SerializedName("error")
    var error: String? = null

    @SerializedName("error_description")
    var error_description: String? = null

    override fun toString(): String = "error: $error, error description: $error_description"
}
