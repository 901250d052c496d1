/*
 * Creates the first home while the device time zone is a bare offset, and puts the saved zone back
 * in the finally block for the tests that follow. First, a name of spaces submitted with the
 * keyboard's Done action gives the creation-error toast, and the cloud stays without a home. A
 * real name then leads to the zone picker, where the first row is chosen and its texts are kept.
 * The home stored on the cloud must carry the name and the zone whose display name and offset
 * match those texts.
 */
package com.draratra.wiz.front.activities.usermgmt

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.myhomes.content_fragments.CreateNewHomeFragment
import com.draratra.wiz.front.activities.myhomes.content_fragments.SetHomeTimeZoneFragment
import com.draratra.wiz.front.activities.settings.content_fragments.SetTimeZoneListContentFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.str
import java.util.TimeZone

/** Create the first home: first page, new home, name (blank first), time zone, POST home, main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class CreateHomeTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun blankNameRefusedThenNamedHomeWithChosenTimeZoneOnMainScreen() {
        // Kept so that the finally block can restore it.
        val deviceZone = TimeZone.getDefault()
        // A phone set to a bare offset: a zone the server does not know, so the app asks for the time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
        try {
            val first = AppRun.toFirstPage()
            AppRun.click(AppRun.view(first, R.id.btnNewHome))
            val page = AppRun.fragment(first, CreateNewHomeFragment::class.java)
            val name = AppRun.view<EditText>(page, R.id.etHomeName)

            AppRun.type(name, "   ")
            // The name is submitted through the editor's Done action, not the create button.
            name.onEditorAction(EditorInfo.IME_ACTION_DONE)
            AppRun.passCaptcha()
            // The refusal only shows once the captcha is passed, as the latest toast with the
            // creation-error text.
            assertEquals(Wiz.getString(R.string.Home_CreationError), AppRun.await("toast") { ShadowToast.getTextOfLatestToast() })
            // No home reached the cloud for the blank name.
            assertTrue(Hosts.cloud!!.store.all("home").isEmpty())

            AppRun.type(name, "Lake house")
            AppRun.click(AppRun.view(page, R.id.tvCreateHome))
            val zonePage = AppRun.fragment(first, SetHomeTimeZoneFragment::class.java)
            AppRun.click(AppRun.view(zonePage, R.id.tvTimeZone))
            val list = AppRun.view<RecyclerView>(AppRun.fragment(first, SetTimeZoneListContentFragment::class.java), R.id.rvTimeZoneList)
            // The first row, once the list has children; its texts are read before the tap.
            val row = AppRun.await("time zone rows") { list.getChildAt(0) }
            val shown = AppRun.texts(row)
            AppRun.click(row)
            AppRun.click(AppRun.view(AppRun.fragment(first, SetHomeTimeZoneFragment::class.java), R.id.tvCreateHome))
            val main = AppRun.next(MainActivity::class.java)

            // single() also fails if the blank attempt had stored a home.
            val home = Hosts.cloud!!.store.all("home").single()
            assertEquals("Lake house", home.str("name"))
            // The stored name must resolve to a WizTimeZone; its display name and offset string
            // must equal the row's texts, in that order.
            val zone = WizTimeZone.findByName(home.str("timezone")!!)!!
            assertEquals(shown, listOf(zone.displayName, zone.offsetString()))
            AppRun.await("home name on the main screen") { AppRun.findText(main.window.decorView, "Lake house") }
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }
}
