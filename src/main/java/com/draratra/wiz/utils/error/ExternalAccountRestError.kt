/*
 * Turns account link and unlink failures into localized messages, with the unlink text formatted
 * around the account that failed.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz

sealed class ExternalAccountRestError : LocalizedError() {
    class couldNotUnlink(val account: String) : ExternalAccountRestError()
    class couldNotLink : ExternalAccountRestError()

    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotLink -> R.string.Account_Linking_Error_Msg
                is couldNotUnlink -> R.string.Account_UnlinkingError
            }
        }

    /**
     * The Account_UnlinkingError string serves as a format pattern with the account as its
     * argument; couldNotLink falls back to the inherited resource lookup.
     */
    override fun wizErrorMessage(defaultMessage: String): String {
        return when (this) {
            is couldNotUnlink ->
                Wiz.application.context.getString(R.string.Account_UnlinkingError)
                    .format(this.account)
            else -> super.wizErrorMessage(defaultMessage)
        }
    }
}
