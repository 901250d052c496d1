/*
 * Redraws each configured home or room widget when the system requests an update. For each widget
 * id, it reads the "type,id" pair saved during configuration and builds RemoteViews from the
 * subclass's layout. The subclass fills those views from the home or room entity, then three click
 * areas are wired before the views are pushed. The companion setupWidgetClicks is also called by
 * the configuration fragment, so both paths attach the same broadcasts.
 */
package com.draratra.wiz.front.appwidgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.draratra.wiz.R
import com.draratra.wiz.data.dao.HomeDao
import com.draratra.wiz.data.dao.RoomDao
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.utils.log.logCrashlyticsException

abstract class BaseWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        context ?: return
        appWidgetIds ?: return

        for (widgetId in appWidgetIds) {
            // Widgets with no saved configuration, or one that cannot be parsed, are skipped and
            // left as they are.
            val info = getWidgetInfoFromSharedPreference(context, widgetId) ?: continue
            val targetType = info.first
            val targetId = info.second

            val resLayout = widgetResLayout
            val rv = RemoteViews(context.packageName, resLayout)

            val homeDao = HomeDao()
            val roomDao = RoomDao()

            // Target type 2 is a room, anything else a home
            if (targetType == WidgetTargetItem.TYPE_ROOM)
                // The configure methods receive the entity as nullable, so they must handle a
                // lookup that finds nothing.
                configureRoomWidget(rv, roomDao.getById(targetId))
            else
                configureHomeWidget(rv, homeDao.getById(targetId))

            setupWidgetClicks(context, rv, widgetId, targetType, targetId)

            appWidgetManager?.updateAppWidget(widgetId, rv)
        }
    }

    private fun getWidgetInfoFromSharedPreference(context: Context, appWidgetId: Int): Pair<Int, Int>? {
        val key = "appWidgetInfo_" + appWidgetId
        // A missing key returns null before any parsing.
        val info = context.getSharedPreferences("shared.prefs", Context.MODE_PRIVATE).getString(key, null) ?: return null

        return try {
            // For "1,15" this gives type 1 and id 15. A value without a comma, or with non-numeric
            // parts, throws, is logged and yields null; fields after the second are ignored.
            val infos = info.split(",")
            val targetType = infos[0].toInt()
            val targetId = infos[1].toInt()
            Pair(targetType, targetId)
        } catch (e: Exception) {
            logCrashlyticsException(e)
            null
        }
    }

    abstract val widgetResLayout: Int

    abstract fun configureHomeWidget(remoteViews: RemoteViews, homeEntity: WizHomeEntity?)

    abstract fun configureRoomWidget(remoteViews: RemoteViews, roomEntity: WizRoomEntity?)

    companion object {

        fun setupWidgetClicks(context: Context, remoteViews: RemoteViews, widgetId: Int, targetType: Int, targetId: Int): RemoteViews {

            // Main area click
            val homeOnClickIntent = Intent(context, WidgetIconClickBroadcastReceiver::class.java)
            homeOnClickIntent.putExtra("target_type", targetType)
            homeOnClickIntent.putExtra("target_id", targetId)
            // Using the widget id as the request code keeps each widget's PendingIntent separate.
            // FLAG_UPDATE_CURRENT overwrites the extras of an existing match, so a retargeted
            // widget sends its new target.
            val homeOnClickPendingIntent = PendingIntent.getBroadcast(context, widgetId, homeOnClickIntent, PendingIntent.FLAG_UPDATE_CURRENT)


            // On click
            val onClickIntent = Intent(context, WidgetOnOffClickBroadcastReceiver::class.java)
            onClickIntent.putExtra("action_type", "on")
            onClickIntent.putExtra("target_type", targetType)
            onClickIntent.putExtra("target_id", targetId)
            val onClickPendingIntent = PendingIntent.getBroadcast(context, widgetId, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT)


            // Off click
            val offClickIntent = Intent(context, WidgetOnOffClickBroadcastReceiver::class.java)
            offClickIntent.putExtra("action_type", "off")
            offClickIntent.putExtra("target_type", targetType)
            offClickIntent.putExtra("target_id", targetId)
            // The on and off intents target the same receiver and differ only in extras, which
            // PendingIntent matching ignores. Off therefore uses -widgetId as its request code;
            // with the same code, FLAG_UPDATE_CURRENT would make both buttons send "off".
            val offClickPendingIntent = PendingIntent.getBroadcast(context, -widgetId, offClickIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            remoteViews.setOnClickPendingIntent(R.id.vg_widget_main_screen_click_area, homeOnClickPendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.tv_widget_on, onClickPendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.tv_widget_off, offClickPendingIntent)

            return remoteViews
        }
    }
}
