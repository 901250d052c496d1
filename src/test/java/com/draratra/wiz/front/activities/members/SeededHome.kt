/*
 * Test helper (tests only) for the members and accessories job tests: the app from its start with a new home; then the
 * cloud gets what other phones of the home would have put there (given by the test), and the app leaves the screen and
 * comes back, so its start-up sync (GET user/me, GET home/{id}) fetches it.
 */
package com.draratra.wiz.front.activities.members

import com.draratra.wiz.AppRun
import com.draratra.wiz.front.activities.main.MainActivity
import com.google.gson.JsonObject
import stubs.Hosts

object SeededHome {
    /** From the launcher to the main screen of a new home; [seed] gets the cloud's home before the app syncs again. */
    fun start(seed: (home: JsonObject) -> Unit): MainActivity {
        val main = AppRun.createHomeController(AppRun.toFirstPage())
        seed(Hosts.cloud!!.store.all("home").single())
        main.pause().stop()
        AppRun.idle()
        main.start().resume()
        AppRun.idle(1000)
        return main.get()
    }
}
