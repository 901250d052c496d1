package com.draratra.wiz.front.activities.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.settings.alexa_app_to_app.AppToAppFragment
import com.draratra.wiz.front.activities.settings.alexa_app_to_app.AppToAppLinkedFragment
import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf

/**
 * Alexa and Google: the Alexa app-to-app link (URLs from the cloud, the Alexa app, the `apptoapp` return posting the
 * code), the Alexa-to-app deep link (consent, then the redirect with a code), and Google App Flip refusing a caller
 * that is not the Google app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class AlexaAndGoogleTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun alexaAndGoogleLinking() {
        AppRun.startWithNewHome("Home")
        val app = RuntimeEnvironment.getApplication()
        val store = Hosts.cloud!!.store
        val homeId = store.all("home").single().int("id")!!
        // A light in the home, added from another phone (the push channel tells the app).
        val lamp = Hosts.lamps!!.lamps.first { it.online }
        val light = store.put("light", jsonOf("name" to "Lamp", "home_id" to homeId, "mac_address" to lamp.mac,
            "model_id" to lamp.model.id, "creation_date" to dateText(), "update_date" to dateText()))
        AppRun.await("the app on the push channel") { Hosts.push!!.send("create/light", homeId, jsonOf("data" to light).toString()).takeIf { it > 0 } }
        AppRun.await("light in the home") { Wiz.lightDao.getById(light.int("id")) }

        // Alexa app-to-app. The Alexa app comes back with a stale state: the linking page offers to link again.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.amazon.dee.app"; longVersionCode = 900_000_000L })
        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://apptoapp?code=old&state=stale"))).setup()
        AppRun.idle()
        val linkPage = AppRun.fragment(settings.get(), AppToAppFragment::class.java)
        shadowOf(app).clearNextStartedActivities()
        AppRun.click(AppRun.view<Button>(linkPage, R.id.btn_apptoapp_link))
        val toAlexa = AppRun.await("Alexa app opened") { shadowOf(app).nextStartedActivity }
        assertTrue(toAlexa.dataString!!.startsWith(Hosts.serverAddress + "/alexa/app-to-app?state="))
        val state = toAlexa.data!!.getQueryParameter("state")
        settings.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://apptoapp?code=alexa-code&state=$state"))).resume()
        AppRun.fragment(settings.get(), AppToAppLinkedFragment::class.java)

        // Alexa to app: consent, then the browser goes to Alexa's redirect with a code and the same state.
        val consent = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://alexa-to-app.smartlight.example/?client_id=alexa&response_type=code&state=s42&scope=smart_home&redirect_uri=https://alexa.example/cb")))
            .setup().get()
        AppRun.idle()
        shadowOf(app).clearNextStartedActivities()
        AppRun.click(AppRun.view<Button>(consent, R.id.btn_apptoapp_link))
        val redirect = AppRun.await("redirect to Alexa") { shadowOf(app).nextStartedActivity }
        assertEquals("https://alexa.example/cb", redirect.dataString!!.substringBefore('?'))
        assertEquals("s42", redirect.data!!.getQueryParameter("state"))
        assertTrue(redirect.data!!.getQueryParameter("code")!!.isNotEmpty())

        // Google App Flip from another app than the Google app: refused with CLIENT_VERIFICATION_FAILED.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.other.app" })
        val flip = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent("com.draratra.wiz.APPFLIP_AUTHORIZATION")
            .putExtra("CLIENT_ID", "YOUR_PRODUCTION_CLIENT_ID").putExtra("REDIRECT_URI", "https://google.example/cb")
            .putExtra("SCOPE", arrayOf("smart_home")))
        shadowOf(flip.get()).setCallingActivity(ComponentName("com.other.app", "com.other.app.Main"))
        flip.setup()
        AppRun.idle()
        assertTrue(AppRun.dialogText().contains(app.getString(R.string.Account_Linking_Error_Msg)))
        (AppRun.dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertEquals(-2, shadowOf(flip.get()).resultCode)
        assertEquals(8, shadowOf(flip.get()).resultIntent.getIntExtra("ERROR_CODE", 0))
    }
}
