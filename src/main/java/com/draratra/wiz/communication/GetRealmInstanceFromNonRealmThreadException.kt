/*
 * Carries no message or cause; callers tell it apart only by its type.
 */
package com.draratra.wiz.communication

class GetRealmInstanceFromNonRealmThreadException : Exception()
