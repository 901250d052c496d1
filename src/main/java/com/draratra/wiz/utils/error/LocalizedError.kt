package com.draratra.wiz.utils.error

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz

abstract class LocalizedError() {
    /**
     * This is resolved at construction, so creating any error needs the application context to be
     * set up.
     */
    protected val defaultMessage: String =
        Wiz.application.context.getString(R.string.Error_NetworkError)

    // Subclasses derive the id from their own type; a set value is stored but not read
    abstract var errorResId: Int

    open fun wizErrorMessage(defaultMessage: String = this.defaultMessage): String {
        return Wiz.getString(errorResId) ?: defaultMessage
    }
}
