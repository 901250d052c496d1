package com.draratra.wiz.managers

import com.draratra.wiz.data.enums.users.UserRight

/**
 * Answers right checks for the signed-in user's role in the current home.
 */
object UserRoleManager {

    interface HasRightCallback {
        fun yes()
        fun no()
    }

    /**
     * True only when the current role holds every right given.
     */
    fun hasRights(vararg rights: UserRight): Boolean =
        UserManager.getInstance().homeUserRole.hasRights(*rights)

    fun hasRight(right: UserRight, callback: HasRightCallback) {
        if (hasRights(right)) callback.yes() else callback.no()
    }
}
