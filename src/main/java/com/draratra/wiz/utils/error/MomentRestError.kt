/*
 * Maps moment create, update, delete and apply failures to string resources for the inherited
 * wizErrorMessage.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class MomentRestError : LocalizedError() {
    class couldNotCreate : MomentRestError()
    class couldNotUpdate : MomentRestError()
    class couldNotDelete : MomentRestError()
    class couldNotApply : MomentRestError()

    /**
     * All four cases return Error_CloudError, so the subclass only tells calling code which
     * operation failed.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Error_CloudError
                is couldNotCreate -> R.string.Error_CloudError
                is couldNotUpdate -> R.string.Error_CloudError
                is couldNotApply -> R.string.Error_CloudError
            }
        }
}
