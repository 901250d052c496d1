/*
 * Plain Exception subclass without message or cause, distinguished only by type.
 */
package com.draratra.wiz.communication

class NullResponseException : Exception()
