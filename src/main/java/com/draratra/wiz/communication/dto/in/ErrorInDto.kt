/*
 * Models an error response whose description list is read back as one comma-joined string.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

import kotlin.collections.listOf

class ErrorInDto(
        @SerializedName("error")
        var error: String?,
        @SerializedName("error_description")
        var error_description_array: List<String>? = null
) {

    /**
     * A null single description becomes a one-element list holding an empty string.
     */
    constructor(dto: ErrorWithArrayOfDescriptionInDto): this(dto.error, listOf(dto.error_description ?: ""))

    var code: Int? = null

    @SerializedName("ignore")
    var error_description: String? = null
        get() {

            // Appends ", " after each entry and cuts the last two characters, so [a, b] gives "a,
            // b"; a null or empty list yields "".
            var description = ""
            error_description_array?.forEach { description += "$it, " }
            if (description.isNotEmpty())
                description = description.substring(0, description.length - 2)
            return description

        }

    override fun toString(): String = "code: $code, error: $error, error description: $error_description"
}
