/*
 * Builds the 2x2 widget view for a picked target, showing its white icon and name. It also creates
 * the fragment with the widget id in its arguments.
 */
package com.draratra.wiz.front.appwidgets

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import com.draratra.wiz.R

class Select2x2WidgetTargetFragment : BaseSelectWidgetTargetFragment() {

    override fun provideWidgetRemoteViews(context: Context, appWidgetId: Int, targetItem: WidgetTargetItem): RemoteViews {
        val views2x2 = RemoteViews(context.packageName, R.layout.app_widget_2x2)
        // Falls back to the home icon when the item has no white icon.
        views2x2.setImageViewResource(R.id.iv_widget_2x2, targetItem.whiteIconRes ?: R.drawable.icon_home_white)
        views2x2.setTextViewText(R.id.tv_widget_2x2, targetItem.itemName)
        return views2x2
    }

    companion object {

        fun newInstance(appWidgetId: Int): Select2x2WidgetTargetFragment {
            val fragment = Select2x2WidgetTargetFragment()

            val args = Bundle().apply {
                // Stored under EXTRA_APPWIDGET_ID, the key finishConfiguration reads back.
                putInt(EXTRA_APPWIDGET_ID, appWidgetId)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
