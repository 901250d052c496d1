package com.draratra.wiz.front.activities.settings

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.int

/** Settings from the drawer: the home's name, power-outage support, LAN security level, location auto-switch, delete home. */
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
        SystemRun.openDrawerItem(main, R.string.Menu_Settings)
        val settings = AppRun.next(SettingsActivity::class.java)
        val page = AppRun.fragment(settings, SettingsFragment::class.java)
        AppRun.await("home name") { AppRun.view<TextView>(page, R.id.tvHomeName).text.toString().takeIf { it == "Attic" } }

        AppRun.click(AppRun.view<SwitchCompat>(page, R.id.s_power_outage))
        AppRun.await("power outage support on") { store.get("home", homeId)!!.bool("power_outage_support_enabled") }
        AppRun.idle(500)
        AppRun.click(AppRun.view<SwitchCompat>(page, R.id.s_udp_security))
        AppRun.await("LAN blocked") { store.get("home", homeId)!!.int("udp_security_level") == 2 }

        AppRun.click(AppRun.view<SwitchCompat>(page, R.id.switchAutoSwitch))
        AppRun.await("auto-switch off") { store.all("user").single().bool("auto_switch_home_enabled") == false }

        AppRun.click(AppRun.view<TextView>(page, R.id.tvDeleteLocation))
        SystemRun.confirmDialog()
        AppRun.await("home deleted") { store.get("home", homeId) == null }
        assertEquals(0, store.all("home").size)
    }
}
