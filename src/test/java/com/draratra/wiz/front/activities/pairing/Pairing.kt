/*
 * Test helper (tests only): the app from its start with a new home of the user and one room, then the
 * pairing screens as the user goes through them.
 */
package com.draratra.wiz.front.activities.pairing

import android.content.pm.PackageManager
import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.Hosts
import stubs.ble.BleLamps
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf

object Pairing {
    const val ROOM_NAME = "Living room"
    const val PASSWORD = "stub-password"

    val store get() = Hosts.cloud!!.store
    val room: JsonObject get() = store.where("room", "name", ROOM_NAME).single()

    /**
     * From the launcher to the main screen of a new home with one room (made from another phone of the home: the
     * app's start-up sync fetches it when the user comes back to the app). Bluetooth and location are on.
     * [withLights]: the room also holds a light for each simulated lamp already on the Wi-Fi.
     */
    fun mainWithRoom(withLights: Boolean = false): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // A phone has location (Context.isLocationEnabled asks for the feature), Bluetooth on, permissions granted.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        BleLamps.prepare(app)
        // Install-time permissions of the manifest (Robolectric grants none by itself).
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        val first = AppRun.toFirstPage()
        AppRun.click(AppRun.view(first, R.id.btnNewHome))
        AppRun.type(AppRun.view(first, R.id.etHomeName), "Home")
        AppRun.click(AppRun.view(first, R.id.tvCreateHome))
        AppRun.passCaptcha()
        val intent = AppRun.await("main screen") { shadowOf(app).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppRun.idle()
        val homeId = store.all("home").single().int("id")
        val room = store.put("room", jsonOf("name" to ROOM_NAME, "home_id" to homeId, "room_type_id" to 15, "creation_date" to dateText()))
        // With lights: the lamps already on the Wi-Fi were paired into the room from that phone too.
        if (withLights) Hosts.lamps!!.lamps.filter { it.online }.forEachIndexed { i, lamp ->
            store.put("light", jsonOf("name" to "Lamp ${i + 1}", "home_id" to homeId, "room_id" to room.int("id"),
                "mac_address" to lamp.mac, "model_id" to lamp.model.id, "type" to lamp.model.typeId, "fw_version" to "1.0.0",
                "creation_date" to dateText(), "update_date" to dateText()))
        }
        main.pause().stop()
        AppRun.idle()
        main.start().resume()
        AppRun.await("room tab") { AppRun.findText(main.get().window.decorView, ROOM_NAME) }
        val lights = store.where("light", "room_id", room.int("id")).size
        AppRun.await("lights of the room") { Wiz.lightDao.getAllLightsInRoom(room.int("id")!!).size == lights }
        return main
    }

    /** The main screen's add menu, "Add devices": the device types. */
    fun openDeviceTypes(main: MainActivity): PairingTypeActivity {
        shadowOf(main).clickMenuItem(R.id.menu_item_add_light)
        return AppRun.next(PairingTypeActivity::class.java)
    }

    /** Taps the action-bar item [id] of [activity] as the user would (its click listener first). */
    fun menu(activity: IBaseActivity, id: Int) {
        val item = AppRun.await("menu item ${(activity as Activity).resources.getResourceEntryName(id)}") { activity.mMenu?.findItem(id)?.takeIf { it.isVisible } }
        activity.mMenu!!.performIdentifierAction(item.itemId, 0)
        AppRun.idle()
    }

    /** The grid item of the light with [mac] on the main screen (waits for it). */
    fun lightView(main: MainActivity, mac: String): LightItemView = AppRun.await("grid item of $mac") {
        all(main.window.decorView).filterIsInstance<LightItemView>().firstOrNull { it.isShown && it.wizLightEntity?.macAddress == mac }
    }

    fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the device type named [name] in the list. */
    fun chooseType(types: PairingTypeActivity, name: String) {
        val list = AppRun.view<RecyclerView>(types, R.id.rv_type_list)
        val label = AppRun.await("type $name") { AppRun.findText(list, name) }
        AppRun.click(generateSequence(label as View) { it.parent as? View }.first { it.id == R.id.rlCard })
    }
}
