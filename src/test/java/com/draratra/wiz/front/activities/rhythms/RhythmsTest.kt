package com.draratra.wiz.front.activities.rhythms

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.rhythms.detail.RhythmDetailActivity
import com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting.RhythmLightPointSettingFragment
import com.draratra.wiz.front.activities.rhythms.list.RhythmListActivity
import com.draratra.wiz.front.activities.rhythms.onboarding.RhythmOnBoardingActivity
import io.apptik.widget.MultiSlider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int

/** Rhythms: onboarding once, the room list, the room's rhythms switched on (a circadian rhythm is created), its light points; a custom rhythm, one light point's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class RhythmsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun enableTheRhythmOfARoomAndSeeItsLightPoints() {
        val main = PlacesHome.start()
        AppRun.openDrawerItem(main, R.string.Rhythms_Title)
        // The room list starts the onboarding over itself, the first time only.
        val rooms = AppRun.next(RhythmRoomListActivity::class.java)
        val onboarding = AppRun.next(RhythmOnBoardingActivity::class.java)
        AppRun.click(onboarding.findViewById(R.id.btnRhythmOnBoardingDone))
        assertTrue(onboarding.isFinishing)

        val rv = AppRun.view<RecyclerView>(rooms, R.id.rv_rhythm_room_list)
        AppRun.await("rooms") { rv.adapter?.itemCount?.takeIf { it > 1 } }
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        val name = AppRun.await("room row") { AppRun.findText(rv, PlacesHome.ROOM_NAME) }
        AppRun.click(generateSequence(name as View) { it.parent as? View }.first { it.parent === rv })
        val list = AppRun.next(RhythmListActivity::class.java)
        AppRun.click(AppRun.view<CompoundButton>(list, R.id.switch_rhythm))
        val store = Hosts.cloud!!.store
        val rhythm = AppRun.await("rhythm in the cloud") { store.all("scheduled_preset").singleOrNull() }
        assertEquals(List(7) { 1 }, rhythm.getAsJsonArray("days").map { it.asInt })
        assertEquals(store.all("room").single().int("id"), rhythm.int("room_id"))

        AppRun.await("rhythm card") { list.findViewById<View>(R.id.tv_rhythm_edit)?.takeIf { it.isShown }?.performClick() }
        val detail = AppRun.next(RhythmDetailActivity::class.java)
        // A circadian rhythm shows its wake-up (07:00) and sleep (23:00) points rather than a list of light points.
        val wakeUp = AppRun.view<TextView>(detail, R.id.tv_rhythm_detail_wake_up_time)
        AppRun.await("wake-up time") { wakeUp.text.contains("7:00") }
        AppRun.await("sleep time") { AppRun.view<TextView>(detail, R.id.tv_rhythm_detail_sleep_time).text.contains("11:00") || AppRun.view<TextView>(detail, R.id.tv_rhythm_detail_sleep_time).text.contains("23:00") }

        // The room's rhythm stays off in the cloud after its first rhythm (the switch shows it off): switched on again.
        val switch = AppRun.view<CompoundButton>(list, R.id.switch_rhythm)
        AppRun.await("switch off") { !switch.isChecked }
        AppRun.click(switch)
        AppRun.await("room's rhythm on in the cloud") { store.all("room").single().get("scheduled_presets_enabled")?.asBoolean }
        // A custom rhythm (the list's add item) lists its light points; the 10:30 one opens its settings page.
        val add = AppRun.await("add item") { list.mMenu?.findItem(R.id.menu_item_add)?.takeIf { it.isVisible } }
        list.mMenu!!.performIdentifierAction(add.itemId, 0)
        val custom = AppRun.next(RhythmDetailActivity::class.java)
        val points = AppRun.view<LinearLayout>(custom, R.id.ll_rhythm_detail_light_points)
        // Found and tapped in one step: the list is rebuilt on each update of the rhythm.
        AppRun.await("10:30 light point") {
            (0 until points.childCount).map { points.getChildAt(it) }.firstOrNull { it.isShown && it.tag is Int && it.findViewById<TextView>(R.id.tv_rhythm_light_point_time).text.startsWith("10:30") }?.performClick()
        }
        val setting = AppRun.fragment(custom, RhythmLightPointSettingFragment::class.java)
        // Its minutes wheel dragged up two steps (30 to 50), its brightness slider touched in the middle, saved: in one
        // step, as the page reloads the point (dropping the changes) on each write to the local store.
        val minutes = AppRun.view<NumberPickerView>(setting, R.id.npv_hour_minute_picker_minute)
        val brightness = AppRun.view<MultiSlider>(setting, R.id.sb_rhythm_light_point_setting_brightness)
        val save = AppRun.view<View>(setting, R.id.web_rhythm_light_point_setting_add_or_update)
        AppRun.await("minute 30 on the wheel") { minutes.value == 3 && minutes.height > 0 && brightness.width > 0 }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 5f / 6, MotionEvent.ACTION_MOVE to 1f / 6, MotionEvent.ACTION_UP to 1f / 6).forEach { (action, fy) ->
            minutes.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, minutes.width / 2f, minutes.height * fy, 0))
        }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { brightness.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, it, brightness.width / 2f, brightness.height / 2f, 0)) }
        save.performClick()
        AppRun.await("10:50 light point at ${brightness.parentThumb.value}% in the cloud") {
            store.all("scheduled_preset").firstOrNull { it.get("type")?.asString == "custom" }?.getAsJsonArray("sections")?.map { it.asJsonObject }
                ?.any { it.int("hours") == 10 && it.int("minutes") == 50 && it.int("dimming") == brightness.parentThumb.value }
        }
    }
}
