/*
 * Maps failures to delete or edit a home's user to string resources, which the inherited
 * wizErrorMessage reads.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class HomeUserRestError : LocalizedError() {
    class couldNotDelete : HomeUserRestError()
    class couldNotUpdate : HomeUserRestError()
    class couldNotChangeRole : HomeUserRestError()

    /**
     * Update and role-change failures share one message, so the user cannot tell them apart.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.HomeUsers_Cannot_Delete_HomeUser
                is couldNotUpdate -> R.string.HomeUsers_Cannot_Edit_HomeUser
                is couldNotChangeRole -> R.string.HomeUsers_Cannot_Edit_HomeUser
            }
        }
}
