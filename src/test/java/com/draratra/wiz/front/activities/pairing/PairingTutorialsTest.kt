/*
 * Walks the pairing screens for a smart plug, a Wi-Fi switch and a ceiling fan, checking each
 * screen by comparing titles and tutorial text with string resources. Each device goes through
 * credentialsFor and then close, so one device types activity from the main screen starts all
 * three pairings in turn. The fan is taken down its re-pairing branch, which reuses the smart plug
 * tutorial fragment with fan text, and then opens its details activity. The stub hosts are started
 * once for the whole class.
 */
package com.draratra.wiz.front.activities.pairing

import android.widget.TextView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.activities.pairing.fan_pairing.FanPairingDetailsActivity
import com.draratra.wiz.front.activities.pairing.fan_pairing.FanPairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.ManualSetupTutorialFragment
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.SmartPlugPairingTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/** The smart plug, Wi-Fi switch (and its manual setup) and fan tutorials after the Wi-Fi credentials, and the fan's pairing details. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class PairingTutorialsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /** Chooses [type] in the device types and gets past the Wi-Fi credentials. */
    private fun credentialsFor(types: PairingTypeActivity, type: Int): PairingActivity {
        // The type is chosen by its displayed label, so the resource id is turned into its string
        // first.
        Pairing.chooseType(types, Wiz.getString(type))
        val pairing = AppRun.next(PairingActivity::class.java)
        val credentials = AppRun.fragment(pairing, WifiCredentialInputFragment::class.java)
        // Every device here uses the shared Pairing.PASSWORD; only a password is typed, not a
        // network name.
        AppRun.type(AppRun.view(credentials, R.id.etWifiPassword), Pairing.PASSWORD)
        AppRun.click(AppRun.view(credentials, R.id.btnContinue))
        // Later steps look up fragments inside this activity, so the activity is returned rather
        // than a fragment.
        return pairing
    }

    /**
     * TextView.text is a CharSequence, so it is turned into a String before it is compared with
     * getString results.
     */
    private fun line(tutorial: SmartPlugPairingTutorialFragment, id: Int) = AppRun.view<TextView>(tutorial, id).text.toString()

    private fun close(types: PairingTypeActivity, pairing: PairingActivity) {
        // Pressing Up ends this pairing; returnResult then hands its result back to the types
        // activity, which must happen before that activity can start the next pairing.
        shadowOf(pairing).clickMenuItem(android.R.id.home)
        AppRun.returnResult(types, pairing)
    }

    @Test
    fun smartPlugSwitchAndFanTutorials() {
        val main = Pairing.mainWithRoom().get()
        val types = Pairing.openDeviceTypes(main)

        val plug = credentialsFor(types, R.string.Smart_Plug)
        var tutorial = AppRun.fragment(plug, SmartPlugPairingTutorialFragment::class.java)
        assertEquals(Wiz.getString(R.string.Title_Add_New_Smart_Plug), plug.title.toString())
        assertEquals(Wiz.getString(R.string.Smart_Plug_Pairing_Instruction_One_Label), line(tutorial, R.id.tv_smart_plug_pairing_tutorial_line_1))
        // Pressing start on the plug tutorial must replace it with the search fragment, and the
        // title changes to the searching title.
        AppRun.click(AppRun.view(tutorial, R.id.web_smart_plug_pairing_tutorial_start))
        AppRun.fragment(plug, SearchLightFragment::class.java)
        assertEquals(Wiz.getString(R.string.Smart_Plug_Searching_Title), plug.title.toString())
        close(types, plug)

        val switch = credentialsFor(types, R.string.Wifi_Switch)
        // The Wi-Fi switch reuses the smart plug tutorial fragment and its line ids; only the
        // title and text differ.
        tutorial = AppRun.fragment(switch, SmartPlugPairingTutorialFragment::class.java)
        assertEquals(Wiz.getString(R.string.Title_Add_New_Wifi_Switch), switch.title.toString())
        assertEquals(Wiz.getString(R.string.Wifi_Switch_Pairing_Instruction_One_Label), line(tutorial, R.id.tv_smart_plug_pairing_tutorial_line_1))
        // Its manual setup (AP mode) tutorial, whose start opens the AP pairing.
        AppRun.click(AppRun.view(tutorial, R.id.web_smart_plug_pairing_tutorial_ap_pairing))
        val manual = AppRun.fragment(switch, ManualSetupTutorialFragment::class.java)
        assertEquals(Wiz.getString(R.string.Wifi_Switch_Manual_Setup_Tutorial_Step_One), AppRun.view<TextView>(manual, R.id.tv_smart_plug_manual_setup_tutorial_line_1).text.toString())
        AppRun.click(AppRun.view(manual, R.id.web_smart_plug_manual_setup_tutorial_start))
        // Robolectric records activities that were started, and the wait lasts until one is
        // recorded; component is nullable, hence ?. before className.
        assertEquals(ApPairingActivity::class.java.name, AppRun.await("AP pairing") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.component?.className)
        close(types, switch)

        // A fan already paired once is paired again: the re-pairing tutorial, then its details.
        val fan = credentialsFor(types, R.string.LightType_Ceiling_Fan)
        AppRun.click(AppRun.view(AppRun.fragment(fan, FanPairingInstructionsFragment::class.java), R.id.btn_repairing_fan))
        // After the re-pairing button the fan also shows the smart plug tutorial fragment, with
        // fan text and a Bluetooth hint in tvHint.
        tutorial = AppRun.fragment(fan, SmartPlugPairingTutorialFragment::class.java)
        assertEquals(Wiz.getString(R.string.Fan_Pairing_Repair_Instruction_One_Label), line(tutorial, R.id.tv_smart_plug_pairing_tutorial_line_1))
        assertEquals(Wiz.getString(R.string.Stay_Bluetooth_Connection_Label), line(tutorial, R.id.tvHint))
        AppRun.click(AppRun.view(tutorial, R.id.chip_fan_details))
        // The details chip starts a separate activity, which is picked up with next.
        val details = AppRun.next(FanPairingDetailsActivity::class.java)
        assertEquals(Wiz.getString(R.string.Fan_Pairing_Details_Label), details.getTitleTextView()?.text.toString())
        // The result is not asserted; the line only looks up the read-more text view.
        AppRun.view<TextView>(details, R.id.tv_fan_pairing_details_read_more)
    }
}
