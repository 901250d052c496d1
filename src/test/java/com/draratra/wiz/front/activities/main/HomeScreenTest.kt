package com.draratra.wiz.front.activities.main

import android.widget.TextView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.HomeWithLamps.lamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lightView
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int

/** Home screen: room tabs and the light grid of the current home from the cloud, live lamp state, pushed changes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class HomeScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    private fun shape(v: android.view.View) = v.background?.let { shadowOf(it).createdFromResId }

    @Test
    fun roomTabsAndLightGridFromTheCloudFollowLampsAndPushes() {
        val main = HomeWithLamps.start().get()
        AppRun.await("room tab") { AppRun.findText(main.findViewById(R.id.sliding_tabs), HomeWithLamps.ROOM_NAME) }
        val views = lamps.map { lightView(main, it) }

        // The two lamps on the Wi-Fi send heartbeats: their lights show their state (on).
        AppRun.await("lights on from heartbeats") { views.take(2).all { shape(it) == R.drawable.grouporlonelylight_round_shape_on } }
        // Lamp 1 is switched off (not by this phone): its syncPilot turns its grid item off.
        Hosts.lamps!!.pilot(lamps[0].mac, JsonObject().apply { addProperty("state", false) })
        AppRun.await("light 1 off") { shape(views[0]) == R.drawable.grouporlonelylight_round_shape_off }

        // Another phone of the home renames lamp 2's light: the push brings the name; selected, it is the title. (The
        // push channel is polling: an event sent while the app reconnects is lost, so the other phone saves it again.)
        AppRun.await("rename pushed to the app", 90_000) {
            HomeWithLamps.otherPhone("PUT", "light/${HomeWithLamps.light(lamps[1]).int("id")}", """{"name":"Reading lamp"}""")
            AppRun.idle(3000)
            views[1].wizLightEntity?.name == "Reading lamp"
        }
        AppRun.click(views[1])
        AppRun.await("renamed light as title") { main.findViewById<TextView>(R.id.title).text.toString() == "Reading lamp" }
    }
}
