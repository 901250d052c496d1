package com.draratra.wiz.front.activities.rhythms

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.rhythms.detail.RhythmDetailActivity
import com.draratra.wiz.front.activities.rhythms.list.RhythmListActivity
import com.draratra.wiz.front.activities.rhythms.onboarding.RhythmOnBoardingActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.jsonOf

/**
 * Rhythms: onboarding once, the room list, the room's rhythms switched on in one tap (a circadian rhythm is created), its light points;
 * a custom rhythm created with "+", selected on its card, then deleted by another phone.
 */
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
        // One tap: with the new rhythm the cloud turns the room's rhythms on, so the switch stays on.
        AppRun.await("the room's rhythms on") { Wiz.roomDao.getById(rhythm.int("room_id"))?.isRhythmEnabled == true }
        AppRun.idle()
        assertTrue("rhythms switch on", AppRun.view<CompoundButton>(list, R.id.switch_rhythm).isChecked)

        AppRun.click(AppRun.await("rhythm card") { AppRun.view<View>(list, R.id.tv_rhythm_edit) })
        val detail = AppRun.next(RhythmDetailActivity::class.java)
        // A circadian rhythm shows its wake-up (07:00) and sleep (23:00) points rather than a list of light points.
        val wakeUp = AppRun.view<TextView>(detail, R.id.tv_rhythm_detail_wake_up_time)
        AppRun.await("wake-up time") { wakeUp.text.contains("7:00") }
        AppRun.await("sleep time") { AppRun.view<TextView>(detail, R.id.tv_rhythm_detail_sleep_time).text.contains("11:00") || AppRun.view<TextView>(detail, R.id.tv_rhythm_detail_sleep_time).text.contains("23:00") }

        // Back on the list, "+" creates a custom rhythm and opens its page; back again, "Select" on its card makes it the
        // room's one enabled rhythm, and the list shows it selected (each card draws its light points on the wheel).
        detail.onBackPressed()
        shadowOf(list).clickMenuItem(R.id.menu_item_add)
        val custom = AppRun.await("custom rhythm in the cloud") { store.all("scheduled_preset").singleOrNull { it.int("id") != rhythm.int("id") } }
        AppRun.next(RhythmDetailActivity::class.java).onBackPressed()
        fun card(name: String) = AppRun.view<ViewGroup>(list, R.id.vp_rhythms).let { pager -> (0 until pager.childCount).map { pager.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_rhythm_title)?.text == name }?.findViewById<TextView>(R.id.stv_rhythm)
        val customName = list.getString(R.string.Rhythm_Custom_Default_Name)
        AppRun.click(AppRun.await("custom rhythm's card") { card(customName) })
        fun enabled(id: Int?) = store.get("scheduled_preset", id)!!.getAsJsonArray("days").all { it.asInt == 1 }
        AppRun.await("custom rhythm enabled in the cloud, circadian disabled") { enabled(custom.int("id")) && store.get("scheduled_preset", rhythm.int("id"))!!.getAsJsonArray("days").all { it.asInt == 0 } }
        AppRun.await("custom rhythm selected in the list") {
            card(customName)?.text == list.getString(R.string.General_Selected) && card(list.getString(R.string.Title_Circadian_Rhythm))?.text == list.getString(R.string.General_Select)
        }
        AppRun.idle(1000)
        assertTrue("custom rhythm's card selected", card(customName)!!.isSelected)

        // Another phone deletes the custom rhythm: the one card left (none selected) replaces the two pages.
        val deleted = jsonOf("data" to store.remove("scheduled_preset", custom.int("id"))).toString()
        AppRun.await("the app on the push channel") { Hosts.push!!.send("delete/scheduled_preset", rhythm.int("home_id"), deleted) > 0 }
        AppRun.await("deleted rhythm's card gone") { card(customName) == null && card(list.getString(R.string.Title_Circadian_Rhythm)) != null }
    }
}
