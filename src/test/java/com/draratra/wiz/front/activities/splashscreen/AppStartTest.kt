package com.draratra.wiz.front.activities.splashscreen

import com.draratra.wiz.AppRun
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.FirstPageFragment
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/** App start: Wiz, the splash, the terms of use (first start only), then the first page or, once signed in with a home, the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun termsOnceThenFirstPageThenMainScreenWhenSignedIn() {
        assertTrue(RuntimeEnvironment.getApplication() is Wiz)
        val splash = AppRun.launch()
        AppRun.acceptTerms(splash)
        val modeSelection = AppRun.next(ModeSelectionActivity::class.java)
        AppRun.fragment(modeSelection, FirstPageFragment::class.java)
        assertEquals(1, Wiz.sSharedPreferences.getInt("last_term_of_use_version", 0))

        AppRun.createHome(modeSelection, "Start home")
        // Next start: the accepted terms are remembered, and the signed-in user with a home goes straight to the main screen.
        val again = AppRun.launch()
        AppRun.next(MainActivity::class.java)   // the next screen the splash starts: no terms of use before it
        assertTrue(again.isFinishing)
    }
}
