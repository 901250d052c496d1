/*
 * Fills in the 2x2 widget layout's icon and label for either a home target or a room target. A
 * home always gets the white home icon. A room gets its own white icon when one is set, and falls
 * back to the white home icon otherwise.
 */
package com.draratra.wiz.front.appwidgets

import android.widget.RemoteViews
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity

class Widget2x2Provider : BaseWidgetProvider() {
    override fun configureHomeWidget(remoteViews: RemoteViews, homeEntity: WizHomeEntity?) {
        val iconResId = R.drawable.icon_home_white
        remoteViews.setImageViewResource(R.id.iv_widget_2x2, iconResId)
        // A null home passes a null name as the label text.
        remoteViews.setTextViewText(R.id.tv_widget_2x2, homeEntity?.name)
    }

    override fun configureRoomWidget(remoteViews: RemoteViews, roomEntity: WizRoomEntity?) {
        var iconResId = R.drawable.icon_home_white
        // A null room, or a null whiteIconResId, keeps the home icon.
        roomEntity?.run {
            this.whiteIconResId?.let { iconResId = it }
        }
        remoteViews.setImageViewResource(R.id.iv_widget_2x2, iconResId)
        remoteViews.setTextViewText(R.id.tv_widget_2x2, roomEntity?.name)
    }

    override val widgetResLayout: Int
        get() = R.layout.app_widget_2x2
}
