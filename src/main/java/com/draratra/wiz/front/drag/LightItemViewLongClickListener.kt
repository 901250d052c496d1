/*
 * Starts a drag of a light's view on long press when the user may edit lamps. The view itself is
 * passed as the drag's local state, and it is hidden so only the shadow shows.
 */
package com.draratra.wiz.front.drag

import android.content.ClipData
import android.os.Build
import android.view.View
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.managers.UserRoleManager

class LightItemViewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {

        if (UserRoleManager.hasRights(UserRight.EDIT_LAMP)) {

            val clipData = ClipData.newPlainText("", "")

            val shadowBuilder = View.DragShadowBuilder(view)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view?.startDragAndDrop(clipData, shadowBuilder, view, 0)
            } else {
                @Suppress("DEPRECATION")
                view?.startDrag(clipData, shadowBuilder, view, 0)
            }

            // The drag start and the analytics event happen only inside the rights check, so users
            // without EDIT_LAMP trigger neither.
            Wiz.analytic.send(AnalyticEvents.ROOM_SETUP_DRAG_LIGHT)

            view?.visibility = View.INVISIBLE
        }


        // The press counts as handled even when the user lacks the right, so no click follows it.
        return true
    }
}
