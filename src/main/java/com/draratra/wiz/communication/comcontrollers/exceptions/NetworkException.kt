/*
 * Exception for network failures, with a default or custom message.
 */
package com.draratra.wiz.communication.comcontrollers.exceptions

class NetworkException : Exception {
    constructor() : super("Network Exception")
    constructor(detailMessage: String) : super(detailMessage)
}
