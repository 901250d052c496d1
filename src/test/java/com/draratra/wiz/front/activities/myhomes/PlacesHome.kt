/*
 * Test helper (tests only) for the homes/rooms/moments/rhythms/schedules job tests: the app from its start with a new
 * home whose cloud then holds a room with a light for each simulated lamp on the Wi-Fi (as if paired from another phone
 * of the home); the app leaves the screen and comes back, and its start-up sync (GET home/{id}) fetches them.
 */
package com.draratra.wiz.front.activities.myhomes

import com.google.gson.JsonObject
import com.draratra.wiz.AppRun
import com.draratra.wiz.front.activities.main.MainActivity
import stubs.Hosts
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf

object PlacesHome {
    const val ROOM_NAME = "Living room"

    val lamps get() = Hosts.lamps!!.lamps.filter { it.online }

    /**
     * From the launcher to the main screen of a new home with [ROOM_NAME] (lounge) holding a light for each lamp; [seed]
     * gets the cloud's home to add more before the app syncs again.
     */
    fun start(seed: (home: JsonObject) -> Unit = {}): MainActivity {
        val main = AppRun.createHomeController(AppRun.toFirstPage())

        val store = Hosts.cloud!!.store
        val homeId = store.all("home").single().int("id")
        val room = store.put("room", jsonOf("name" to ROOM_NAME, "home_id" to homeId, "room_type_id" to 15, "creation_date" to dateText()))
        lamps.forEachIndexed { i, lamp ->
            store.put("light", jsonOf("name" to "Lamp ${i + 1}", "home_id" to homeId, "room_id" to room.int("id"),
                "mac_address" to lamp.mac, "model_id" to lamp.model.id, "type" to lamp.model.typeId, "fw_version" to "1.0.0",
                "temperature_min" to lamp.model.temperatureMin, "temperature_max" to lamp.model.temperatureMax,
                "creation_date" to dateText(), "update_date" to dateText()))
        }
        seed(store.get("home", homeId)!!)
        main.pause().stop()
        AppRun.idle()
        main.start().resume()
        AppRun.await("room tab") { AppRun.findText(main.get().window.decorView, ROOM_NAME) }
        return main.get()
    }

}
