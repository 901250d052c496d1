package com.draratra.wiz.front.activities.pairing

import android.content.ComponentName
import com.draratra.wiz.AppRun
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.blePairing.adapter.BleConnectionService
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.lamps.LampSimulator
import java.net.InetAddress

/**
 * The same BLE pairing through the legacy pipeline (BlePairingPresenterImpl, BlePairingManagerImpl, BleConnectionService):
 * the developer option "New BLE Pairing" is off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class LegacyBleLampPairingTest {
    companion object {
        /** Two lamps on the Wi-Fi and one to pair with a WiZ Wi-Fi MAC (a8bb50…): the legacy scan passes only those. */
        @BeforeClass @JvmStatic fun startHosts() {
            val lamps = Hosts.startAll(lampCount = 2, unpaired = 0).lamps!!
            val ip = InetAddress.getByAddress(InetAddress.getByName(lamps.lamps.last().ip).address.also { it[3]++ }).hostAddress
            val lamp = lamps.addLamp(ip, online = false, mac = "a8bb50" + LampSimulator.macFor(ip).takeLast(6))
            Hosts.cloud!!.registerDevice(lamp.mac, lamp.model.id, lamp.config.get("fwVersion").asString)
        }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun lampPairedByTheLegacyBlePipelineJoinsTheWifiWithTheHomeAndIsCreatedInTheCloud() {
        val main = Pairing.mainWithRoom().get()
        Wiz.sSharedPreferences.edit().putBoolean("IS_WIFI_PAIRING", false).putBoolean("new_ble_pairing_enabled", false).apply()
        val ble = Hosts.advertiseBle(RuntimeEnvironment.getApplication()).single()
        // The platform's part: the app's BleConnectionService runs when the app binds and starts it (Robolectric lists
        // each bind among the started services too).
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(BleConnectionService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleConnectionService::class.java), service.get().onBind(null))

        val search = searchOverBle(main)

        AppRun.await("BLE pairing finished", 60_000) {
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == BleConnectionService::class.java.name }
                .distinctBy { it.toUri(0) }.forEach { service.withIntent(it).startCommand(0, 1) }
            ble.paired
        }
        assertPairedIntoTheHome(ble, search)
    }
}
