/*
 * Sets only the icon of the 3x1 widget layout, with no label. Home targets always get the white
 * home icon. Room targets use their white icon when present, otherwise the home icon.
 */
package com.draratra.wiz.front.appwidgets

import android.widget.RemoteViews
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity

class Widget3x1Provider : BaseWidgetProvider() {
    override fun configureHomeWidget(remoteViews: RemoteViews, homeEntity: WizHomeEntity?) {
        val iconResId = R.drawable.icon_home_white
        remoteViews.setImageViewResource(R.id.iv_widget_3x1, iconResId)
    }

    override fun configureRoomWidget(remoteViews: RemoteViews, roomEntity: WizRoomEntity?) {
        var iconResId = R.drawable.icon_home_white
        // If the room or its white icon is null, the default home icon stays.
        roomEntity?.run {
            this.whiteIconResId?.let { iconResId = it }
        }
        remoteViews.setImageViewResource(R.id.iv_widget_3x1, iconResId)
    }

    override val widgetResLayout: Int
        get() = R.layout.app_widget_3x1
}
