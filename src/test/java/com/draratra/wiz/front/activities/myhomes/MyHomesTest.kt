/*
 * Drives the app under Robolectric from a new home to joining a second home through an invitation
 * link, then switching to that home. The cloud stub's store is given a home, its owner membership
 * and an invitation before the splash screen is launched with a view intent. The test then takes
 * each activity in turn through AppRun.next: first the homes list, then the main screen. The class
 * hooks start the simulated hosts once before every test of the class and stop them once after.
 */
package com.draratra.wiz.front.activities.myhomes

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity
import com.draratra.wiz.managers.HomeManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf

/** Homes: with a second home (joined through an invitation link) the home list opens; tapping a home makes it current. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MyHomesTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun homeListSwitchesTheCurrentHome() {
        AppRun.startWithNewHome("Home")
        val store = Hosts.cloud!!.store
        // Another user's home with an invitation for this user.
        val cottage = store.put("home", jsonOf("name" to "Cottage", "owner_id" to 999, "region" to "cn", "creation_date" to dateText()))
        // cottage.int("id") is the id the store gave the home on put. The membership and the
        // invitation both point at it, so the home has to be stored first.
        store.put("home_user", jsonOf("user_id" to 999, "home_id" to cottage.int("id"), "role" to "owner", "creation_date" to dateText()))
        store.put("invitation", jsonOf("home_id" to cottage.int("id"), "code" to "AB12CD", "role" to "member"))

        // The user opens the invitation link; the app fetches all homes and, with two, opens the home list.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.smartlight.example/AB12CD"))
        // The link's path ends in the invitation's code, AB12CD. setup() takes the splash screen
        // through create, start and resume, and idle() lets the join and the fetch of all homes
        // run before the next activity is taken.
        Robolectric.buildActivity(SplashScreenActivity::class.java, link).setup()
        AppRun.idle()
        val homes = AppRun.next(MyHomesActivity::class.java)
        val list = AppRun.view<RecyclerView>(homes, R.id.rvHomes)
        val row = AppRun.await("Cottage row") { AppRun.findText(list, "Cottage") }
        AppRun.findText(list, "Home")!!
        // The found text view sits inside the row. Walking up its parents to the view with id
        // rl_item reaches the clickable row, and first() throws if no ancestor has that id.
        AppRun.click(generateSequence(row as View) { it.parent as? View }.first { it.id == R.id.rl_item })
        AppRun.idle(500)

        val main = AppRun.next(MainActivity::class.java)
        // The tap must make the cottage current in HomeManager; the await below then checks that
        // the main screen shows its name.
        assertEquals(cottage.int("id"), HomeManager.currentHomeId)
        AppRun.await("Cottage on the main screen") { AppRun.findText(main.window.decorView, "Cottage") }
    }
}
