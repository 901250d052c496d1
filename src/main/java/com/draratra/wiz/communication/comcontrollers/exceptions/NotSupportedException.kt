/*
 * Exception that always carries the fixed message "Not supported".
 */
package com.draratra.wiz.communication.comcontrollers.exceptions

class NotSupportedException : Exception("Not supported")
