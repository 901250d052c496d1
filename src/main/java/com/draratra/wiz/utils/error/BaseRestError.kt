/*
 * Maps generic REST failures to user-facing text: each subclass picks a string resource in
 * errorResId, and wizErrorMessage either builds its own message or hands off to the inherited
 * lookup of that resource.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz

sealed class BaseRestError : LocalizedError() {
    class unknownError(val error: String) : BaseRestError()
    class badResponseCode(val errorCode: Int) : BaseRestError()
    class updateTokens : BaseRestError()
    class sendError(val error: String) : BaseRestError()
    class noResponse : BaseRestError()
    class noDataInResponse : BaseRestError()
    class noInternetConnection : BaseRestError()

    /**
     * Derived from the subclass on every read; updateTokens and noInternetConnection get specific
     * texts, and every other case shares General_Error.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is updateTokens -> R.string.Account_AuthenticationError
                is noInternetConnection -> R.string.MyLights_Message_Web_Connection_Error
                is unknownError -> R.string.General_Error
                is badResponseCode -> R.string.General_Error
                is sendError -> R.string.General_Error
                is noResponse -> R.string.General_Error
                is noDataInResponse -> R.string.General_Error
            }
        }

    /**
     * Only updateTokens and noInternetConnection reach the inherited resource lookup; for example,
     * badResponseCode(404) yields "Bad response code: 404".
     */
    override fun wizErrorMessage(defaultMessage: String): String {
        return when (this) {
            is unknownError -> "${Wiz.getString(R.string.Error_UnknownError)}$error"
            is badResponseCode -> "Bad response code: $errorCode"
            is sendError -> error
            is noResponse -> "No response"
            is noDataInResponse -> "No response data"
            else -> super.wizErrorMessage(defaultMessage)
        }
    }
}
