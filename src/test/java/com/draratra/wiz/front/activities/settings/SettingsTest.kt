/*
 * Changes each home setting on the settings page and waits for the matching field in the stub
 * cloud, then deletes the home. All changes act on one home: the home name, power outage support,
 * LAN security level and time zone are read from its record, but auto-switch is read from the
 * single user record. Picking a time zone replaces the settings fragment, so the steps after it
 * use the fragment fetched again as back.
 */
package com.draratra.wiz.front.activities.settings

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import com.draratra.wiz.front.activities.settings.content_fragments.TimeZoneListContentFragment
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
import stubs.cloud.bool
import stubs.cloud.int
import stubs.cloud.str

/** Settings from the drawer: the home's name and icon, power-outage support, LAN security level, location auto-switch, time zone, delete home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class SettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun settingsChangeTheHomeAndDeleteIt() {
        val main = AppRun.startWithNewHome("Attic")
        val store = Hosts.cloud!!.store
        val homeId = store.all("home").single().int("id")
        AppRun.openDrawerItem(main, R.string.Menu_Settings)
        val settings = AppRun.next(SettingsActivity::class.java)
        val page = AppRun.fragment(settings, SettingsFragment::class.java)
        AppRun.await("home name") { AppRun.view<TextView>(page, R.id.tvHomeName).text.toString().takeIf { it == "Attic" } }
        for (icon in listOf(R.id.ivHomeIcon, R.id.ivIcon))
            // Both icons are checked by the drawable resource they were created from.
            assertEquals(R.drawable.ic_home, shadowOf(AppRun.view<ImageView>(page, icon).drawable).createdFromResId)

        // Rename, ended with a hardware keyboard's Enter (no 'done' action): the new name is saved.
        AppRun.click(AppRun.view(page, R.id.rlNameDisplay))
        val field = AppRun.view<EditText>(page, R.id.et_name)
        AppRun.type(field, "Loft")
        // Sends the editor action straight to the field, which runs its editor-action listener
        // with IME_NULL as the action id.
        field.onEditorAction(EditorInfo.IME_NULL)
        AppRun.await("home renamed") { store.get("home", homeId)!!.str("name") == "Loft" }

        AppRun.click(AppRun.view<SwitchCompat>(page, R.id.s_power_outage))
        AppRun.await("power outage support on") { store.get("home", homeId)!!.bool("power_outage_support_enabled") }
        // Leaves time between the two switch taps, so the first switch's update is stored before
        // the second starts.
        AppRun.idle(500)
        AppRun.click(AppRun.view<SwitchCompat>(page, R.id.s_udp_security))
        // The expected level after switching on is 2.
        AppRun.await("LAN blocked") { store.get("home", homeId)!!.int("udp_security_level") == 2 }

        AppRun.click(AppRun.view<SwitchCompat>(page, R.id.switchAutoSwitch))
        // This setting belongs to the user, not the home, so it is read from the single user
        // record.
        AppRun.await("auto-switch off") { store.all("user").single().bool("auto_switch_home_enabled") == false }

        // Time zone: the row opens the list; the picked zone goes to the cloud and shows on the settings page.
        AppRun.click(AppRun.view<View>(page, R.id.rlTimeZone))
        val zones = AppRun.fragment(settings, TimeZoneListContentFragment::class.java)
        val list = AppRun.view<RecyclerView>(zones, R.id.rvTimeZoneList)
        // A RecyclerView builds views only for rows near the screen, so the list scrolls to
        // Tokyo's place in the offset order first; indexOfFirst gives -1 if Asia/Tokyo is absent.
        list.scrollToPosition(WizTimeZone.allByOffset().indexOfFirst { it.fullName == "Asia/Tokyo" })
        val tokyo = AppRun.await("Tokyo row") { AppRun.findText(list, "Tokyo") }
        // Taps the row: the parent of the text that is a direct child of the list.
        AppRun.click(generateSequence(tokyo as View) { it.parent as? View }.first { it.parent === list })
        AppRun.await("time zone in the cloud") { store.get("home", homeId)!!.str("timezone") == "Asia/Tokyo" }
        val back = AppRun.fragment(settings, SettingsFragment::class.java)
        // The cloud keeps the full zone name Asia/Tokyo, while the page shows only Tokyo.
        AppRun.await("time zone shown") { AppRun.view<TextView>(back, R.id.tvTimeZone).text.toString() == "Tokyo" }

        AppRun.click(AppRun.view<TextView>(back, R.id.tvDeleteLocation))
        SystemRun.confirmDialog()
        AppRun.await("home deleted") { store.get("home", homeId) == null }
        // Attic was the only home, so none remain.
        assertEquals(0, store.all("home").size)
    }
}
