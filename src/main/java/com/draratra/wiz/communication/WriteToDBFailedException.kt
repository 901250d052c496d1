/*
 * Message-less Exception subclass; catch blocks identify it only by its type.
 */
package com.draratra.wiz.communication

class WriteToDBFailedException : Exception()
