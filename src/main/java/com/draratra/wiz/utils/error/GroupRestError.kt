/*
 * Gives each group create, delete or update failure a string resource, which the inherited
 * wizErrorMessage reads.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class GroupRestError : LocalizedError() {
    class couldNotCreate : GroupRestError()
    class couldNotDelete : GroupRestError()
    class couldNotUpdate : GroupRestError()

    /**
     * Update failures reuse the generic cloud error text rather than a group-specific one.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Main_Rooms_Delete_Group_Fail_Message
                is couldNotCreate -> R.string.Main_Rooms_Group_Creation_Error_Message
                is couldNotUpdate -> R.string.Error_CloudError
            }
        }
}
