/*
 * Handles a tap on a widget icon. It reads the target type and id from the intent, then runs three
 * checks in order: both extras are present, an access token exists, and at least one home is
 * stored. The first failed check posts its own notification on widget_alert_channel (ids 1004,
 * 1005 or 1006) and stops. If all checks pass, it opens MainActivity, adding the room id only for
 * room targets.
 */
package com.draratra.wiz.front.appwidgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException
import com.draratra.wiz.R
import com.draratra.wiz.data.dao.HomeDao
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.sendNotification

class WidgetIconClickBroadcastReceiver : BroadcastReceiver() {
    val homeDao = HomeDao()

    override fun onReceive(context: Context?, intent: Intent?) {
        // If either the context or the intent is null, the tap is silently ignored.
        if (context != null && intent != null) {
            // A default of -1 marks a missing extra, so a stored value of -1 is also treated as
            // missing.
            val targetType = intent.getIntExtra("target_type", -1)
            val targetId = intent.getIntExtra("target_id", -1)
            if (targetType == -1 || targetId == -1) {
                context.sendNotification(
                        "widget_alert_channel",
                        1004,
                        message = context.getString(R.string.Widget_Error_App_Data_Cleared)
                )
                return
            }
            val accessToken = UserManager.instance.oAuthToken?.accessToken
            if (accessToken == null) {
                context.sendNotification(
                        "widget_alert_channel",
                        1005,
                        message = context.getString(R.string.Widget_Error_Logged_Out)
                )
                return
            }
            // A count below 1 means no home is stored locally.
            if (homeDao.count() < 1L) {
                context.sendNotification(
                        "widget_alert_channel",
                        1006,
                        message = context.getString(R.string.Widget_Error_No_Home)
                )
                return
            }

            // The first attempt starts without FLAG_ACTIVITY_NEW_TASK. Only if the platform throws
            // AndroidRuntimeException does the code retry with that flag. Home targets open
            // MainActivity with no extra.
            try {
                Intent(context, MainActivity::class.java).apply {
                    // Target type 2 is a room
                    if (targetType == WidgetTargetItem.TYPE_ROOM) {
                        putExtra("select_room_id", targetId)
                    }
                }.run(context::startActivity)
            } catch (exception: AndroidRuntimeException) {
                // Starting from a non-activity context requires a new task
                Intent(context, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (targetType == WidgetTargetItem.TYPE_ROOM) {
                        putExtra("select_room_id", targetId)
                    }
                }.run(context::startActivity)
            }
        }
    }
}
