package com.draratra.wiz.front.appwidgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.settings.SystemRun
import com.draratra.wiz.managers.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.obj

/**
 * Widgets: the launcher adds a 2x2 widget, its configuration picks the home, the provider draws it, on/off pilot the
 * home, the icon opens the app; a guest's configuration is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class WidgetsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun widgetPicksTheHomeAndSwitchesItsLights() {
        AppRun.startWithNewHome("Cabin")
        val store = Hosts.cloud!!.store
        val homeId = store.all("home").single().int("id")
        // The lamp must be online, because the cloud forwards pilots to the simulator by this MAC
        // and gets state back from it.
        val lamp = Hosts.lamps!!.lamps.first { it.online }
        val light = store.put("light", jsonOf("name" to "Lamp", "home_id" to homeId, "mac_address" to lamp.mac,
            "model_id" to lamp.model.id, "creation_date" to dateText()))

        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(Widget2x2Provider::class.java, R.layout.app_widget_2x2)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, Select2x2WidgetTargetActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val config = Robolectric.buildActivity(Select2x2WidgetTargetActivity::class.java, configure).setup().get()
        AppRun.idle()
        val list = AppRun.view<RecyclerView>(config, R.id.rv_the_only_recyclerview)
        val row = AppRun.await("Cabin row") { AppRun.findText(list, "Cabin") }
        // Climbs from the matched text view through its parents to the first one tagged with a
        // WidgetTargetItem, which is the row that takes the click.
        AppRun.click(generateSequence(row as View) { it.parent as? View }.first { it.tag is WidgetTargetItem })
        assertTrue(config.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        // The choice is stored per widget id. For example, widget 3 and home 7 give
        // "appWidgetInfo_3" = "1,7".
        assertEquals("1,$homeId", app.getSharedPreferences("shared.prefs", 0).getString("appWidgetInfo_$widgetId", null))

        // The system's periodic update draws the home again.
        Widget2x2Provider().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(widgetId))
        val shown = widgets.getViewFor(widgetId)
        assertEquals("Cabin", shown.findViewById<TextView>(R.id.tv_widget_2x2).text.toString())

        shown.findViewById<View>(R.id.tv_widget_on).performClick()
        // The status turns true only once the simulator has reported the lamp's new state to the
        // cloud (Hosts wires onStateChange to reportDeviceState), so this is polled.
        AppRun.await("home piloted on") { store.get("light", light.int("id"))!!.obj("current_state")?.bool("status") == true }
        AppRun.idle(600)
        shown.findViewById<View>(R.id.tv_widget_off).performClick()
        AppRun.await("home piloted off") { store.get("light", light.int("id"))!!.obj("current_state")?.bool("status") == false }

        // Empties the queue so that nextStartedActivity can only be the one this click starts.
        shadowOf(app).clearNextStartedActivities()
        shown.findViewById<View>(R.id.vg_widget_main_screen_click_area).performClick()
        AppRun.idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        // The owner makes the user a guest of the home (the push channel tells the app): a new 3x1 widget is refused.
        val me = store.where("home_user", "home_id", homeId).single().apply { addProperty("role", "guest") }
        // Retried until send returns a positive count, which means the app is connected to the
        // push channel and gets the role change.
        AppRun.await("the app on the push channel") { Hosts.push!!.send("update/home_user", homeId, jsonOf("data" to me).toString()).takeIf { it > 0 } }
        AppRun.await("user is a guest") { UserManager.getInstance().homeUserRole == HomeUserRole.guest }
        val wide = widgets.createWidget(Widget3x1Provider::class.java, R.layout.app_widget_3x1)
        val refused = Robolectric.buildActivity(Select3x1WidgetTargetActivity::class.java, Intent(configure)
            .setClass(app, Select3x1WidgetTargetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wide)).setup().get()
        // The dialog appears at setup, before any home can be picked.
        assertTrue(AppRun.dialogText().contains(app.getString(R.string.Widget_Error_Guest_Creation)))
        SystemRun.confirmDialog()
        // Confirming the dialog ends the configuration activity.
        assertTrue(refused.isFinishing)
    }
}
