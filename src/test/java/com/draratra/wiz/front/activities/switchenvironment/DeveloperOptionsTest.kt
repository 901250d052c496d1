/*
 * Checks where the hidden developer options open, using a local helper that taps a view seven
 * times, types a password into the dialog that follows and confirms it. On the first page the
 * helper uses a wrong password and the options stay hidden. In Settings it uses the members
 * heading and another password, which unlocks them. Choosing the first environment in the list
 * ends the process, so that confirmation runs inside SystemRun.exitStopped. The test then checks
 * the saved environment and the alarm that starts the splash again.
 */
package com.draratra.wiz.front.activities.switchenvironment

import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.settings.SettingsActivity
import com.draratra.wiz.front.activities.settings.SystemRun
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/**
 * Developer options: seven taps on the first page's version and a wrong password do not open them; in Settings, seven
 * taps on the members heading and the password do; switching the environment saves it and restarts the app through
 * the splash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class DeveloperOptionsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun hiddenOptionsSwitchTheEnvironment() {
        val first = AppRun.toFirstPage()
        fun unlock(tapped: View, password: String) {
            // The seven clicks are sent back to back and the queue is idled only after all of
            // them.
            repeat(7) { tapped.performClick() }
            AppRun.idle()
            val dialog = AppRun.await("password dialog") { AppRun.dialog() }
            dialog.findViewById<EditText>(R.id.etPassword).setText(password)
            SystemRun.confirmDialog()
        }
        unlock(AppRun.view(first, R.id.tvVersion), "1234")
        // After a wrong password on the first page, the options row is still not shown.
        assertFalse(first.findViewById<View>(R.id.tvDeveloperOptions).isShown)

        // A home is made from the first page, and Settings is opened from the drawer of the screen
        // this gives.
        AppRun.openDrawerItem(AppRun.createHome(first), R.string.Menu_Settings)
        val settings = AppRun.next(SettingsActivity::class.java)
        val page = AppRun.fragment(settings, SettingsFragment::class.java)
        val heading = AppRun.view<View>(page, R.id.tvMembersHeader)
        val options = page.requireView().findViewById<View>(R.id.tvDeveloperOptions)
        // The members heading has a width to tap, and the options stay hidden until unlocked.
        AppRun.await("members heading laid out") { heading.width > 0 }
        // Checked only once the heading has a width, so a hidden row here reflects the lock and
        // not a page that is still being laid out.
        assertFalse(options.isShown)
        unlock(heading, "9611")
        AppRun.click(options)

        val menu = AppRun.await("developer menu") { AppRun.dialog() }
        AppRun.click(AppRun.findText(menu.window!!.decorView, "Change Environment")!!)
        val list = AppRun.view<ListView>(settings, R.id.lvEnvironment)
        // Row 0 of the environment list is the one the test expects to be saved as "DEVELOPMENT".
        shadowOf(list).performItemClick(0)
        AppRun.idle()
        // Fails unless confirming asks the process to exit; the exit is turned into an exception
        // so the JVM keeps running for the checks below.
        assertTrue(SystemRun.exitStopped { SystemRun.confirmDialog() })
        assertEquals("DEVELOPMENT", Wiz.sSharedPreferences.getString("SAVED_ENV", null))
        val alarm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        // nextScheduledAlarm!! fails if no alarm was set. The alarm's PendingIntent must relaunch
        // SplashScreenActivity.
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
