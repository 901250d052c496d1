package com.draratra.wiz.communication

/**
 * A base class for exceptions that are thrown because of an expected
 * cause (like the device isn't connected to the internet).
 */
open class ExpectedException: Exception()
