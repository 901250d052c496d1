/*
 * Exception that always carries the fixed message "Not authorized".
 */
package com.draratra.wiz.communication.comcontrollers.exceptions

class NotAuthorizedException : Exception("Not authorized")
