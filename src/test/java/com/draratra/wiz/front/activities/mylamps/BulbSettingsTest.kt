/*
 * Checks that each change made on a colour bulb's light settings screen reaches the light's record
 * in the cloud stub's store. HomeWithLamps.start seeds the store before the app syncs, so the
 * model flag, the room favourite and the extra room already exist when the screen opens. The test
 * taps the bulb's tile, opens its settings and works through each section in turn, waiting with
 * AppRun.await until the store holds the new value. Sub-pages replace the settings page inside the
 * same activity, so page() is called again after going back.
 */
package com.draratra.wiz.front.activities.mylamps

import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.front.activities.main.HomeWithLamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lightView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.draratra.wiz.front.activities.main.HomeWithLamps.store
import com.draratra.wiz.front.activities.main.HomeWithLamps.touch
import com.draratra.wiz.front.activities.main.LightSettingsActivity
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListRVDialog
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneRVAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightSettingsContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings.WizClickSettingFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.RoomsFavoritesContentFragment
import com.google.gson.JsonParser
import io.apptik.widget.MultiSlider
import io.reactivex.processors.PublishProcessor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.lucasr.twowayview.TwoWayView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/**
 * Light settings of a colour bulb whose model has an adjustable minimum dimming, in a room with a favourite: the
 * room's favourites, the icon, the room, the minimum dimming and the WiZ-click start-up with its first button's light
 * mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class BulbSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll(unpaired = 0) }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun favouritesIconRoomDimmingAndWizClick() {
        val bulb = lamps[0]
        val main = HomeWithLamps.start {
            // The bulb's model has an adjustable minimum dimming; its room a favourite (the scene "cozy"); a second room.
            store.get("model", bulb.model.id)!!.getAsJsonObject("features").addProperty("has_adjustable_min_dimming", true)
            // The room is looked up through the bulb's light record, so the favourite goes to the
            // room the bulb is in.
            val room = store.get("room", HomeWithLamps.light(bulb).int("room_id"))!!
            room.add("extended_favorite_1", jsonOf("type" to 1, "mode" to JsonParser.parseString("[6,0,0,0,0,0,0]")))
            // This second room gives the room spinner somewhere to move the bulb to. Its id is
            // read back by name after start.
            store.put("room", jsonOf("name" to "Kitchen", "home_id" to room.int("home_id"), "room_type_id" to 15, "fade_in" to 0, "fade_out" to 0))
        }.get()
        val lightId = HomeWithLamps.light(bulb).int("id")
        val kitchenId = store.where("room", "name", "Kitchen").single().int("id")
        // The bulb must be UDP-connected before its tile is tapped. The tile is then picked out by
        // the bulb's MAC.
        AppRun.await("bulb heartbeat") { lightView(main, bulb).wizLightEntity?.udpConnected == true }
        HomeWithLamps.tapTile(main, "the bulb's tile") { it is LightItemView && it.wizLightEntity?.macAddress == bulb.mac }
        AppRun.click(AppRun.view(main, R.id.cl_settings))
        val settings = AppRun.next(LightSettingsActivity::class.java)
        // page() waits until the settings page shows the name Lamp 1. It is reused each time the
        // page comes back after a sub-page.
        fun page() {
            val p = AppRun.fragment(settings, LightSettingsContentFragment::class.java)
            AppRun.await("light settings") { p.view?.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Lamp 1" }
        }
        page()

        // The room's favourite shows; a tap opens the room's favourites.
        AppRun.await("room favourite shown") { AppRun.view<ViewGroup>(settings, R.id.ll_favorites).childCount == 1 }
        AppRun.click(AppRun.view(settings, R.id.rlFavoritesSection))
        val favourites = AppRun.fragment(settings, RoomsFavoritesContentFragment::class.java)
        AppRun.await("favourites listed") { AppRun.view<RecyclerView>(favourites, R.id.rvFavoriteLightModes).adapter?.itemCount == 1 }
        // Back returns from the favourites to the settings page, and page() waits for it before
        // the next tap.
        settings.onBackPressed()
        page()

        // Another icon.
        AppRun.click(AppRun.view(settings, R.id.rl_light_icon))
        val icons = AppRun.view<TwoWayView>(settings, R.id.lv_light_icons)
        // The TwoWayView only has children for visible positions, so adapter position 1 is child 1
        // minus the first visible position. await retries while that child is null.
        val icon = AppRun.await("icons listed") { icons.getChildAt(1 - icons.firstVisiblePosition) }
        icons.performItemClick(icon, 1, icons.getItemIdAtPosition(1))
        // The cloud must then hold the icon id of the second generic icon, the one at position 1.
        AppRun.await("icon in the cloud") { store.get("light", lightId)?.int("icon_id") == LightIcon.getGenericIcons()[1].iconId }

        // Another room.
        val rooms = AppRun.view<Spinner>(settings, R.id.spinnerRoom)
        // The spinner position is the adapter index whose room has the kitchen's id. await waits
        // until the adapter is set and lists that room.
        rooms.setSelection(AppRun.await("kitchen in the room spinner") {
            rooms.adapter?.let { a -> (0 until a.count).firstOrNull { (a.getItem(it) as WizRoomEntity).id == kitchenId } }
        })
        AppRun.await("room in the cloud") { store.get("light", lightId)?.int("room_id") == kitchenId }

        // Minimum dimming.
        val minimum = AppRun.view<MultiSlider>(settings, R.id.slider_minimum_dimming)
        // The check reads back whatever value the slider's thumb ends at and compares it with
        // pwm_min, so it does not depend on how the touch maps to a value.
        touch(minimum, 0.3f, 0.5f)
        AppRun.await("minimum dimming ${minimum.parentThumb.value} in the cloud") { store.get("light", lightId)?.int("pwm_min") == minimum.parentThumb.value }

        // WiZ-click: the power switch's clicks; the first one gets a scene from the list.
        AppRun.click(AppRun.view(settings, R.id.rlWizClickSetting))
        val wizClick = AppRun.fragment(settings, WizClickSettingFragment::class.java)
        // The first radio button is checked, then the first click's light mode row is opened.
        AppRun.click(AppRun.view<RadioGroup>(wizClick, R.id.radio_group_wizclick).getChildAt(0))
        AppRun.click(AppRun.view(wizClick, R.id.cl_wizclick_setting_wizclick1_light_mode))
        // The scene list is a dialog fragment, so await polls the fragment manager until a resumed
        // one is there.
        val scenes = AppRun.await("scene list") { settings.supportFragmentManager.fragments.firstOrNull { it is SceneListRVDialog && it.isResumed } as? SceneListRVDialog }
        // The first scene that is not "off" (which the list offers first, as an action).
        val off = settings.getString(StaticScene.OFF.stringResId)
        val scene = AppRun.await("a scene listed") {
            // all() walks every view in the dialog. Only rows that are shown count, and the off
            // entry is skipped by comparing its name with the off scene's string.
            HomeWithLamps.all(scenes.requireView()).firstOrNull { it.id == R.id.rlItem && it.isShown && it.findViewById<TextView>(R.id.tv_scene_name).text.toString() != off }
        }
        val sceneName = scene.findViewById<TextView>(R.id.tv_scene_name).text.toString()
        AppRun.click(scene)
        AppRun.await("scene shown for the first click") { AppRun.view<TextView>(wizClick, R.id.tv_wizclick_setting_wizclick1_action_mode).text.toString() == sceneName }
        // The closed list's adapter no longer listens for colour-name updates (its throttle timer let go).
        AppRun.await("scene list closed") { scenes.view == null }
        // Reflection reads the adapter's private PublishProcessor. hasSubscribers() being false
        // means nothing subscribes to it once the dialog has closed.
        val nameUpdates = SceneRVAdapter::class.java.getDeclaredField("updateCustomColorRow").apply { isAccessible = true }.get(scenes.mSceneRVAdapter) as PublishProcessor<*>
        assertFalse("the closed scene list's adapter still listens for colour-name updates", nameUpdates.hasSubscribers())
        AppRun.click(AppRun.await("save") { AppRun.findText(settings.window.decorView, settings.getString(R.string.General_Save)) })
        // After Save, the light's startup_mode must equal the click label string resource.
        AppRun.await("WiZ-click start-up in the cloud") { store.get("light", lightId)?.str("startup_mode") == settings.getString(R.string.Json_Label_Wizclick) }
        val click1 = store.get("light", lightId)!!.getAsJsonObject("wizclick_1")
        assertEquals(1, click1.int("type"))
        // The scene's type id is found by matching its shown name against each StaticScene's
        // string, and it must be the first element of the click's mode array. first() throws if no
        // string matches.
        assertEquals(StaticScene.values().first { settings.getString(it.stringResId) == sceneName }.typeId, click1.getAsJsonArray("mode")[0].asInt)
    }
}
