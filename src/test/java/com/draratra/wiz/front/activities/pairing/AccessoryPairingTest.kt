/*
 * Runs the remote pairing flow from a main screen whose room holds lights. The test picks the
 * Wi-Fi remote type, waits for the cloud to log the search start, names the remote a lamp relays,
 * and checks the stored accessory. Robolectric only records started services, so the test runs the
 * stop service by hand and checks that the cloud logs the stop. Last, with the fake-accessory
 * option on, it cancels a second pairing screen and asserts that no uncaught exception reached the
 * test thread.
 */
package com.draratra.wiz.front.activities.pairing

import android.widget.EditText
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.accessory_naming.AccessoryNamingFragment
import com.draratra.wiz.front.activities.pairing.accessory_pairing.AccessoryPairingActivity
import com.draratra.wiz.front.activities.pairing.accessory_pairing.StopAccessorySearchingIntentService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import stubs.cloud.int
import stubs.cloud.str

/**
 * Accessory pairing of a remote: the room's search is started on the cloud, a lamp of the room relays the remote it
 * hears (push `discover/accessory`), the user names it (POST accessory); the search is stopped through
 * StopAccessorySearchingIntentService.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class AccessoryPairingTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun remoteHeardInTheRoomIsNamedAndTheSearchStopped() {
        // withLights = true puts a light in the room for each online simulated lamp, so a lamp of
        // the room exists to relay the remote.
        val main = Pairing.mainWithRoom(withLights = true).get()
        val types = Pairing.openDeviceTypes(main)
        Pairing.chooseType(types, Wiz.getString(R.string.AddDevice_WiFiRemote))
        val accessory = AppRun.next(AccessoryPairingActivity::class.java)
        val roomId = Pairing.room.int("id")
        // singleOrNull yields null while there are zero or several start events, so the wait keeps
        // polling until exactly one is logged.
        AppRun.await("accessory-pairing-start") { Pairing.store.all("pairing").singleOrNull { it.str("event") == "accessory-start" } }

        // The naming page replaces the search only once the relayed remote has been heard, so this
        // wait is longer than the others, at 15 s.
        val naming = AppRun.await("remote heard, naming", 15_000) { accessory.fragment as? AccessoryNamingFragment }
        AppRun.type(AppRun.view<EditText>(naming, R.id.et_accessory_naming), "Sofa remote")
        Pairing.menu(accessory, R.id.menu_item_finish)
        val created = AppRun.await("accessory created") { Pairing.store.all("accessory").singleOrNull() }
        assertEquals("Sofa remote", created.str("name"))
        assertEquals(roomId, created.int("room_id"))
        assertEquals("020000aa0001", created.str("mac_address"))
        AppRun.await("naming closed") { accessory.isFinishing }

        // The system runs the stop service the search started.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedService removes recorded intents one at a time, and the sequence ends at the
        // first null, so intents for other services are used up and skipped.
        val stop = AppRun.await("stop service started") {
            generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == StopAccessorySearchingIntentService::class.java.name }
        }
        val service = Robolectric.buildIntentService(StopAccessorySearchingIntentService::class.java, stop).create().get()
        // The test delivers the intent itself because Robolectric records started services but
        // does not run them.
        service.onStartCommand(stop, 0, 1)
        AppRun.await("accessory-pairing-stop") { Pairing.store.all("pairing").singleOrNull { it.str("event") == "accessory-stop" } }

        // With the fake-accessory developer option on no search is started; the user's cancel (the cross) closes the
        // screen with no uncaught error (on a device, one ends the app).
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // This handler collects exceptions instead of rethrowing them, so the cancel can run to
        // its end; the previous handler is put back in the finally block.
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // commit writes synchronously, so the option is already set when the new pairing screen
        // reads it.
        Wiz.sSharedPreferences.edit().putBoolean("developer_options_enable_fake_accessory", true).commit()
        try {
            Pairing.chooseType(types, Wiz.getString(R.string.AddDevice_WiFiRemote))
            val fake = AppRun.next(AccessoryPairingActivity::class.java)
            shadowOf(fake).clickMenuItem(android.R.id.home)
            AppRun.await("fake search cancelled") { fake.isFinishing }
        } finally {
            // Both resets sit in finally, so a failed step cannot leave the option or the
            // collecting handler in place for later tests in the same process.
            Wiz.sSharedPreferences.edit().remove("developer_options_enable_fake_accessory").commit()
            thread.uncaughtExceptionHandler = handler
        }
        // Comparing against an empty list puts any collected throwables into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
