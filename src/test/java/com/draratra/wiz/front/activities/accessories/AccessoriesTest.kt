/*
 * Seeds a home through SeededHome with two rooms, one light in the bedroom and two accessories. It
 * then drives the accessory list and both settings pages, and checks each change in the cloud
 * store. The ids captured in the seeding lambda are read after SeededHome.start returns, and the
 * waits find the records by those ids. The motion sensor is renamed, moved with the room spinner
 * and deleted on MotionSensorBasicSettingFragment; the remote opens AccessorySettingsFragment and
 * is renamed there. Each step waits on the store rather than on the screen, so a check passes only
 * once the app's request has changed the record.
 */
package com.draratra.wiz.front.activities.accessories

import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.data.entities.WizAccessoryEntity
import com.draratra.wiz.front.activities.accessories.setting.AccessorySettingsActivity
import com.draratra.wiz.front.activities.accessories.setting.AccessorySettingsFragment
import com.draratra.wiz.front.activities.accessories.setting.MotionSensorBasicSettingFragment
import com.draratra.wiz.front.activities.members.SeededHome
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.RoomsSpinnerAdapter
import com.draratra.wiz.front.customviews.customedittext.ClickToEditTextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/** Accessories from the drawer: a motion sensor of the home is listed; rename it, move it to another room, delete it; rename a remote. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class AccessoriesTest {
    companion object {
        // Spinners select as on a device (the listener hears a change, on layout), not on every setSelection call.
        private const val REAL_SPINNER = "robolectric.useRealSpinnerSelection"
        /**
         * The property is set before the hosts and the app start, and cleared after the class, so
         * it covers every step here and does not carry over into other test classes run in the
         * same JVM.
         */
        @BeforeClass @JvmStatic fun startHosts() { System.setProperty(REAL_SPINNER, "true"); Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll(); System.clearProperty(REAL_SPINNER) }
    }

    @Test
    fun listRenameMoveAndDeleteAMotionSensor() {
        val store = Hosts.cloud!!.store
        // Set inside the seeding lambda and read only after SeededHome.start has returned.
        var sensorId = 0
        var bedroomId = 0
        var remoteId = 0
        // Two rooms, a motion sensor paired in the living room and a remote in the bedroom, from another phone of the home.
        val main = SeededHome.start { home ->
            fun room(name: String, type: Int) = store.put("room", jsonOf("name" to name, "home_id" to home.int("id"), "room_type_id" to type, "creation_date" to dateText())).int("id")!!
            val living = room("Living room", 15)
            bedroomId = room("Bedroom", 1)
            // first throws NoSuchElementException when no simulated lamp is online.
            val lamp = Hosts.lamps!!.lamps.first { it.online } // rooms without a light can't be picked
            store.put("light", jsonOf("name" to "Bed lamp", "home_id" to home.int("id"), "room_id" to bedroomId, "mac_address" to lamp.mac,
                "model_id" to lamp.model.id, "type" to lamp.model.typeId, "fw_version" to "1.0.0", "creation_date" to dateText(), "update_date" to dateText()))
            // The two accessories differ by MAC and by type constant; the test expects the
            // motion-sensor type to open MotionSensorBasicSettingFragment and the remote type to
            // open AccessorySettingsFragment.
            sensorId = store.put("accessory", jsonOf("name" to "Hall sensor", "home_id" to home.int("id"), "room_id" to living,
                "mac_address" to "0200000000aa", "accessory_type_id" to WizAccessoryEntity.ACCESSORY_TYPE_WIFI_MOTION_SENSOR, "creation_date" to dateText())).int("id")!!
            remoteId = store.put("accessory", jsonOf("name" to "Desk remote", "home_id" to home.int("id"), "room_id" to bedroomId,
                "mac_address" to "0200000000bb", "accessory_type_id" to WizAccessoryEntity.ACCESSORY_TYPE_WIFI_REMOTE, "creation_date" to dateText())).int("id")!!
        }
        AppRun.openDrawerItem(main, R.string.Menu_Accessories)
        val list = AppRun.next(AccessoriesActivity::class.java)
        // The returned fragment is not kept; the call only has to succeed before the list view is
        // read.
        AppRun.fragment(list, AccessoriesFragment::class.java)
        val rv = AppRun.view<RecyclerView>(list, R.id.rv_accessory_list)
        val name = AppRun.await("sensor in the list") { AppRun.findText(rv, "Hall sensor") }
        // Climbs from the name text to the view whose parent is the RecyclerView, the row's item
        // view, and clicks that view.
        AppRun.click(generateSequence(name as View) { it.parent as? View }.first { it.parent === rv })

        val settings = AppRun.next(AccessorySettingsActivity::class.java)
        val page = AppRun.fragment(settings, MotionSensorBasicSettingFragment::class.java)
        val nameField = AppRun.view<ClickToEditTextView>(page, R.id.ctetv_accessory_name)
        // Waits for the stored name, so the edit starts from the loaded value.
        AppRun.await("name shown") { nameField.tvText.text.toString() == "Hall sensor" }
        AppRun.click(nameField.tvText)
        // Tapping the text switches the field to its input; the IME_ACTION_DONE that follows
        // submits the new name, which is what the store check waits on.
        AppRun.type(nameField.etInput, "Stairs sensor")
        nameField.etInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.await("sensor renamed") { store.get("accessory", sensorId)!!.str("name") == "Stairs sensor" }

        val rooms = AppRun.view<Spinner>(page, R.id.spinner_change_room)
        // Polls until the adapter is a RoomsSpinnerAdapter, because the room list is only set once
        // it has loaded.
        val choices = AppRun.await("room list") { rooms.adapter as? RoomsSpinnerAdapter }
        // Finds the bedroom by record id among enabled entries only. The wait repeats while the
        // bedroom is missing or disabled. setSelection takes the position found here, not the id.
        val bedroom = AppRun.await("Bedroom in the room list") { (0 until choices.count).firstOrNull { choices.getItem(it).id == bedroomId && choices.isEnabled(it) } }
        // With real spinner selection, this change reaches the listener on layout, not at once, so
        // the move is confirmed through the store below.
        rooms.setSelection(bedroom)
        AppRun.await("sensor moved") { store.get("accessory", sensorId)!!.int("room_id") == bedroomId }

        AppRun.click(AppRun.view(page, R.id.tv_accessory_setting_delete))
        (AppRun.await("delete dialog") { AppRun.dialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The record is gone from the store before the page is expected to close.
        AppRun.await("sensor deleted") { store.get("accessory", sensorId) == null }
        AppRun.await("settings closed") { settings.isFinishing }
        // After the delete only the remote is left, so the ids of all accessories must be exactly
        // [remoteId].
        assertEquals(listOf(remoteId), store.all("accessory").map { it.int("id") })

        // A remote opens the general accessory settings: rename it.
        val remote = AppRun.await("remote in the list") { AppRun.findText(rv, "Desk remote") }
        // The same list view is used again; it must now show the remote after the settings page
        // has closed.
        AppRun.click(generateSequence(remote as View) { it.parent as? View }.first { it.parent === rv })
        val remoteSettings = AppRun.next(AccessorySettingsActivity::class.java)
        val general = AppRun.fragment(remoteSettings, AccessorySettingsFragment::class.java)
        val remoteName = AppRun.view<ClickToEditTextView>(general, R.id.ctetv_accessory_setting_name)
        AppRun.await("remote name shown") { remoteName.tvText.text.toString() == "Desk remote" }
        AppRun.click(remoteName.tvText)
        AppRun.type(remoteName.etInput, "Bed remote")
        remoteName.etInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.await("remote renamed") { store.get("accessory", remoteId)!!.str("name") == "Bed remote" }
    }
}
