package com.draratra.wiz.front.activities.pairing

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.widget.TextView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.ap_pairing.portal.ApPairingPortalFragment
import com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment.BluetoothOffFragment
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.StartWizClickTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import com.draratra.wiz.front.activities.pairing.wifi_off_fragment.WifiOffFragment
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.WizClickTroubleshootingFragment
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
 * Wi-Fi lamp pairing started with Wi-Fi and Bluetooth off, then one that finds nothing: a wrong Wi-Fi password. Over
 * EspTouch the lamp stays silent: the search times out into the WiZ-click tutorial and its troubleshooting, then into
 * "no light has been found". Over BLE the lamp says so: "wrong password".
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

        // Wi-Fi and Bluetooth off when pairing starts: the Wi-Fi-off screen (its button opens the Wi-Fi settings), then
        // once Wi-Fi is back the Bluetooth-off screen, whose skip leads to the Wi-Fi credentials.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        Pairing.chooseType(types, Wiz.getString(R.string.Light))
        val off = AppRun.next(PairingActivity::class.java)
        AppRun.click(AppRun.view(AppRun.fragment(off, WifiOffFragment::class.java), R.id.btnGoToSetting))
        assertEquals(Settings.ACTION_WIFI_SETTINGS, AppRun.await("Wi-Fi settings") { shadowOf(app).nextStartedActivity }.action)
        Hosts.pointAt(app)
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        AppRun.click(AppRun.view(AppRun.fragment(off, BluetoothOffFragment::class.java), R.id.tvSkip))
        AppRun.fragment(off, WifiCredentialInputFragment::class.java)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(off).clickMenuItem(android.R.id.home)
        AppRun.returnResult(types, off)

        val pairing = searchWithPassword(types, "wrong-password")
        val wizClick = AppRun.await("WiZ-click tutorial", 20_000) { (pairing.fragment as? StartWizClickTutorialFragment)?.takeIf { it.isAdded } }
        // Not pulsing: the troubleshooting steps, then the lights pulse and the search runs again.
        AppRun.click(AppRun.view(wizClick, R.id.tvMyLightNotPulsing))
        val help = AppRun.fragment(pairing, WizClickTroubleshootingFragment::class.java)
        assertEquals(app.getString(R.string.Pairing_Timeout_Instruction_Two_Label, "5"), AppRun.view<TextView>(help, R.id.tvStepTwo).text.toString())
        AppRun.click(AppRun.view(help, R.id.btnMyLightArePulsing))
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
