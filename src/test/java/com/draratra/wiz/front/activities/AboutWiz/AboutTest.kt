/*
 * Drives the About screen opened from the drawer of a newly started home, and checks which intent
 * each tapped row starts. The local open helper finds a row by its title text and clicks the
 * nearest clickable view at or above it. It then waits for the intent that Robolectric records as
 * the next started activity. Each assertion compares that intent's URI or action.
 */
package com.draratra.wiz.front.activities.AboutWiz

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.settings.SystemRun
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/** About from the drawer: each link opens its page, and "rate" opens the store listing of the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class AboutTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun aboutLinksAndRate() {
        val main = AppRun.startWithNewHome("Home")
        AppRun.openDrawerItem(main, R.string.Menu_About_WiZ)
        val about = AppRun.next(AboutWizActivity::class.java)
        val list = AppRun.view<RecyclerView>(about, R.id.rvAboutWiz)
        // Each call consumes one recorded started activity, so every assertion below must match
        // the one tap it makes, in this order.
        fun open(title: Int): Intent {
            val row = AppRun.await("row") { AppRun.findText(list, about.getString(title)) }
            // The title text sits inside the row, so the walk up the parent chain stops at the
            // first view with a click listener; first throws NoSuchElementException when none has
            // one.
            AppRun.click(generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() })
            return AppRun.await("page opened") { shadowOf(about).nextStartedActivity }
        }
        assertEquals(AboutWizListPresenter.WIZ_TERM_OF_USE, open(R.string.Title_Terms_Of_Use).dataString)
        assertEquals(AboutWizListPresenter.PRIVACY_POLICY_URL, open(R.string.About_WiZ_TermsAndPrivacyPolicy).dataString)
        assertEquals(AboutWizListPresenter.OPEN_SOURCE_LICENSES_URL, open(R.string.About_Wiz_OpenSourceLicenses).dataString)
        // The store listing is matched as a literal URI, so it depends on the package name written
        // here.
        assertEquals("market://details?id=com.draratra.wiz", open(R.string.SideMenu_Google_Play).dataString)
        // The website row is checked only by its action, not by its address.
        assertEquals(Intent.ACTION_VIEW, open(R.string.About_WiZ_VisitWebsite).action)
    }
}
