/*
 * Handles a widget tap by switching a whole home or one room on or off through the REST APIs.
 * onReceive reads the action and target from the intent extras. It stops with a notification when
 * the target is missing, the user has no access token, or the user is a guest. It stops silently
 * when the same target and direction succeeded less than 500 ms ago. Otherwise it holds the
 * broadcast open with goAsync, sends the request and, on success, stores the time that the
 * throttle check reads on the next tap.
 */
package com.draratra.wiz.front.appwidgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.draratra.wiz.R
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.dto.out.HomeLightStateOutDto
import com.draratra.wiz.communication.dto.out.RoomLightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.api.HomeRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.sendNotification
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WidgetOnOffClickBroadcastReceiver : BroadcastReceiver() {
	
	companion object {
		const val ACTION_TYPE_KEY = "action_type"
		const val ACTION_ON = "on"
		const val ACTION_OFF = "off"
		const val TARGET_TYPE_KEY = "target_type"
		const val TARGET_ID_KEY = "target_id"
	}
	
	override fun onReceive(context: Context?, intent: Intent?) {
		if (context == null || intent == null) return
		
		var subscription: Disposable? = null
		
		val action = intent.getStringExtra(ACTION_TYPE_KEY)
		val targetType = intent.getIntExtra(TARGET_TYPE_KEY, -1)
		val targetId = intent.getIntExtra(TARGET_ID_KEY, -1)
		
		// -1 is the default when an extra is absent, so a missing type or id means the intent
		// carries no usable target.
		if (targetType == -1 || targetId == -1) {
			context.sendNotification(
				"widget_alert_channel", 1004,
				message = context.getString(R.string.Widget_Error_App_Data_Cleared)
			)
			return
		}
		
		// An action other than ACTION_ON, null included, counts as off both here and in the
		// request below.
		if (shouldThisBroadcastBeThrottled(context, targetType, targetId, action == ACTION_ON)) return
		if (UserManager.getInstance().oAuthToken?.accessToken == null) {
			context.sendNotification(
				"widget_alert_channel", 1005,
				message = context.getString(R.string.Widget_Error_Logged_Out)
			)
			return
		}
		if (UserManager.getInstance().homeUserRole == HomeUserRole.guest) {
			context.sendNotification(
				"widget_alert_channel", 1002,
				message = context.getString(R.string.Widget_Error_Guest_Creation)
			)
			return
		}
		
		// From here every outcome must call finish on this pending result, and both callbacks of
		// each branch do so.
		val asyncResult = goAsync()
		
		
		// Any type other than TYPE_HOME, divider included, is sent as a room request.
		if (targetType == WidgetTargetItem.TYPE_HOME) { //Home
			// The five-second timeout turns a slow reply into an error, so the error callback
			// still runs and finishes the broadcast.
			subscription = HomeRestAPI.pilotHome(
				targetId,
				HomeLightStateOutDto().also {
					it.homeId = targetId
					it.status = action == ACTION_ON
				},
				context
			)
				.timeout(5, TimeUnit.SECONDS)
				.subscribe({
					// The time is stored only on success, so a failed tap never throttles the next
					// one.
					saveLastOnOffTimeToSharedPreference(context, targetType, targetId, action == ACTION_ON)
					asyncResult.finish()
					subscription?.dispose()
				}, {
					// Network loss gets its own message, and any other failure, a timeout
					// included, gets the general widget error.
					if (it is InternetUnavailableException) context.sendNotification(
						"widget_alert_channel", 1003,
						message = context.getString(R.string.General_Network_Error)
					)
					else context.sendNotification(
						"widget_alert_channel", 1001,
						message = context.getString(R.string.Widget_Error_General)
					)
					logCrashlyticsException(it)
					asyncResult.finish()
					subscription?.dispose()
				})
		} else { //Room
			subscription = RoomRestAPI.pilotRoom(
				targetId,
				RoomLightStateOutDto().also {
					it.roomId = targetId
					it.status = action == ACTION_ON
				},
				context
			)
				.timeout(5, TimeUnit.SECONDS)
				.subscribe({
					saveLastOnOffTimeToSharedPreference(context, targetType, targetId, action == ACTION_ON)
					asyncResult.finish()
					subscription?.dispose()
				}, {
					if (it is InternetUnavailableException) context.sendNotification(
						"widget_alert_channel", 1003,
						message = context.getString(R.string.General_Network_Error)
					)
					else context.sendNotification(
						"widget_alert_channel", 1001,
						message = context.getString(R.string.Widget_Error_General)
					)
					logCrashlyticsException(it)
					asyncResult.finish()
					subscription?.dispose()
				})
		}
		
	}
	
	/**
	 * The key joins direction, type and id: switching room 7 on stores under appWidgetLastOn__2_7.
	 * On and off taps are therefore timed separately.
	 */
	private fun saveLastOnOffTimeToSharedPreference(context: Context, targetType: Int, targetId: Int, isOn: Boolean) {
		val preference = context.getSharedPreferences("shared.prefs", Context.MODE_PRIVATE)
		val keyPrefix = if (isOn) "appWidgetLastOn_" else "appWidgetLastOff_"
		preference.edit()
			.putLong(keyPrefix + "_" + targetType + "_" + targetId, System.currentTimeMillis())
			.apply()
	}
	
	private fun shouldThisBroadcastBeThrottled(context: Context, targetType: Int, targetId: Int, isOn: Boolean): Boolean {
		val preference = context.getSharedPreferences("shared.prefs", Context.MODE_PRIVATE)
		val keyPrefix = if (isOn) "appWidgetLastOn_" else "appWidgetLastOff_"
		val lastTime = preference.getLong(keyPrefix + "_" + targetType + "_" + targetId, 0L)
		// With no stored time the default 0 leaves the difference far above 500. A tap saved at
		// 1000 ms and repeated at 1300 ms gives 300, so the repeat is dropped.
		return System.currentTimeMillis() - lastTime < 500
	}
}
