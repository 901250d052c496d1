/*
 * Subclasses ExpectedException, so any handler catching ExpectedException also catches this.
 */
package com.draratra.wiz.communication

class InternetUnavailableException : ExpectedException()
