/*
 * Maps home-level REST failures to string resources; with no message override, the text always
 * comes from the inherited lookup of errorResId, with the network-error default as fallback.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class HomeRestError : LocalizedError() {
    class couldNotDelete : HomeRestError()
    class couldNotUpdate : HomeRestError()
    class couldNotCreate : HomeRestError()
    class couldNotFetch : HomeRestError()
    class retrieveCurrentUserError : HomeRestError()
    class unauthorized : HomeRestError()

    /**
     * unauthorized is shown with the web-connection error text, not with an authentication
     * message.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Home_DeleteError
                is couldNotUpdate -> R.string.Home_UpdateError
                is couldNotCreate -> R.string.Home_CreationError_Msg
                is couldNotFetch -> R.string.MyHomes_Fetch_Failed_Message
                is retrieveCurrentUserError -> R.string.Retrieve_Current_User_Failed
                is unauthorized -> R.string.MyHomes_Message_Web_Connection_Error
            }
        }
}
