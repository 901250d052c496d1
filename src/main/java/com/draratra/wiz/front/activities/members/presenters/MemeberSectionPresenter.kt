/*
 * Shows or hides the member-section container once, at construction, according to
 * UserRoleManager's answer for the INVITE_GUEST right: visible on yes, gone on no. A null
 * container is ignored.
 */
package com.draratra.wiz.front.activities.members.presenters

import android.view.View
import android.widget.LinearLayout

import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.managers.UserRoleManager

class MemeberSectionPresenter(val llMemberSectionContainer: LinearLayout?)
{
    init {
        UserRoleManager.hasRight(UserRight.INVITE_GUEST, object: UserRoleManager.HasRightCallback {
            override fun yes() {
                llMemberSectionContainer?.visibility = View.VISIBLE
            }

            override fun no() {
                llMemberSectionContainer?.visibility = View.GONE
            }
        })
    }
}
