package com.draratra.wiz.front.activities.pairing

import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.ble.BleLamps
import stubs.cloud.int
import stubs.cloud.str

/**
 * Wi-Fi lamp pairing over BLE: the lamp not yet on the Wi-Fi advertises "Pair WiZ Lamp"; the app writes it the Wi-Fi
 * (password halves encrypted by the cloud), the home and region, gets its IP, creates the light in the cloud.
 * The developer option "Use Wifi" is off, so only the BLE search runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class BleLampPairingTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun lampFoundOverBleJoinsTheWifiWithTheHomeAndIsCreatedInTheCloud() {
        val main = Pairing.mainWithRoom().get()
        Wiz.sSharedPreferences.edit().putBoolean("IS_WIFI_PAIRING", false).apply()
        val ble = Hosts.advertiseBle(RuntimeEnvironment.getApplication()).single()

        val search = searchOverBle(main)

        AppRun.await("BLE pairing finished", 30_000) { ble.paired }
        assertPairedIntoTheHome(ble, search)
    }
}

/** From the main screen: a light, the Wi-Fi password, smart pairing, to the search page. */
internal fun searchOverBle(main: MainActivity): SearchLightFragment {
    val types = Pairing.openDeviceTypes(main)
    Pairing.chooseType(types, Wiz.getString(R.string.Light))
    val pairing = AppRun.next(PairingActivity::class.java)
    val credentials = AppRun.fragment(pairing, WifiCredentialInputFragment::class.java)
    AppRun.type(AppRun.view(credentials, R.id.etWifiPassword), Pairing.PASSWORD)
    AppRun.click(AppRun.view(credentials, R.id.btnContinue))
    AppRun.click(AppRun.view(AppRun.fragment(pairing, PairingInstructionsFragment::class.java), R.id.btnSmartPair))
    AppRun.click(AppRun.view(AppRun.fragment(pairing, StartRTPTutorialFragment::class.java), R.id.btnStart))
    return AppRun.fragment(pairing, SearchLightFragment::class.java)
}

/** The lamp got the Wi-Fi and the home, the light is in the cloud in the room, the lamp joined, the page found it. */
internal fun assertPairedIntoTheHome(ble: BleLamps.BleLamp, search: SearchLightFragment) {
    val home = Pairing.store.all("home").single()
    assertEquals(Hosts.WIFI_SSID, ble.ssid)
    assertEquals(home.int("id"), ble.homeId)
    val light = AppRun.await("light created in the cloud") { Pairing.store.where("light", "mac_address", ble.wifiMac).singleOrNull() }
    assertEquals(ble.ip, light.str("ip"))
    assertEquals(Pairing.room.int("id"), light.int("room_id"))
    val lamp = Hosts.lamps!!.lamp(ble.wifiMac)!!
    AppRun.await("lamp on the Wi-Fi with the home") { lamp.online && lamp.config.get("homeId")?.asInt == home.int("id") }
    AppRun.await("light shown as found") { search.presenter.isLightFound() }
}
