package com.draratra.wiz.front.activities.mygroups

import com.draratra.wiz.front.activities.main.MainActivity
import org.robolectric.Robolectric
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.front.activities.mygroups.content_fragments.GroupSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.RoomsFavoritesContentFragment
import com.google.gson.JsonParser
import stubs.cloud.jsonOf
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings.WizClickSettingFragment
import android.widget.TextView
import android.content.DialogInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.GroupSettingsActivity
import com.draratra.wiz.front.activities.main.HomeWithLamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lightView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.GroupItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.DragEventBuilder
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.str

/**
 * Groups: a light dropped on another makes a group; a light dragged out of the group's popup leaves it, and joins it again dropped on the group; the group is piloted; its settings rename it, set its fade and its
 * WiZ-click start-up; ungroup deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class GroupsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll(lampCount = 4, unpaired = 0) }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    private val store get() = Hosts.cloud!!.store

    @Test
    fun lightDroppedOnLightMakesGroupThenPilotedSetUpAndUngrouped() {
        val mainRun = HomeWithLamps.start {
            // The room has a favourite light mode (the scene "cozy").
            store.where("room", "name", HomeWithLamps.ROOM_NAME).single().add("extended_favorite_1", jsonOf("type" to 1, "mode" to JsonParser.parseString("[6,0,0,0,0,0,0]")))
        }
        var main = mainRun.get()
        // Lamps 1 and 4 are of the same model (colour lights groups only with colour lights).
        val grouped = listOf(lamps[0], lamps[3])
        AppRun.await("heartbeats") { grouped.all { lightView(main, it).wizLightEntity?.udpConnected == true } }
        val views = grouped.map { lightView(main, it) }

        // Lamp 4's light is dragged (long press) and dropped on lamp 1's light (first row: shown above the pilot panel).
        drag(views[1], views[0])
        val group = AppRun.await("group in the cloud") { store.all("group").singleOrNull() }
        val groupId = group.int("id")
        AppRun.await("both lights in the group") { grouped.all { HomeWithLamps.light(it).int("group_id") == groupId } }

        // A long press on the group shows its lights: lamp 4's, dragged out of them, leaves the group in the cloud.
        HomeWithLamps.tapTile(main, "the group on the grid", long = true) { it is GroupItemView && it.wizGroupEntity?.id == groupId }
        val shown = AppRun.await("the group's lights shown") { AppRun.dialog()?.window?.decorView?.takeIf { d -> HomeWithLamps.all(d).count { it is LightItemView && it.isShown } == 2 } }
        // Turning the phone recreates the screen and the shown lights, which show again.
        val saved = Bundle()
        mainRun.pause().stop().saveInstanceState(saved).destroy()
        main = Robolectric.buildActivity(MainActivity::class.java, mainRun.intent).setup(saved).get()
        val turned = AppRun.await("the group's lights shown again") { AppRun.dialog()?.window?.decorView?.takeIf { d -> d !== shown && HomeWithLamps.all(d).count { it is LightItemView && it.isShown } == 2 } }
        AppRun.click(turned.findViewById(R.id.rlGroupedLightsDialog))
        val groupItem = HomeWithLamps.tapTile(main, "the group on the grid", long = true) { it is GroupItemView && it.wizGroupEntity?.id == groupId }
        val popup = AppRun.await("the group's lights shown") { AppRun.dialog()?.window?.decorView?.takeIf { d -> d !== turned && HomeWithLamps.all(d).count { it is LightItemView && it.isShown } == 2 } }
        drag(HomeWithLamps.all(popup).first { it is LightItemView && it.wizLightEntity?.macAddress == lamps[3].mac }, popup.findViewById<View>(R.id.rlGroupedLightsDialog), 0.5f, 0.05f)
        AppRun.await("lamp 4's light out of the group") { HomeWithLamps.light(lamps[3]).int("group_id") != groupId }
        AppRun.dialog()?.let { AppRun.click(it.findViewById(R.id.rlGroupedLightsDialog)) } // a tap beside the lights closes them
        // Back on the grid, dropped on the group, it joins it again.
        drag(AppRun.await("lamp 4's light on the grid") { lightView(main, lamps[3]).takeIf { it.isShown } }, groupItem)
        AppRun.await("both lights in the group again") { grouped.all { HomeWithLamps.light(it).int("group_id") == groupId } }

        // The group on the grid, in place of its lights (the grid has settled), piloted: off for both its lamps.
        HomeWithLamps.tapTile(main, "group on the grid in place of its lights") { g ->
            g is GroupItemView && g.wizGroupEntity?.id == groupId &&
                HomeWithLamps.all(main.window.decorView).none { v -> v is LightItemView && v.isShown && grouped.any { it.mac == v.wizLightEntity?.macAddress } }
        }
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_off))
        AppRun.await("group's lamps off") { grouped.all { it.pilot().get("state").asBoolean == false } }

        // Its settings: name, fade in, WiZ-click, ungroup.
        AppRun.click(AppRun.view(main, R.id.cl_settings))
        val settings = AppRun.next(GroupSettingsActivity::class.java)
        AppRun.await("group settings") { AppRun.view<TextView>(settings, R.id.tvName).text.toString() == "My Group" }
        AppRun.await("the group's two lamps") { AppRun.view<RecyclerView>(settings, R.id.rvLamps).adapter?.itemCount == 2 }
        AppRun.click(AppRun.view(settings, R.id.rlNameDisplay))
        val name = AppRun.view<EditText>(settings, R.id.et_name)
        AppRun.type(name, "Sofa lights")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.await("group renamed in the cloud") { store.get("group", groupId)?.str("name") == "Sofa lights" }

        AppRun.click(AppRun.view(settings, R.id.rlFadeIn))
        val dialog = AppRun.await("fade dialog") { AppRun.dialog() as? MaterialDialog }
        val picker = dialog.customView!!.findViewById<NumberPicker>(R.id.numberPicker)
        picker.value = picker.maxValue
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("fade in set in the cloud") { store.get("group", groupId)?.int("fade_in")?.takeIf { it > 0 } }

        // WiZ-click: the power switch turns the group's lights to its WiZ-click modes.
        AppRun.click(AppRun.view(settings, R.id.rlWizClickSetting))
        val wizClick = AppRun.fragment(settings, WizClickSettingFragment::class.java)
        AppRun.click(AppRun.view<RadioGroup>(wizClick, R.id.radio_group_wizclick).getChildAt(0))
        AppRun.click(AppRun.await("save") { AppRun.findText(settings.window.decorView, settings.getString(R.string.General_Save)) })
        AppRun.await("WiZ-click start-up in the cloud") { store.get("group", groupId)?.str("startup_mode") == settings.getString(R.string.Json_Label_Wizclick) }
        AppRun.await("back on the group settings") { AppRun.view<TextView>(settings, R.id.tvName).text.toString() == "Sofa lights" }

        // The room's favourites show on the group's settings; a tap opens them.
        AppRun.await("room favourite shown") { AppRun.view<ViewGroup>(settings, R.id.ll_favorites).childCount == 1 }
        AppRun.click(AppRun.view(settings, R.id.rlFavoritesSection))
        val favourites = AppRun.fragment(settings, RoomsFavoritesContentFragment::class.java)
        AppRun.await("favourites listed") { AppRun.view<RecyclerView>(favourites, R.id.rvFavoriteLightModes).adapter?.itemCount == 1 }
        settings.onBackPressed()
        AppRun.await("back on the group settings") {
            AppRun.fragment(settings, GroupSettingsContentFragment::class.java).view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Sofa lights"
        }

        AppRun.click(AppRun.view(settings, R.id.tvUngroup))
        AppRun.await("group deleted in the cloud") { store.get("group", groupId) == null }
        assertTrue(settings.isFinishing)
        // Back on the home screen, the lights stand alone again.
        AppRun.await("lights alone on the grid") {
            HomeWithLamps.all(main.window.decorView).none { it is GroupItemView && it.isShown } && grouped.all { lightView(main, it).isShown }
        }
    }

    /**
     * The grid item [from] long pressed, dragged in its window and dropped on [to] (at the given fractions of its size). The
     * point is in the window's layout, whatever the scale of the window's opening animation.
     */
    private fun drag(from: View, to: View, fx: Float = 0.5f, fy: Float = 0.5f) {
        from.performLongClick()
        val at = generateSequence(to) { it.parent as? View }.takeWhile { it !== from.rootView }
            .fold(floatArrayOf(to.width * fx, to.height * fy)) { p, v -> floatArrayOf(p[0] + v.left - (v.parent as View).scrollX, p[1] + v.top - (v.parent as View).scrollY) }
        for (action in listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED)) {
            from.rootView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(from.parent as View).setResult(true)
                .setX(at[0]).setY(at[1]).build())
        }
        AppRun.idle()
    }
}
