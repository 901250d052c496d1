package com.draratra.wiz.front.activities.schedules

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.schedules.content_fragment.ScheduleEventContentFragment
import com.draratra.wiz.front.activities.schedules.content_fragment.ScheduleEventsContentFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.int

/** Schedules: from the drawer, create an event for a room with a light mode, then switch it off. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class SchedulesTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    private fun row(rv: RecyclerView, text: String) =
        generateSequence(AppRun.await("row $text") { AppRun.findText(rv, text) } as View) { it.parent as? View }.first { it.parent === rv }

    @Test
    fun createAnEventAndSwitchItOff() {
        val main = PlacesHome.start()
        PlacesHome.openDrawerItem(main, R.string.Title_Schedules)
        val schedules = AppRun.next(SchedulesActivity::class.java)
        AppRun.fragment(schedules, ScheduleEventsContentFragment::class.java)

        // Filter on the room, then add an event there.
        AppRun.click(AppRun.view(schedules, R.id.tvScheduleRoomName))
        val popup = AppRun.await("room menu") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val roomRow = row(popup.contentView.findViewById(R.id.rvRooms), PlacesHome.ROOM_NAME)
        AppRun.click(roomRow.findViewById(R.id.rl_item) ?: roomRow)
        AppRun.idle(500)
        AppRun.click(AppRun.view(schedules, R.id.fab_add_event))
        val event = AppRun.fragment(schedules, ScheduleEventContentFragment::class.java)
        // Its light mode: the first scene of the list.
        AppRun.click(AppRun.view(event, R.id.rlEventsEffect))
        val scenes = AppRun.await("scene list") { schedules.findViewById<RecyclerView>(R.id.rvScenes)?.takeIf { it.isShown && it.childCount > 0 } }
        for (i in 0 until scenes.childCount) {
            if (schedules.fragment is ScheduleEventContentFragment) break
            scenes.getChildAt(i)?.performClick()
            AppRun.idle(500)
        }
        AppRun.fragment(schedules, ScheduleEventContentFragment::class.java)
        AppRun.click(AppRun.view(event, R.id.tvCreate))
        val store = Hosts.cloud!!.store
        val group = AppRun.await("event in the cloud") { store.all("schedule_group").singleOrNull() }
        val schedule = store.where("schedule", "schedule_group_id", group.int("id")).single()
        assertEquals(store.all("room").single().int("id"), schedule.int("room_id"))
        assertEquals(true, group.bool("enabled"))

        // Back on the list: switch the event off.
        AppRun.fragment(schedules, ScheduleEventsContentFragment::class.java)
        val rv = AppRun.view<RecyclerView>(schedules, R.id.rvScheduledEvents)
        val card = row(rv, group.get("name").asString)
        AppRun.click(card.findViewById<CompoundButton>(R.id.switchEvent))
        AppRun.await("event off in the cloud") { store.get("schedule_group", group.int("id"))?.bool("enabled") == false }
    }
}
