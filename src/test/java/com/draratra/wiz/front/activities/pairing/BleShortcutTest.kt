package com.draratra.wiz.front.activities.pairing

import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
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
import stubs.cloud.int

/**
 * BLE shortcut: a lamp waiting to be paired, heard by the home screen's background scan, shows the "new device"
 * popup; tapping it leads through the Wi-Fi credentials straight into the search, which pairs the lamp over BLE.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class BleShortcutTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun newLampSeenByTheHomeScreenLeadsIntoPairing() {
        val mainController = Pairing.mainWithRoom()
        val ble = Hosts.advertiseBle(RuntimeEnvironment.getApplication()).single()
        // The user comes back to the home screen, which scans while shown.
        mainController.pause().resume()
        val popup = AppRun.await("new device popup", 10_000) {
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }
        }
        AppRun.click(popup.contentView)

        val pairing = AppRun.next(PairingActivity::class.java)
        assertEquals(PairingItemTypes.SHORTCUT, PairingActivity.currentPairingItemType)
        val credentials = AppRun.fragment(pairing, WifiCredentialInputFragment::class.java)
        AppRun.type(AppRun.view(credentials, R.id.etWifiPassword), Pairing.PASSWORD)
        AppRun.click(AppRun.view(credentials, R.id.btnContinue))
        AppRun.fragment(pairing, SearchLightFragment::class.java)
        AppRun.await("BLE pairing finished", 30_000) { ble.paired }
        val light = AppRun.await("light created in the cloud") { Pairing.store.where("light", "mac_address", ble.wifiMac).singleOrNull() }
        assertEquals(Pairing.room.int("id"), light.int("room_id"))
    }
}
