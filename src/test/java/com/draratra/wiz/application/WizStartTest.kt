/*
 * Checks that the app's onCreate, run by Robolectric with the HostsAtStart shadow, leaves the app
 * ready to use. The DAOs on the Wiz companion must read back what they wrote, and the analytics
 * manager must hold its two strategies in a fixed order. The push listener must join the current
 * home's room. The single test works only through static Wiz properties, so it relies on onCreate
 * having already run when it starts. It ends by polling the push host until a send for home 901
 * returns 1.
 */
package com.draratra.wiz.application

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.AnalyticManagerImpl
import com.draratra.wiz.analytic.strategies.APIAnalyticStrategyImpl
import com.draratra.wiz.analytic.strategies.FirebaseAnalyticStrategyImpl
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.managers.HomeManager
import com.google.firebase.analytics.FirebaseAnalytics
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

/** Wiz.onCreate under Robolectric on the host stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class WizStartTest {
    /**
     * The hosts are started once before the class's tests and stopped after the last one, so every
     * assertion runs against running hosts.
     */
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun onCreateConfiguresRealmBuildsDaosSetsAnalyticsAndStartsPushListener() {
        // Robolectric has already created this Application and called its onCreate, so the static
        // Wiz properties used below are set.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Wiz)

        // Realm is configured and the DAOs work on it.
        val home = Wiz.homeDao.create(WizHomeEntity().apply { id = 901; name = "Start" })
        // The light points at the entity that homeDao.create returned, tying light 902 to home
        // 901.
        Wiz.lightDao.create(WizLightEntity().apply { id = 902; macAddress = "a8bb50000902"; this.home = home })
        assertEquals(902, Wiz.lightDao.getLightByMac("a8bb50000902")?.id)

        // Production build: the Firebase and API strategies; being the China build, it sends them nothing.
        assertEquals(listOf(FirebaseAnalyticStrategyImpl::class.java, APIAnalyticStrategyImpl::class.java),
            (Wiz.analytic as AnalyticManagerImpl).strategies.map { it.javaClass })
        Wiz.analytic.send(AnalyticEvents.SAVE_WIDGET)
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.none { it.name == AnalyticEvents.SAVE_WIDGET.eventName })

        // The push listener started in onCreate joins the selected home's room on the push server.
        HomeManager.setCurrentHomeWithId(901)
        // The join happens on the listener's own thread, so the send is retried until it reports
        // one receiver.
        assertTrue("push server saw no join of home 901", poll(10_000) { Hosts.push!!.send("ping", 901, "{}") == 1 })
    }

    /**
     * This poll only sleeps and rechecks, without running the main looper. For 10_000 ms it makes
     * about 100 tries at 100 ms apart. It then makes one last check after the deadline, so a
     * condition that turns true at the very end still passes.
     */
    private fun poll(millis: Long, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (check()) return true
            Thread.sleep(100)
        }
        return check()
    }
}
