/*
 * The success check requires success to be true and data to be non-null.
 */
package com.draratra.wiz.communication.dto.`in`

/**
 * Generic response DTO carrying a success flag, error details and typed data.
 */
class GetInDto<T> {
    var success: Boolean? = null
    var data: T? = null
    var error_code: String? = null
    var error_message: String? = null

    fun isValidSuccess(): Boolean {
        return null != this.success && this.success as Boolean && null != this.data
    }

    override fun toString(): String {
        // Data is printed only when error_message is set; for example, success=true with no error
        // gives "success true error_code  error_message ".
        return "success ${this.success?.toString() ?: ""} error_code ${
            this.error_code?.toString() ?: ""
        } error_message ${if (null != error_message) "$error_message data $data" else ""}"
    }
}
