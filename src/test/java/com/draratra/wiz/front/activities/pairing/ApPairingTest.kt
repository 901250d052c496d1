package com.draratra.wiz.front.activities.pairing

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.webkit.WebView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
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
import stubs.cloud.int

/**
 * AP pairing from the instructions' manual setup: the setup page is loaded and handed the home, room and Wi-Fi; the
 * commands the page queues (join the lamp's WiZConfig network) and its closing go through the app's own handlers.
 * Robolectric's WebView runs no script, so the test answers the app's script calls as the page would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class ApPairingTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun setupPageGetsTheHomeAndItsCommandsSteerTheWifi() {
        val main = Pairing.mainWithRoom().get()
        val types = Pairing.openDeviceTypes(main)
        Pairing.chooseType(types, Wiz.getString(R.string.Light))
        val pairing = AppRun.next(PairingActivity::class.java)
        val credentials = AppRun.fragment(pairing, WifiCredentialInputFragment::class.java)
        AppRun.type(AppRun.view(credentials, R.id.etWifiPassword), Pairing.PASSWORD)
        AppRun.click(AppRun.view(credentials, R.id.btnContinue))
        AppRun.click(AppRun.view(AppRun.fragment(pairing, PairingInstructionsFragment::class.java), R.id.btnManualPair))

        val ap = AppRun.next(ApPairingActivity::class.java)
        val webView = AppRun.view<WebView>(ap, R.id.webview)
        val web = shadowOf(webView)
        // Scripts from file URLs may not read other origins.
        assertFalse(webView.settings.allowUniversalAccessFromFileURLs)
        assertEquals(Hosts.serverAddress, web.lastLoadedUrl)
        // The page polls nothing itself: the app asks it for queued commands.
        val askCommand = AppRun.await("command poll") { web.lastEvaluatedJavascriptCallback.takeIf { web.lastEvaluatedJavascript.contains("getConnectToSSIDCommand") } }

        // The page has loaded.
        web.webViewClient.onPageFinished(webView, web.lastLoadedUrl)
        AppRun.idle()
        val setData = web.lastEvaluatedJavascript
        assertTrue(setData, setData.contains("setWiZData"))
        listOf("\"homeId\":${Pairing.store.all("home").single().int("id")}", "\"roomId\":${Pairing.room.int("id")}",
            "\"password\":\"${Pairing.PASSWORD}\"", "\"isShortcut\":true").forEach { assertTrue(it, setData.contains(it)) }

        // The page queued "connectToTheLightSSID": the app adds the lamp's network and joins it. The quote in its name
        // comes escaped twice (JSON.stringify, then the script result's own JSON).
        askCommand.onReceiveValue(""""{\"ssid\":\"WiZConfig\\\"0A1B\"}"""")
        AppRun.idle()
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        assertTrue(wifi.configuredNetworks.any { it.SSID == "\"WiZConfig\"0A1B\"" })
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(ap).nextStartedActivityForResult.intent.action)

        // The page closes its window after the lamp joined the home's Wi-Fi.
        web.webChromeClient.onCloseWindow(webView)
        AppRun.idle()
        val closeReason = AppRun.await("close reason asked") { web.lastEvaluatedJavascriptCallback.takeIf { web.lastEvaluatedJavascript == "window.closeReason" } }
        closeReason.onReceiveValue("0")
        AppRun.await("AP pairing closed") { ap.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(ap).resultCode)
    }
}
