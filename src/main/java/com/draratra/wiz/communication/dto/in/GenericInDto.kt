/*
 * A plain success or failure response whose data payload is a single Boolean.
 */
package com.draratra.wiz.communication.dto.`in`

class GenericInDto {

    var success: Boolean? = null
    var data: Boolean? = null
    var error_code: Int? = null
    var error_message: String? = null

    fun isValidAndTrue(): Boolean {
        return null != success && (success as Boolean) && null != data
    }

    override fun toString(): String {
        var result = ""
        // Returns an empty string unless both success and data are present.
        if (null != success && null != data) {
            result = "success $success data $data"
        }
        return result
    }
}
