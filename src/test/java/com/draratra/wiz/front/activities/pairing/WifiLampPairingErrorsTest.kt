package com.draratra.wiz.front.activities.pairing

import android.widget.TextView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.ap_pairing.portal.ApPairingPortalFragment
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/**
 * Wi-Fi lamp pairing that finds nothing: a wrong Wi-Fi password. Over EspTouch the lamp stays silent: the search times
 * out into the WiZ-click tutorial, then into "no light has been found". Over BLE the lamp says so: "wrong password".
 * The developer options "Skip RTP Search" and "Skip WiZ-Click Search" shorten both searches to 5 s.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class WifiLampPairingErrorsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll().lamps!!.wifiPassword = Pairing.PASSWORD }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    private fun searchWithPassword(types: PairingTypeActivity, password: String): PairingActivity {
        Pairing.chooseType(types, Wiz.getString(R.string.Light))
        val pairing = AppRun.next(PairingActivity::class.java)
        val credentials = AppRun.fragment(pairing, WifiCredentialInputFragment::class.java)
        AppRun.type(AppRun.view(credentials, R.id.etWifiPassword), password)
        AppRun.click(AppRun.view(credentials, R.id.btnContinue))
        AppRun.click(AppRun.view(AppRun.fragment(pairing, PairingInstructionsFragment::class.java), R.id.btnSmartPair))
        AppRun.click(AppRun.view(AppRun.fragment(pairing, StartRTPTutorialFragment::class.java), R.id.btnStart))
        AppRun.fragment(pairing, SearchLightFragment::class.java)
        return pairing
    }

    @Test
    fun wrongPasswordFindsNoLampOverEspTouchAndIsToldOverBle() {
        val main = Pairing.mainWithRoom().get()
        Wiz.sSharedPreferences.edit().putBoolean("developer_option_skip_rtp_search_light", true)
            .putBoolean("developer_option_skip_wiz_click_search_light", true).apply()
        val types = Pairing.openDeviceTypes(main)

        val pairing = searchWithPassword(types, "wrong-password")
        val wizClick = AppRun.await("WiZ-click tutorial", 20_000) { (pairing.fragment as? StartWizClickTutorialFragment)?.takeIf { it.isAdded } }
        AppRun.click(AppRun.view(wizClick, R.id.btnMyLightArePulsing))
        AppRun.fragment(pairing, SearchLightFragment::class.java)
        val portal = AppRun.await("no light found", 20_000) { (pairing.fragment as? ApPairingPortalFragment)?.takeIf { it.isAdded } }
        assertEquals(Wiz.getString(R.string.We_are_sorry_No_light_has_been_found), AppRun.view<TextView>(portal, R.id.tvNoLightHasBeenFound).text.toString())
        assertTrue(Pairing.store.all("light").isEmpty())
        shadowOf(pairing).clickMenuItem(android.R.id.home)
        AppRun.returnResult(types, pairing)

        // The lamp now also advertises over BLE, where it tells the phone the password is wrong.
        Hosts.advertiseBle(RuntimeEnvironment.getApplication()).forEach { it.wifiPassword = Pairing.PASSWORD }
        val again = searchWithPassword(types, "wrong-password")
        AppRun.await("wrong password dialog", 30_000) { AppRun.dialog() }
        val dialog = AppRun.dialogText()
        listOf(R.string.BLE_Pairing_Error_Alert_Title_Wrong_Password, R.string.BLE_Pairing_Error_Alert_Msg_Wrong_Password)
            .forEach { assertTrue(dialog, dialog.contains(Wiz.getString(it))) }
        AppRun.click((AppRun.dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // Back to the Wi-Fi credentials, to type the password again.
        AppRun.await("Wi-Fi credentials") { again.findViewById<android.view.View>(R.id.etWifiPassword)?.takeIf { it.isShown } }
        assertTrue(Pairing.store.all("light").isEmpty())
    }
}
