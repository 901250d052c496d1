/*
 * Raises an error through the default uncaught-exception handler while the main screen is up, and
 * follows what CustomActivityOnCrash does next. Setting up its content provider installs that
 * handler before the app starts. The test clears recorded activities, calls the handler directly
 * and expects ErrorActivity as the next started activity. Creating ErrorActivity from that intent
 * must then record the error in Crashlytics and start the splash screen.
 */
package com.draratra.wiz.front.activities.crash

import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import com.draratra.wiz.AppRun
import com.draratra.wiz.front.activities.settings.SystemRun
import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/** An uncaught error on the main screen: CustomActivityOnCrash opens ErrorActivity, which reports it and restarts the app at the splash. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class CrashTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun uncaughtErrorOpensErrorActivityWhichRestarts() {
        // Android creates the manifest's content providers before the app's activities; Robolectric leaves that out.
        Robolectric.setupContentProvider(CaocInitProvider::class.java)
        AppRun.startWithNewHome("Home")
        val app = RuntimeEnvironment.getApplication()
        // Drops the activities started while the app was opening, so the next read returns only
        // what the crash starts.
        shadowOf(app).clearNextStartedActivities()

        // The handler call runs inside SystemRun.exitStopped, and the test requires its result to
        // be true, here and again when ErrorActivity is created.
        assertTrue(SystemRun.exitStopped { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) })
        val error = shadowOf(app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, error.component?.className)

        assertTrue(SystemRun.exitStopped { Robolectric.buildActivity(ErrorActivity::class.java, error).create() })
        // Matched by the message given to the handler above.
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.any { it.message!!.contains("boom") })
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
