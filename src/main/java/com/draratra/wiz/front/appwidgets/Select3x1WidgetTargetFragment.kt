/*
 * Builds the 3x1 widget view for a picked target, showing only its white icon. It also creates the
 * fragment with the widget id in its arguments.
 */
package com.draratra.wiz.front.appwidgets

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import com.draratra.wiz.R

class Select3x1WidgetTargetFragment : BaseSelectWidgetTargetFragment() {

    override fun provideWidgetRemoteViews(context: Context, appWidgetId: Int, targetItem: WidgetTargetItem): RemoteViews {
        val views3x1 = RemoteViews(context.packageName, R.layout.app_widget_3x1)
        // Falls back to the home icon; unlike the 2x2 view, no name text is set here.
        views3x1.setImageViewResource(R.id.iv_widget_3x1, targetItem.whiteIconRes ?: R.drawable.icon_home_white)
        return views3x1
    }

    companion object {

        fun newInstance(appWidgetId: Int): Select3x1WidgetTargetFragment {
            val fragment = Select3x1WidgetTargetFragment()

            val args = Bundle().apply {
                // Stored under EXTRA_APPWIDGET_ID, the key finishConfiguration reads the widget id
                // from.
                putInt(EXTRA_APPWIDGET_ID, appWidgetId)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
