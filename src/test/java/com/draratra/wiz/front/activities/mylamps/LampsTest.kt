/*
 * Opens the lamps list from the drawer and checks that it names each of the three lights. It then
 * goes from the first light's settings to that light's details. The details page reads sensor
 * values from the simulated lamp and sends edited ones back. For that reason the lamp's sensor
 * JSON is filled before the details open, and it is polled after each send. The developer option
 * is switched on before the details are opened.
 */
package com.draratra.wiz.front.activities.mylamps

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.HomeWithLamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lamps
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightDetailsContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightSettingsContentFragment
import com.draratra.wiz.managers.DeveloperOptionsManager
import com.google.gson.Gson
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/** The lamps list from the drawer: every light of the home; one light's settings, then its details and (developer option) its sensor and BLE settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class LampsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun listShowsEveryLightAndALightsDetails() {
        val main = HomeWithLamps.start().get()
        // The test waits until lamp 1's entity has an IP from its heartbeat, since the details
        // page shows that IP later.
        AppRun.await("heartbeat of lamp 1") { HomeWithLamps.lightView(main, lamps[0]).wizLightEntity?.ip }
        AppRun.openDrawerItem(main, R.string.Menu_Lamps)
        val list = AppRun.next(LampsActivity::class.java)
        val rv = AppRun.view<RecyclerView>(list, R.id.rv)
        AppRun.await("all lights listed") { AppRun.texts(rv).containsAll(listOf("Lamp 1", "Lamp 2", "Lamp 3")) }

        // The row is the text view's direct parent.
        AppRun.click(AppRun.findText(rv, "Lamp 1")!!.parent as View)  // its row
        val settings = AppRun.fragment(list, LightSettingsContentFragment::class.java)
        AppRun.await("light settings") { AppRun.view<TextView>(settings, R.id.tvName).text.toString() == "Lamp 1" }
        // The developer option adds the lamp's sensor settings to the details: read from the lamp, then sent back.
        DeveloperOptionsManager.enableDeveloperOption()
        // These values go into the simulated lamp's sensor object before the details open, so the
        // page has something to read. onTime 30 is the value awaited below.
        listOf("pirEnable" to false, "onTime" to 30, "onCount" to 2, "offWarn" to 5, "offTime" to 60, "luxEnable" to true, "darkLev" to 40)
            .forEach { (k, v) -> lamps[0].sensor.add(k, Gson().toJsonTree(v)) }
        AppRun.click(AppRun.view(settings, R.id.rlLightModel))
        val details = AppRun.fragment(list, LightDetailsContentFragment::class.java)
        // The three texts are compared in this order: MAC, IP and software version.
        assertEquals(listOf(lamps[0].mac, "127.0.0.2", "1.0.0"), listOf(R.id.tvMacAddress, R.id.tvIP, R.id.tvSoftwareVersion).map {
            AppRun.view<TextView>(details, it).text.toString()
        })
        val onTime = AppRun.view<EditText>(details, R.id.etOnTime)
        AppRun.await("sensor read from the lamp") { onTime.text.toString() == "30" }
        AppRun.view<Switch>(details, R.id.swPirEnabled).isChecked = true
        AppRun.type(onTime, "45")
        AppRun.click(AppRun.view(details, R.id.btnSendSetSensor))
        // After the send, the lamp must hold the two values changed on the page: pirEnable true
        // and onTime 45.
        AppRun.await("sensor set on the lamp") { lamps[0].sensor.let { it["pirEnable"].asBoolean && it["onTime"].asInt == 45 } }
        // The three buttons are clicked in this order. The result awaited is the macAddress that
        // the lamp's sensor object holds afterwards.
        listOf(R.id.btnSetAdd, R.id.btnMacAddressFav1, R.id.btnSetBle).forEach { AppRun.click(AppRun.view(details, it)) }
        AppRun.await("setBLE on the lamp") { lamps[0].sensor["macAddress"]?.asString == "A4C138000001" }
    }
}
