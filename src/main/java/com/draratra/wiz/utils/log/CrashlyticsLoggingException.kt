/*
 * Wraps a plain message as an Exception so it can be recorded by Crashlytics.
 */
package com.draratra.wiz.utils.log

class CrashlyticsLoggingException(msg: String): Exception(msg)
