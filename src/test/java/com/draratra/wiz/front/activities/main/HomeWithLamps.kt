/*
 * Test helper (tests only): the app from its start with a new home of the user, whose cloud then holds a room with a
 * light for each simulated lamp (same MAC), as if they had been paired from another phone of the home. The app
 * leaves the screen and comes back; its start-up sync (GET home/{id}) fetches them. A lamp not on the Wi-Fi yet (the
 * last one with Hosts.startAll's defaults) sends no heartbeat, so its light is piloted through the cloud.
 */
package com.draratra.wiz.front.activities.main

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.draratra.wiz.front.activities.usermgmt.CloudAccount
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.android.controller.ActivityController
import stubs.Hosts
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.lamps.LampSimulator

object HomeWithLamps {
    const val ROOM_NAME = "Living room"

    val lamps: List<LampSimulator.Lamp> get() = Hosts.lamps!!.lamps
    val store get() = Hosts.cloud!!.store

    /** The cloud's light record of [lamp]. */
    fun light(lamp: LampSimulator.Lamp): JsonObject = store.where("light", "mac_address", lamp.mac).single()

    /**
     * From the launcher to the main screen of a new home with [ROOM_NAME] holding a light for each lamp; [onCloud] may
     * change the cloud's records before the app fetches them; [press] taps the buttons on the way.
     */
    fun start(press: (View) -> Unit = AppRun::click, onCloud: () -> Unit = {}): ActivityController<MainActivity> {
        val main = AppRun.createHomeController(AppRun.toFirstPage(press), press = press)

        val homeId = store.all("home").single().int("id")
        val room = store.put("room", jsonOf("name" to ROOM_NAME, "home_id" to homeId, "room_type_id" to 15, "fade_in" to 0, "fade_out" to 0,
            "creation_date" to dateText()))
        lamps.forEachIndexed { i, lamp ->
            store.put("light", jsonOf("name" to "Lamp ${i + 1}", "home_id" to homeId, "room_id" to room.int("id"),
                "mac_address" to lamp.mac, "model_id" to lamp.model.id, "type" to lamp.model.typeId, "fw_version" to "1.0.0",
                "temperature_min" to lamp.model.temperatureMin, "temperature_max" to lamp.model.temperatureMax,
                "fade_in" to 0, "fade_out" to 0, "creation_date" to dateText(), "update_date" to dateText()))
        }
        onCloud()
        // The user leaves the app and comes back to it.
        main.pause().stop()
        AppRun.idle()
        main.start().resume()
        AppRun.idle(500)
        return main
    }

    /** The grid item of [lamp]'s light on the main screen (waits for it). */
    fun lightView(main: MainActivity, lamp: LampSimulator.Lamp): LightItemView = AppRun.await("grid item of ${lamp.mac}") {
        all(main.window.decorView).filterIsInstance<LightItemView>().firstOrNull { it.isShown && it.wizLightEntity?.macAddress == lamp.mac }
    }

    /**
     * Taps (or long presses) the shown grid tile that [match]es, in the same turn as the grid holds it laid out, and gives it: a
     * tile reads its place in the grid at the tap, and has none while the grid is redrawn (an update heard just before).
     */
    fun tapTile(main: MainActivity, what: String, long: Boolean = false, match: (View) -> Boolean): View = AppRun.await(what) {
        all(main.window.decorView).firstOrNull { v ->
            v.isShown && v.isEnabled && match(v) && generateSequence(v.parent) { it.parent }.filterIsInstance<RecyclerView>().firstOrNull()
                ?.findContainingViewHolder(v)?.adapterPosition.let { it != null && it != RecyclerView.NO_POSITION }
        }?.also { if (long) it.performLongClick() else it.performClick() }
    }.also { AppRun.idle() }

    /** A finger put down on [v] at the given fractions of its width and height, and lifted there. */
    fun touch(v: View, fx: Float, fy: Float) {
        AppRun.await("${v.javaClass.simpleName} laid out") { v.isShown && v.width > 0 }
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, it, v.width * fx, v.height * fy, 0))
        }
        AppRun.idle()
    }

    fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** A REST call of another phone of the home (a second user, admin of the home): gives the answer's data. */
    fun otherPhone(method: String, path: String, json: String? = null): JsonObject {
        val token = otherToken ?: run {
            val c = CloudAccount.http("POST", "/oauth/v2/token", "grant_type=urn:anonymous", "application/x-www-form-urlencoded", null)
            val user = store.all("user").last()
            store.put("home_user", jsonOf("user_id" to user.int("id"), "home_id" to store.all("home").single().int("id"), "role" to "admin"))
            JsonParser.parseString(c).asJsonObject.get("access_token").asString.also { otherToken = it }
        }
        return JsonParser.parseString(CloudAccount.http(method, "/api/v2/$path", json, "application/json", token)).asJsonObject
    }

    private var otherToken: String? = null
}
