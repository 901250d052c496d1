/*
 * Reads a delete response's outcome and error fields.
 */
package com.draratra.wiz.communication.dto.`in`

class DeleteInDto {

    var success: Boolean? = null
    var data: Boolean? = null
    var error_code: Int? = null
    var error_message: String? = null

    /**
     * True when success is true and data is non-null, even if data is false.
     */
    fun isValidAndTrue() = success != null && success!! && data != null

    override fun toString(): String {
        val success = success ?: return ""
        val data = data ?: return ""
        return "success $success data $data"
    }
}
