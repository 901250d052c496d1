/*
 * Runs the communication jobs against the hosts the companion starts: UDP piloting of a simulated
 * lamp, the lamp's syncPilot pushes, and the anonymous OAuth login behind a captcha. Both lamp
 * tests use the first simulated lamp and the app's static state, so each gives its home and light
 * different ids. Each first calls homeWithLampListening, which stores the home and light, selects
 * the home and starts the push listener. Replies and callbacks arrive on other threads or through
 * the main looper, so every check waits with the package's poll, which idles the main looper
 * between tries.
 */
package com.draratra.wiz.communication

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.captcha.BridgeWebViewClass
import com.draratra.wiz.communication.connectivity.NetworkManager
import com.draratra.wiz.communication.connectivity.NetworkMessage
import com.draratra.wiz.communication.connectivity.udp.UDPManager
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.managers.PilotingQueueManager
import com.draratra.wiz.managers.UserManager
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.Hosts
import stubs.HostsAtStart
import java.net.DatagramSocket
import java.net.InetAddress

/** The communication jobs on the stand-ins: UDP piloting, the lamps' pushes, OAuth. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class LampAndCloudJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /**
     * A getter, so each use reads the host's lamp list again; both lamp tests drive this same
     * lamp.
     */
    private val lamp get() = Hosts.lamps!!.lamps[0]

    @Test
    fun setPilotBuiltFromLightStateReachesLampAndReplyCountsAsSuccess() {
        val light = homeWithLampListening(homeId = 31, lightId = 41, lamp = lamp)
        // Piloting is tried only after a heartbeat has marked the light as reachable over UDP.
        assertTrue("no heartbeat made the light UDP-connected", poll(10_000) { light.udpConnected == true })

        // The five values 10 to 50 are checked below as the lamp's r, g, b, c and w; the two null
        // arguments are not checked.
        light.sendSetColor(10, 20, 30, 40, 50, null, null)

        assertTrue("lamp state ${lamp.pilot()}", poll(5_000) {
            // A channel missing from the lamp's state maps to null, so a partial state never
            // matches the expected list.
            lamp.pilot().let { s -> listOf("r", "g", "b", "c", "w").map { s.get(it)?.asInt } == listOf(10, 20, 30, 40, 50) }
        })
        // The lamp's reply counts as a successful piloting command.
        assertTrue(poll(5_000) { Wiz.sSharedPreferences.getInt("rate_us_piloting_count", 0) == 1 })

        // White then a colour while a command is in flight: the queued state takes the colour without the white.
        val queue = PilotingQueueManager.commandsHashMap[PilotingQueueManager.QueueType.PILOT]!!
        // While light 41 counts as being commanded, new states are held in the PILOT queue instead
        // of being sent.
        queue.startCommandingLightWithId(41)
        light.sendSetColorTemperature(2700, null)
        light.sendSetColor(1, 2, 3, 0, 0, null, null)
        // The queued entry's second element is the pending state; r == 1 shows the later colour
        // has replaced the temperature.
        assertTrue(poll(5_000) { queue.queueMap[41]?.second?.r == 1 })
        // Finishing the command lets the held state go out to the lamp.
        queue.finishCommandingLightWithId(41)
        // The lamp must show the colour and no temp value, so the 2700 temperature was never sent.
        val switched = poll(5_000) { lamp.pilot().let { s -> listOf("r", "g", "b", "temp").map { s.get(it)?.asInt } == listOf(1, 2, 3, null) } }
        assertTrue("lamp state ${lamp.pilot()}", switched)

        // A pulse needs no reply: its socket is closed once sent.
        var sent: DatagramSocket? = null
        // The pulse goes to the lamp's UDP port 38899; onSendSuccess hands back the socket, so the
        // test can check afterwards that it was closed.
        UDPManager.getInstance().enqueueSync(NetworkMessage(lamp.ip, 38899, """{"method":"pulse","params":{"delta":-20,"duration":500}}""".toByteArray(), false,
            object : NetworkManager.ReplyCallback {
                override fun onSendSuccess(requestCode: Int, datagramSocket: DatagramSocket) { sent = datagramSocket }
                override fun onSendError(requestCode: Int, e: Exception) {}
                override fun onReceiveSuccess(requestCode: Int, dataReceived: String, inetAddress: InetAddress) {}
                override fun onReceiveError(requestCode: Int, e: Exception) {}
            }))
        assertTrue("socket of the pulse left open", poll(5_000) { sent?.isClosed == true })
    }

    @Test
    fun syncPilotFromLampIsParsedIntoTheLightAndAcked() {
        homeWithLampListening(homeId = 32, lightId = 42, lamp = lamp)
        // Old acks are cleared, so only an ack sent after this push can satisfy the check below.
        lamp.acks.clear()

        // The lamp changes (the cloud's link to it) and tells the phone with a syncPilot.
        Hosts.lamps!!.pilot(lamp.mac, JsonObject().apply { addProperty("dimming", 15) })

        // The lamp's dimming of 15 must reach the stored light 42.
        assertTrue("stored light: dimming ${Wiz.lightDao.getById(42)?.dimming}, lamp: ${lamp.pilot()}",
            poll(10_000) { Wiz.lightDao.getById(42)?.dimming == 15 })
        // The phone must answer the push with a message whose method is syncPilot.
        assertTrue("lamp got no ack", poll(5_000) { lamp.acks.any { it.get("method")?.asString == "syncPilot" } })
    }

    /** The ContentFragment a captcha dialog is shown on. */
    class CaptchaHost : ContentFragment() {
        /**
         * Gives ContentFragment a layout id from the app's own resources.
         */
        override fun getLayoutResId() = R.layout.dialog_captcha_webview
    }

    @Test
    fun anonymousLoginStoresTheTokenFromTheCloud() {
        // The theme is set on the activity before setup() runs its lifecycle and builds its views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.TaoTheme) }.setup().get()
        val fragment = CaptchaHost()
        // commitNow attaches the fragment at once, so it is already added when loginAnonymous
        // shows its captcha dialog on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        var token: OAuthToken? = null
        // Only onSuccess stores the token. A failure or error leaves it null, so the poll below
        // fails after 10 s.
        UserManager.getInstance().loginAnonymous(object : BaseRestAPI.CallbackTaoAPI<OAuthToken> {
            override fun onSuccess(data: OAuthToken?) { token = data }
            override fun onFailure(errorInDto: ErrorInDto?) {}
            override fun onError(errorCode: Int) {}
        }, fragment) {}

        // No script runs in Robolectric's WebView: call the bridge as the captcha page would.
        val webView = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.wv_captcha)
        (shadowOf(webView).getJavascriptInterface("BridgeWebViewClass") as BridgeWebViewClass).hCaptchaCallbackInAndroid("captcha-token")

        // The callback comes after the cloud answered user/me to the stored token.
        assertTrue("no token came back", poll(10_000) { token != null })
        // The user manager's preferences ("shared.prefs" of the Application that first built it).
        val prefs = UserManager.getInstance().mSharedPrefs
        // The three keys must hold the access token, the refresh token and the token type
        // "bearer".
        assertEquals(listOf(token!!.accessToken, token!!.refreshToken, "bearer"), listOf("current_user_token",
            "current_user_refresh_token", "current_token_type").map { prefs.getString(it, null) })
        assertTrue(token!!.accessToken!!.isNotEmpty())
        // The stored expiry is compared with the current time in seconds, so it must be an
        // absolute moment still in the future.
        assertTrue(prefs.getLong("current_expires_in", -1) > System.currentTimeMillis() / 1000)
        assertTrue(UserManager.getInstance().hasValidOAuthToken())
        // The cloud's store must now hold an external account whose provider is anonymous.
        assertTrue(Hosts.cloud!!.store.all("external_account").any { it.get("provider_name")?.asString == "anonymous" })
    }
}
