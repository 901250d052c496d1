/*
 * Open exception for API errors that offers Exception's message, cause and message-plus-cause
 * constructors.
 */
package com.draratra.wiz.communication

open class APIException : Exception {
    constructor(): super(){}
    constructor(message: String? = null): super(message){}
    constructor(message: String?, cause: Throwable): super(message, cause){}
    constructor(cause: Throwable): super(cause){}
}
