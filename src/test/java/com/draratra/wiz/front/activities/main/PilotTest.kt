/*
 * Drives the pilot panel of the home built by HomeWithLamps, and checks each command where it
 * arrives. For the first lamp that is the simulated lamp's state, over UDP. For the third lamp,
 * which sends no heartbeat, it is the cloud's current_state. lampState and cloudState read those
 * two places; each step taps or touches a control, then waits until the value there equals what
 * the control now holds. The steps depend on the selection: the first light for the UDP steps, the
 * third for the cloud steps, then the room tab for the final off.
 */
package com.draratra.wiz.front.activities.main

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.main.HomeWithLamps.lamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lightView
import com.draratra.wiz.front.activities.main.HomeWithLamps.touch
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListRVDialog
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.google.android.material.tabs.TabLayout
import io.apptik.widget.MultiSlider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.int
import stubs.cloud.obj

/**
 * Piloting from the pilot panel: a light on the Wi-Fi over UDP (off/on, brightness, white temperature, colour, a dynamic
 * scene and its speed: the lamp's state), a light
 * whose lamp sends no heartbeat through the cloud's light/{id}/pilot (with its fan), and the whole room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class PilotTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /**
     * A JSON null becomes a Kotlin null, so a missing or null field fails the comparisons instead
     * of throwing when read with asInt or asBoolean.
     */
    private fun lampState(i: Int, key: String) = lamps[i].pilot().get(key)?.takeUnless { it.isJsonNull }
    private fun cloudState(i: Int) = HomeWithLamps.light(lamps[i]).obj("current_state")

    @Test
    fun lightOverUdpLightWithoutHeartbeatOverCloudAndWholeRoom() {
        val main = HomeWithLamps.start().get()
        val views = lamps.map { lightView(main, it) }
        // Waits until the first light is marked UDP-connected before it is piloted.
        AppRun.await("heartbeats") { views[0].wizLightEntity?.udpConnected == true }

        AppRun.click(views[0])
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_off))
        AppRun.await("lamp 1 off") { lampState(0, "state")?.asBoolean == false }
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_on))
        AppRun.await("lamp 1 on") { lampState(0, "state")?.asBoolean == true }

        val brightness = AppRun.view<MultiSlider>(main, R.id.slider_brightness)
        touch(brightness, 0.5f, 0.5f)
        // The expected dimming is whatever value the slider took from the touch at mid-width, so
        // no fixed number from the slider's range is needed; the same holds for temperature and
        // speed.
        AppRun.await("lamp 1 dimming ${brightness.parentThumb.value}") { lampState(0, "dimming")?.asInt == brightness.parentThumb.value }
        val temperature = AppRun.view<MultiSlider>(main, R.id.slider_temperature)
        touch(temperature, 0.8f, 0.5f)
        AppRun.await("lamp 1 temp ${temperature.parentThumb.value}") { lampState(0, "temp")?.asInt == temperature.parentThumb.value }

        // Colour: the scene list, its colour picker, a touch on the colours.
        AppRun.click(AppRun.view(main, R.id.inc_panel_item_scene))
        val dialog = AppRun.await("scene list") { main.supportFragmentManager.findFragmentByTag("scene_dialog") as? SceneListRVDialog }
        val list = AppRun.view<RecyclerView>(dialog, R.id.rv_scene)
        val adapter = list.adapter as SceneRVAdapter
        // first throws when the adapter has no colour-picker indicator row.
        val picker = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == SceneRVAdapter.TYPE_ITEM_COLOR_PICKER_INDICATOR }
        // Each scroll brings its target row into view before that row's view is looked up: first
        // the indicator, then the row after it, which holds the picker after the tap.
        list.scrollToPosition(picker)
        AppRun.click(AppRun.view(dialog, R.id.rlItemColor))
        list.scrollToPosition(picker + 1)
        touch(AppRun.view(dialog, R.id.colorPickerViewOverlay), 0.33f, 0.9f)
        // The expected colour is read from the adapter after the touch, so the check follows
        // whatever colour the touch picked.
        val colour = adapter.colorWithWhite!!
        AppRun.await("lamp 1 colour $colour") { listOf("r", "g", "b").map { lampState(0, it)?.asInt } == listOf(colour.r, colour.g, colour.b) }
        // A dynamic scene of the same list (the models offer no ratio), then its speed slider.
        @Suppress("UNCHECKED_CAST") val items = SceneRVAdapter::class.java.getDeclaredField("sceneTypeList").apply { isAccessible = true }.get(adapter) as List<SceneListItem>
        // indexOfFirst gives -1 when no scene has a speed cursor, and the scroll and wait below
        // would then fail.
        val dynamic = items.indexOfFirst { it.type == SceneOrHeader.SCENE && it.scene!!.speedCursorEnabled }
        list.scrollToPosition(dynamic)
        // After the scroll, the row is found by its adapter position, and the click goes to its
        // rlItem.
        AppRun.click(AppRun.await("scene item") { list.findViewHolderForAdapterPosition(dynamic)?.itemView?.findViewById<View>(R.id.rlItem) })
        AppRun.await("lamp 1 scene ${items[dynamic].scene!!.id}") { lampState(0, "sceneId")?.asInt == items[dynamic].scene!!.id }
        val speed = AppRun.view<MultiSlider>(main, R.id.slider_speed)
        touch(speed, 0.25f, 0.5f)
        AppRun.await("lamp 1 speed ${speed.parentThumb.value}") { lampState(0, "speed")?.asInt == speed.parentThumb.value }
        // Closes the scene dialog before the third light is selected.
        dialog.dismiss()
        AppRun.idle()

        // Lamp 3 is not on the Wi-Fi (no heartbeat): its light and its fan go through the cloud.
        AppRun.click(views[2])
        // This on goes to the third light alone, the only selected light, as the selection
        // assertion after the reorder also expects.
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_on))
        AppRun.await("lamp 3 on in the cloud") { cloudState(2)?.bool("status") == true }
        val tabs = AppRun.view<TabLayout>(main, R.id.pilot_panel_tabs)
        // The panel's second tab holds the fan controls.
        AppRun.click(tabs.getTabAt(1)!!.view)
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_on_ceiling_fan))
        AppRun.await("lamp 3 fan on in the cloud") { cloudState(2)?.int("fan_state") == 1 }

        // Another phone moves lamp 1's light to the end of the room: the selection stays on lamp 3's light.
        val grid = generateSequence(views[0].parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        // The PUT is sent again on every try of the wait, each followed by an idle, until the
        // adapter's list ends with the first lamp's light or the 90_000 limit runs out.
        AppRun.await("order pushed to the app", 90_000) {
            HomeWithLamps.otherPhone("PUT", "light/${HomeWithLamps.light(lamps[0]).int("id")}", """{"display_order":9}""")
            AppRun.idle(3000)
            (grid.adapter as GroupLightRVAdapter).groupLightItemList.last().wizLightEntity?.macAddress == lamps[0].mac
        }
        // The selection follows the entity, not its position: after the move, exactly one entity
        // is selected, and it is the third lamp's.
        assertEquals(listOf(lamps[2].mac), (grid.adapter as GroupLightRVAdapter).selectedEntities.map { (it as WizLightEntity).macAddress })

        // The room: its tab tapped again selects all its lights; off turns them all off.
        val roomTabs = AppRun.view<TabLayout>(main, R.id.sliding_tabs)
        // The off that follows must reach both UDP lamps and the cloud lamp.
        AppRun.click(roomTabs.getTabAt(0)!!.view)
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_off))
        AppRun.await("room off") {
            lampState(0, "state")?.asBoolean == false && lampState(1, "state")?.asBoolean == false && cloudState(2)?.bool("status") == false
        }
        // All three grid items report checked after the room-wide selection.
        assertEquals(3, views.count { it.isChecked })
    }
}
