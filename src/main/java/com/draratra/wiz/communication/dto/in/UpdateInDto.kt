/*
 * Wraps an update response: a success flag, an error code and message, and a payload of type T.
 */
package com.draratra.wiz.communication.dto.`in`

class UpdateInDto<T> {
    var success: Boolean? = null
    var error_code: String? = null
    var error_message: String? = null
    var data: T? = null

    /**
     * True only when success is true and data is present; a null success counts as failure.
     */
    val isValidSuccess: Boolean get() = success != null && success!! && data != null


    /**
     * The data appears in the text only when error_message is non-null; otherwise that part is
     * blank.
     */
    override fun toString(): String {
        return "success ${success ?: ""} error_code ${error_code ?: ""} error_message ${if(error_message != null) "$error_message data $data" else ""}"
    }
}
