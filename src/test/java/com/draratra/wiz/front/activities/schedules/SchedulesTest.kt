package com.draratra.wiz.front.activities.schedules

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.schedules.adapters.ScheduledEventsRVAdapter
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
import org.robolectric.util.ReflectionHelpers
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/**
 * Schedules: from the drawer, create an event for a room with a light mode, switch it off, edit its time, days, end,
 * light mode and room, delete it; then switch the presence simulation on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class SchedulesTest {
    companion object {
        // Lamps' reports change the stored rooms; the room menu redraws after 1 s without change, so they report seldom.
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll(heartbeatMillis = 10_000) }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /** The event page once it shows its event (the page loads it in the background, then builds its controls). */
    private fun eventPage(schedules: SchedulesActivity): ScheduleEventContentFragment {
        val page = AppRun.fragment(schedules, ScheduleEventContentFragment::class.java)
        AppRun.await("event loaded") { AppRun.view<TextView>(page, R.id.tvTime).text.isNotEmpty() }
        return page
    }

    /**
     * A user's pause between two changes on the event page: the page redraws each control from the stored event once
     * the cloud's answer is stored (change notices come at most every 500 ms), which a quicker tap would race with.
     */
    private fun settle() = AppRun.idle(2000)

    /** Taps [row] of the scene list unless it is a header (nothing listens to it); the event page comes back. */
    private fun pickScene(schedules: SchedulesActivity, row: View?): Boolean {
        if (row == null || !row.hasOnClickListeners()) return false
        row.performClick()
        AppRun.await("event page") { schedules.fragment is ScheduleEventContentFragment }
        return true
    }

    private fun row(rv: RecyclerView, text: String) =
        generateSequence(AppRun.await("row $text") { AppRun.findText(rv, text) } as View) { it.parent as? View }.first { it.parent === rv }

    @Test
    fun createSwitchOffEditAndDeleteAnEventThenPresenceSimulation() {
        val main = PlacesHome.start()
        val store = Hosts.cloud!!.store
        // Another phone of the home adds a room; the list, pulled down, fetches the home again.
        val bedroom = store.put("room", jsonOf("name" to "Bedroom", "home_id" to store.all("home").single().int("id"),
            "room_type_id" to 3, "creation_date" to dateText()))
        AppRun.openDrawerItem(main, R.string.Title_Schedules)
        val schedules = AppRun.next(SchedulesActivity::class.java)
        AppRun.fragment(schedules, ScheduleEventsContentFragment::class.java)
        val swipe = AppRun.view<SwipeRefreshLayout>(schedules, R.id.swipeEvents)
        swipe.isRefreshing = true // what the pull does, then it calls the listener
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        AppRun.await("list refreshed") { !swipe.isRefreshing }

        // Filter on the room, then add an event there.
        AppRun.click(AppRun.view(schedules, R.id.tvScheduleRoomName))
        val popup = AppRun.await("room menu") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val roomRow = row(popup.contentView.findViewById(R.id.rvRooms), PlacesHome.ROOM_NAME)
        AppRun.click(roomRow.findViewById(R.id.rl_item) ?: roomRow)
        AppRun.idle(500)
        AppRun.click(AppRun.view(schedules, R.id.fab_add_event))
        val event = eventPage(schedules)
        // Its light mode: the first scene of the list.
        AppRun.click(AppRun.view(event, R.id.rlEventsEffect))
        val scenes = AppRun.await("scene list") { schedules.findViewById<RecyclerView>(R.id.rvScenes)?.takeIf { it.isShown && it.childCount > 0 } }
        for (i in 0 until scenes.childCount) if (pickScene(schedules, scenes.getChildAt(i))) break
        AppRun.click(AppRun.view(eventPage(schedules), R.id.tvCreate))
        val group = AppRun.await("event in the cloud") { store.all("schedule_group").singleOrNull() }
        val schedule = store.where("schedule", "schedule_group_id", group.int("id")).single()
        assertEquals(store.all("room").single { it.str("name") == PlacesHome.ROOM_NAME }.int("id"), schedule.int("room_id"))
        assertEquals(true, group.bool("enabled"))

        // Back on the list: switch the event off.
        AppRun.fragment(schedules, ScheduleEventsContentFragment::class.java)
        val rv = AppRun.view<RecyclerView>(schedules, R.id.rvScheduledEvents)
        val card = row(rv, group.get("name").asString)
        AppRun.click(card.findViewById<CompoundButton>(R.id.switchEvent))
        val groupId = group.int("id")
        AppRun.await("event off in the cloud") { store.get("schedule_group", groupId)?.bool("enabled") == false }

        // Edit it: time, one more day, an end after the default duration, light mode, room; each goes to the cloud.
        AppRun.click(row(rv, group.get("name").asString).findViewById(R.id.cvEvent))
        val edit = eventPage(schedules)
        AppRun.click(AppRun.view(edit, R.id.rlTime))
        val picker = AppRun.await("time picker") { AppRun.dialog() as? TimePickerDialog }
        picker.updateTime(21, 15)
        AppRun.click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        AppRun.await("time in the cloud") { store.get("schedule_group", groupId)!!.let { it.int("hours") == 21 && it.int("minutes") == 15 } }
        settle()
        val (dayId, dayKey) = listOf(R.id.tb_alarm_monday to "repeat_monday", R.id.tb_alarm_sunday to "repeat_sunday")
            .first { store.get("schedule_group", groupId)!!.bool(it.second) != true }
        AppRun.click(AppRun.view(edit, dayId))
        AppRun.await("$dayKey in the cloud") { store.get("schedule_group", groupId)!!.bool(dayKey) == true }
        settle()
        AppRun.click(AppRun.view(edit, R.id.switchEnd))
        AppRun.await("duration in the cloud") { store.get("schedule_group", groupId)!!.let { (it.int("duration") ?: 0) > 0 && it.str("on_end") != null } }
        settle()

        // Another light mode: a scene from the end of the list.
        val mode = store.get("schedule", schedule.int("id"))!!.get("mode")
        AppRun.click(AppRun.view(edit, R.id.rlEventsEffect))
        val otherScenes = AppRun.await("scene list") { schedules.findViewById<RecyclerView>(R.id.rvScenes)?.takeIf { it.isShown && it.childCount > 1 } }
        for (i in otherScenes.childCount - 1 downTo 0) if (pickScene(schedules, otherScenes.getChildAt(i))) break
        AppRun.await("light mode in the cloud") { store.get("schedule", schedule.int("id"))!!.get("mode").let { it != null && it != mode } }

        settle()

        // Another room.
        val page = eventPage(schedules)
        AppRun.click(AppRun.view(page, R.id.tvScheduleRoomName))
        val rooms = AppRun.await("room list") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        AppRun.click(row(rooms.contentView.findViewById(R.id.rvRooms), "Bedroom"))
        AppRun.await("room in the cloud") { store.get("schedule", schedule.int("id"))!!.int("room_id") == bedroom.int("id") }
        settle()

        // Delete it (confirmed).
        AppRun.click(AppRun.view(page, R.id.tvDelete))
        AppRun.click(AppRun.await("confirmation") { AppRun.dialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE))
        AppRun.await("event gone from the cloud") { store.get("schedule", schedule.int("id")) == null }

        // Presence simulation: its row (listed under all rooms, at the end) and the row's switch.
        AppRun.fragment(schedules, ScheduleEventsContentFragment::class.java)
        AppRun.click(AppRun.view(schedules, R.id.tvScheduleRoomName))
        val menu = AppRun.await("room menu") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        AppRun.click(row(menu.contentView.findViewById(R.id.rvRooms), schedules.getString(R.string.Schedules_All_Rooms)))
        val list = AppRun.view<RecyclerView>(schedules, R.id.rvScheduledEvents)
        val presence = AppRun.await("presence simulation row") {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it) is ScheduledEventsRVAdapter.PresenceSimulationViewHolder }
                ?: null.also { list.scrollBy(0, list.height / 4) }
        }
        AppRun.click(presence.findViewById<CompoundButton>(R.id.switchEvent))
        AppRun.await("presence simulation on in the cloud") { store.get("home", group.int("home_id"))?.bool("presence_simulation_enabled") == true }
    }
}
