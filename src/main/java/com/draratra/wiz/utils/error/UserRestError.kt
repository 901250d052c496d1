/*
 * Maps account provider and profile-fetch failures to string resources, which the inherited
 * wizErrorMessage reads.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class UserRestError : LocalizedError() {
    class alreadyLinked : UserRestError()
    class invalidCredentials : UserRestError()
    class unsupportedProvider : UserRestError()
    class fetchProfileError : UserRestError()

    /**
     * Three cases cover provider linking and sign-in problems; fetchProfileError uses the profile
     * fetch failure text.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is alreadyLinked -> R.string.Error_ProviderAlreadyLinked
                is invalidCredentials -> R.string.Error_InvalidProviderCredentials
                is unsupportedProvider -> R.string.Error_UnsupportedProvider
                is fetchProfileError -> R.string.Fetch_Profile_Failed_Message
            }
        }
}
