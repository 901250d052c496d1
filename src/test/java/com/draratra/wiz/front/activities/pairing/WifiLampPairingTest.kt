/*
 * Pairs Wi-Fi lamps end to end against the stub hosts and then checks the outcome on both sides:
 * the cloud store's light rows and the lamps' own config and state. One device types activity
 * serves the first pairing, which continues through light setup until both activities finish. A
 * second types activity then runs two multicast searches in a row, closing the first before
 * starting the second. The private search helper covers every screen from the type choice to the
 * start of the search, and each test step waits on the stubs instead of assuming timing.
 */
package com.draratra.wiz.front.activities.pairing

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.LightSetupFragment
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingTypeListRVAdapter
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.StartWizClickTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int

/**
 * Wi-Fi lamp pairing from the main screen: device types, Wi-Fi credentials, instructions, tutorial, search; the lamp
 * not yet on the Wi-Fi answers EspTouch, is created in the cloud and given the home; light setup; the light on the main
 * screen is switched on. Then the multicast path (developer switch "multicast_sdk_enabled", the native smartconfig
 * library) with two more lamps waiting: a wrong Wi-Fi password leaves both off the Wi-Fi, the right one pairs both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class WifiLampPairingTest {
    /**
     * Static setup for JUnit: the stub hosts are started once before the test and stopped after
     * it.
     */
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun lampsFoundByEspTouchAndByMulticastAreCreatedInTheCloudAndGivenTheHome() {
        // single() throws unless exactly one stub lamp is offline, so the hosts must start with
        // one lamp off the Wi-Fi, the lamp this pairing is for.
        val lamp = Hosts.lamps!!.lamps.single { !it.online }
        val main = Pairing.mainWithRoom().get()
        val types = Pairing.openDeviceTypes(main)
        val list = AppRun.view<RecyclerView>(types, R.id.rv_type_list)
        // The exact list is checked: all eight types, in this order, matched by their displayed
        // names.
        assertEquals(listOf(R.string.Light, R.string.Smart_Plug, R.string.Wifi_Switch, R.string.Retroconnector, R.string.LightType_Ceiling_Fan,
            R.string.AddDevice_WiFiRemote, R.string.Bluetooth_Motion_Sensor, R.string.Wall_Panel).map { Wiz.getString(it) },
            (list.adapter as PairingTypeListRVAdapter).data.map { it.name })

        val pairing = search(types, Pairing.PASSWORD)
        val search = AppRun.fragment(pairing, SearchLightFragment::class.java)

        // The lookup by MAC stays null until the cloud has the row, so the wait lasts up to 30 s;
        // singleOrNull also rejects a duplicate row for the same MAC.
        val light = AppRun.await("light created in the cloud", 30_000) { Pairing.store.where("light", "mac_address", lamp.mac).singleOrNull() }
        // The new light must be placed in the room that Pairing set up.
        assertEquals(Pairing.room.int("id"), light.int("room_id"))
        // Only when the lamp's own config holds the cloud light's home_id has the phone finished
        // handing the lamp its home.
        AppRun.await("the lamp given the home") { lamp.config.get("homeId")?.asInt == light.int("home_id") }
        AppRun.await("light shown as found") { search.presenter.isLightFound() }
        // Pairing analytics (room/{id}/pairing-start) stay on the phone: the China build sends no analytics.
        assertTrue(Pairing.store.all("pairing").isEmpty())

        Pairing.menu(pairing, R.id.btnCancel) // "Finish"
        // Light setup of the fan: its operation mode, confirmed, is saved in the cloud.
        val setup = AppRun.fragment(pairing, LightSetupFragment::class.java)
        val modes = AppRun.view<RecyclerView>(setup, R.id.rvModeSelection_retroconnector)
        val fanAndLight = AppRun.await("fan and light mode") { AppRun.findText(modes, Wiz.getString(OperationMode.FAN_AND_LIGHT.modeNameRes)) }
        // The mode's text view is not the clickable row, so the code walks up its parents until it
        // reaches the view tagged FAN_AND_LIGHT.
        AppRun.click(generateSequence(fanAndLight as View) { it.parent as? View }.first { it.tag == OperationMode.FAN_AND_LIGHT })
        AppRun.click((AppRun.await("confirmation") { AppRun.dialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // This passes only after the positive button has been tapped, with the cloud row holding
        // the mode's numeric id.
        AppRun.await("operation mode saved") { Pairing.store.get("light", light.int("id"))?.int("operation_mode") == OperationMode.FAN_AND_LIGHT.modeId }
        // The save item's action view can be null until the menu is built, so the test waits for
        // it and then clicks it.
        val done = AppRun.await("done") { pairing.mMenu?.findItem(R.id.menu_item_save)?.actionView }
        AppRun.click(done)
        AppRun.await("pairing closed") { pairing.isFinishing }
        // Its result goes back to the types activity, which then finishes as well.
        AppRun.returnResult(types, pairing)
        AppRun.await("types closed") { types.isFinishing }

        val item = Pairing.lightView(main, lamp.mac)
        AppRun.click(item)
        // Switching off first means the later "on" wait checks a state that the phone itself set.
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_off))
        AppRun.await("lamp off") { lamp.pilot().get("state")?.asBoolean == false }
        AppRun.click(AppRun.view<RadioButton>(main, R.id.radio_on))
        AppRun.await("lamp on") { lamp.pilot().get("state")?.asBoolean == true }

        // Multicast: two more lamps wait; first a wrong password, then the right one.
        val waiting = listOf("127.0.0.5", "127.0.0.6").map { ip ->
            Hosts.lamps!!.addLamp(ip, online = false).also { Hosts.cloud!!.registerDevice(it.mac, it.model.id, "1.0.0") }
        }
        // The lamps now join only with this password, so "wrong-password" keeps the two new lamps
        // offline.
        Hosts.lamps!!.wifiPassword = Pairing.PASSWORD
        Wiz.sSharedPreferences.edit().putBoolean("multicast_sdk_enabled", true).putBoolean("developer_option_skip_rtp_search_light", true).apply()
        // The first types activity has finished, so a new one is opened from the main screen.
        val multicastTypes = Pairing.openDeviceTypes(main)
        val wrong = search(multicastTypes, "wrong-password")
        // The timed-out search falls back to the tutorial fragment; isAdded makes sure that
        // fragment is attached and not merely created.
        AppRun.await("search timed out", 20_000) { (wrong.fragment as? StartWizClickTutorialFragment)?.takeIf { it.isAdded } }
        // Both lamps are still offline after the failed search, so the next pairing must bring
        // them online.
        assertTrue(waiting.none { it.online })
        shadowOf(wrong).clickMenuItem(android.R.id.home)
        // Closing this pairing and returning its result lets the same types activity start the
        // search with the right password.
        AppRun.returnResult(multicastTypes, wrong)
        search(multicastTypes, Pairing.PASSWORD)
        // Both waiting lamps must come from this one search, each with its own cloud row, room and
        // home.
        for (waitingLamp in waiting) {
            val paired = AppRun.await("light ${waitingLamp.mac} created in the cloud", 30_000) { Pairing.store.where("light", "mac_address", waitingLamp.mac).singleOrNull() }
            assertEquals(Pairing.room.int("id"), paired.int("room_id"))
            AppRun.await("lamp ${waitingLamp.mac} given the home") { waitingLamp.config.get("homeId")?.asInt == paired.int("home_id") }
        }
    }

    /** Light, then the Wi-Fi credentials (the phone's SSID, [password]), instructions and tutorial: the search runs. */
    private fun search(types: PairingTypeActivity, password: String): PairingActivity {
        Pairing.chooseType(types, Wiz.getString(R.string.Light))
        val pairing = AppRun.next(PairingActivity::class.java)
        val credentials = AppRun.fragment(pairing, WifiCredentialInputFragment::class.java)
        // The SSID field is filled in from the phone's network and shows it in double quotes, as
        // Android reports it.
        assertEquals("\"${Hosts.WIFI_SSID}\"", AppRun.view<EditText>(credentials, R.id.et_wifi_name).text.toString())
        AppRun.type(AppRun.view(credentials, R.id.etWifiPassword), password)
        AppRun.click(AppRun.view(credentials, R.id.btnContinue))
        AppRun.click(AppRun.view(AppRun.fragment(pairing, PairingInstructionsFragment::class.java), R.id.btnSmartPair))
        // Returning right after the tutorial's start lets callers choose what to wait for, whether
        // a created light or a timed-out search.
        AppRun.click(AppRun.view(AppRun.fragment(pairing, StartRTPTutorialFragment::class.java), R.id.btnStart))
        return pairing
    }
}
