/*
 * Maps room create, update and delete failures to room-specific string resources, which the
 * inherited wizErrorMessage resolves.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R

sealed class RoomRestError : LocalizedError() {
    class couldNotCreate : RoomRestError()
    class couldNotUpdate : RoomRestError()
    class couldNotDelete : RoomRestError()


    /**
     * Each case has its own text; no two cases share a resource.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Room_DeletionError
                is couldNotUpdate -> R.string.Room_UpdateError
                is couldNotCreate -> R.string.Room_CreationError
            }
        }
}
