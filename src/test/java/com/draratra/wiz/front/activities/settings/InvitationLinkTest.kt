/*
 * Opens an invitation link on a fresh install and checks that the cloud gains a home_user row for
 * the signed-in user with the invitation's role. The store is filled with a home owned by user
 * 999, its owner row and an invitation code before the splash screen gets the link.
 */
package com.draratra.wiz.front.activities.settings

import android.content.Intent
import android.net.Uri
import com.draratra.wiz.AppRun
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
import stubs.cloud.str

/** An invitation link opened on a phone that never used the app: the accept flow signs in, uses the code and opens the home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class InvitationLinkTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun invitationLinkJoinsTheHome() {
        val store = Hosts.cloud!!.store
        // User 999 owns the home, so the joining user can be told apart from the owner later.
        val cottage = store.put("home", jsonOf("name" to "Cottage", "owner_id" to 999, "region" to "cn", "creation_date" to dateText()))
        store.put("home_user", jsonOf("user_id" to 999, "home_id" to cottage.int("id"), "role" to "owner", "creation_date" to dateText()))
        store.put("invitation", jsonOf("home_id" to cottage.int("id"), "code" to "QW12ER", "role" to "guest"))

        Robolectric.buildActivity(SplashScreenActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.smartlight.example/QW12ER"))).setup()
        AppRun.idle()
        AppRun.passCaptcha()
        AppRun.next(MainActivity::class.java)

        // single fails unless exactly one member other than the owner exists, so the join happened
        // once.
        val joined = store.where("home_user", "home_id", cottage.int("id")).single { it.int("user_id") != 999 }
        assertEquals("guest", joined.str("role"))
        assertEquals(cottage.int("id"), HomeManager.currentHomeId)
    }
}
