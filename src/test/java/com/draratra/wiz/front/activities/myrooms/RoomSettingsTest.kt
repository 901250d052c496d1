package com.draratra.wiz.front.activities.myrooms

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizAccessoryEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.interfaces.EventActionType
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.RoomListingContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.RoomSettingsContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.RoomLampsListContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.EventActionListSelectionContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor.MotionSensorSettingFragment
import com.draratra.wiz.front.activities.usermgmt.CloudAccount
import com.draratra.wiz.managers.DeveloperOptionsManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.lucasr.twowayview.TwoWayView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/**
 * The living room's lamp list (from its settings' lamps strip) and a lamp's settings. Room settings of an empty room with a motion sensor (both set up from another phone of the home): rename, type,
 * fade-in, push of the BLE favourites (developer option), a favourite, motion sensor on, delete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class RoomSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun roomSettingsChangeTheRoomAndDeleteIt() {
        val store = Hosts.cloud!!.store
        var roomId = 0
        val main = PlacesHome.start { home ->
            // The other phone's user, a member of the home, creates the room through the cloud.
            val token = CloudAccount.signIn("urn:anonymous")
            store.put("home_user", jsonOf("user_id" to CloudAccount.api("GET", "user/me", null, token).int("id"), "home_id" to home.int("id"), "role" to "owner"))
            roomId = CloudAccount.api("POST", "room", jsonOf("name" to "Hall", "home_id" to home.int("id"), "room_type_id" to RoomTypeEnum.LOUNGE.typeId,
                "extended_favorite_1" to jsonOf("type" to EventActionType.OFF.value)).toString(), token).int("id")!!
            store.put("accessory", jsonOf("name" to "Hall sensor", "home_id" to home.int("id"), "room_id" to roomId,
                "mac_address" to "0200000000aa", "accessory_type_id" to WizAccessoryEntity.ACCESSORY_TYPE_WIFI_MOTION_SENSOR,
                "creation_date" to dateText()))
        }
        AppRun.await("sensor fetched") { Wiz.accessoryDao.getAllAccessoryByRoomId(roomId).isNotEmpty() }
        DeveloperOptionsManager.enableDeveloperOption()
        AppRun.openDrawerItem(main, R.string.Menu_Rooms)
        val rooms = AppRun.next(MyRoomsActivity::class.java)
        AppRun.fragment(rooms, RoomListingContentFragment::class.java)
        val rv = AppRun.view<RecyclerView>(rooms, R.id.rvRooms)

        // The living room's lamps strip: the room's lamp list, then a lamp's settings.
        AppRun.click(generateSequence(AppRun.await("living room row") { AppRun.findText(rv, PlacesHome.ROOM_NAME) } as View) { it.parent as? View }.first { it.id == R.id.rl_item })
        // A slow tap on the strip (held 400 ms) opens the list once.
        val strip = AppRun.view<RecyclerView>(settings(rooms), R.id.rvLamps)
        val depth = rooms.supportFragmentManager.backStackEntryCount
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Thread.sleep(400)
        listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach { strip.dispatchTouchEvent(MotionEvent.obtain(0, 400, it, 1f, 1f, 0)) }
        val lampList = AppRun.view<RecyclerView>(AppRun.fragment(rooms, RoomLampsListContentFragment::class.java), R.id.rvRoomLampList)
        assertEquals(depth + 1, rooms.supportFragmentManager.backStackEntryCount)
        AppRun.await("the room's lamps listed") { AppRun.texts(lampList).containsAll(PlacesHome.lamps.indices.map { "Lamp ${it + 1}" }) }
        AppRun.click((AppRun.findText(lampList, "Lamp 1")!!.parent as View).findViewById<View>(R.id.rlLampListItem)!!)
        val light = AppRun.fragment(rooms, LightSettingsContentFragment::class.java)
        AppRun.await("lamp settings") { AppRun.view<TextView>(light, R.id.tvName).text.toString() == "Lamp 1" }
        repeat(3) { rooms.onBackPressed(); AppRun.idle() }

        val row = AppRun.await("Hall row") { AppRun.findText(AppRun.view<RecyclerView>(AppRun.fragment(rooms, RoomListingContentFragment::class.java), R.id.rvRooms), "Hall") }
        AppRun.click(generateSequence(row as View) { it.parent as? View }.first { it.id == R.id.rl_item })
        var page = settings(rooms)

        // Rename: tap the name, type, keyboard's done.
        AppRun.click(AppRun.view(page, R.id.rlNameDisplay))
        val field = AppRun.view<EditText>(page, R.id.et_name)
        AppRun.type(field, "Hallway")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.await("room renamed") { store.get("room", roomId)!!.str("name") == "Hallway" }

        // Type: open the icon picker, pick the kitchen.
        AppRun.click(AppRun.view(page, R.id.rl_room_icon))
        val types = AppRun.view<TwoWayView>(page, R.id.lv_type_icons)
        val kitchen = RoomTypeEnum.getList().indexOf(RoomTypeEnum.KITCHEN)
        types.performItemClick(types.getChildAt(kitchen - types.firstVisiblePosition) ?: types, kitchen, types.adapter.getItemId(kitchen))
        AppRun.await("kitchen type") { store.get("room", roomId)!!.int("room_type_id") == RoomTypeEnum.KITCHEN.typeId }

        // Fade-in: 2 s in the picker dialog.
        AppRun.click(AppRun.view(page, R.id.rlFadeIn))
        val picker = AppRun.await("fade dialog") { AppRun.dialog() as? MaterialDialog }
        picker.customView!!.findViewById<NumberPicker>(R.id.numberPicker).value = 8
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("fade-in 2 s") { store.get("room", roomId)!!.int("fade_in") == 2000 }

        // BLE favourites pushed (developer option on).
        AppRun.click(AppRun.view(page, R.id.tvSyncMoment))
        AppRun.await("BLE favourites pushed") { ShadowToast.getTextOfLatestToast() == "Sync moment success" }

        // Favourites: the first one (off) becomes the first white scene. Its row is tapped as the list holds it at the tap: a room update
        // heard just before redraws the list, and a tap before the list's next layout reads no position and opens the choice for no favourite.
        val favourites = AppRun.view<RecyclerView>(page, R.id.rvFavoriteLightModes)
        AppRun.await("first favourite") {
            favourites.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.rlFavoriteModeListItem)?.takeIf { it.isShown && it.isEnabled }?.performClick()
        }
        AppRun.idle()
        val choice = AppRun.fragment(rooms, EventActionListSelectionContentFragment::class.java)
        val list = AppRun.view<RecyclerView>(choice, R.id.rvEventAction)
        val white = WizSceneEntity.whiteScenes.first()
        val name = rooms.getString(white.stringResId!!)
        val scene = AppRun.await("white scene listed") { AppRun.findText(list, name) }
        AppRun.click(generateSequence(scene as View) { it.parent as? View }.first { it.parent === list })
        AppRun.await("white scene ticked") {
            (0 until list.childCount).map { list.getChildAt(it) }.any { it.findViewById<View>(R.id.ivTick)?.isShown == true && AppRun.findText(it, name) != null }
        }
        AppRun.click(AppRun.await("save") { AppRun.findText(rooms.window.decorView, rooms.getString(R.string.General_Save)) })
        AppRun.await("favourite in the cloud") {
            store.get("room", roomId)!!.getAsJsonObject("extended_favorite_1")?.takeIf { it.int("type") == EventActionType.LIGHTMODE.value }
        }
        page = settings(rooms)

        // Motion sensor configuration: switch it on.
        AppRun.click(AppRun.view(page, R.id.rl_motion_sensor_enable))
        val sensor = AppRun.fragment(rooms, MotionSensorSettingFragment::class.java)
        AppRun.await("sensor settings loaded") { AppRun.view<TextView>(sensor, R.id.tv_info).text.isNotEmpty() }
        AppRun.click(AppRun.view<CompoundButton>(sensor, R.id.s_motion_sensor_enable))
        AppRun.await("motion sensor on") { store.get("room", roomId)!!.bool("sensor_enabled") == true }
        // The new room's default configuration, as the page shows it: on at motion, off without.
        AppRun.await("default actions") {
            listOf(R.id.tv_motion_detected_action_mode, R.id.tv_no_motion_detected_action_mode).map { AppRun.view<TextView>(sensor, it).text.toString() } ==
                listOf(rooms.getString(R.string.Scene_Name_On), rooms.getString(R.string.Scene_Name_Off))
        }
        rooms.onBackPressed()
        page = settings(rooms)

        // Delete the (empty) room.
        AppRun.click(AppRun.view(page, R.id.tvDeleteRoom))
        val confirm = AppRun.await("delete dialog") { AppRun.dialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("room deleted") { store.get("room", roomId) == null }
        AppRun.fragment(rooms, RoomListingContentFragment::class.java)
        assertEquals(1, store.all("room").size)
    }

    /** The room settings page, once its presenters (built after a short timer) show the room's name. */
    private fun settings(rooms: MyRoomsActivity): RoomSettingsContentFragment {
        val page = AppRun.fragment(rooms, RoomSettingsContentFragment::class.java)
        AppRun.await("room name shown") { AppRun.view<TextView>(page, R.id.tvName).text.isNotEmpty() }
        return page
    }
}
