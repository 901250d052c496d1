package com.draratra.wiz.front.activities.switchenvironment

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.AboutWiz.AboutWizActivity
import com.draratra.wiz.front.activities.ping.PingFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/**
 * Debug screens nothing in the app opens: IconTestActivity by its intent (it fetches a model and its icons, then finds
 * the model and lists the icon folders), and the UDP ping fragment in a content-fragment host, pinging a lamp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class DebugScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun iconTestAndPing() {
        AppRun.startWithNewHome("Home")
        val app = RuntimeEnvironment.getApplication()
        val lamp = Hosts.lamps!!.lamps.first { it.online }
        val modelId = lamp.model.id

        // setup() takes the activity through create, start and resume, so its views exist before
        // their fields are filled.
        val icons = Robolectric.buildActivity(IconTestActivity::class.java, Intent(app, IconTestActivity::class.java)).setup().get()
        icons.findViewById<EditText>(R.id.etModelId).setText("$modelId")
        icons.findViewById<EditText>(R.id.etIconId).setText("0")
        AppRun.click(icons.findViewById<Button>(R.id.btnSetIcon))
        // The model info asked for next is only checked after this model can be read from
        // lightModelDao.
        AppRun.await("model $modelId fetched") { Wiz.lightModelDao.getById(modelId) }
        AppRun.click(icons.findViewById<Button>(R.id.btnGetModel))
        val result = icons.findViewById<TextView>(R.id.tvResult)
        assertTrue(result.text.contains("Get model info with model id $modelId"))
        // The listing is clicked again on each try, with 300 ms idle after it, until the result
        // text reports a file count.
        AppRun.await("icon folders listed") {
            AppRun.click(icons.findViewById<Button>(R.id.btnPrintAllIconDirectory))
            AppRun.idle(300)
            result.text.contains("File count")
        }

        val host = Robolectric.buildActivity(AboutWizActivity::class.java, Intent(app, AboutWizActivity::class.java)).setup().get()
        // The host only has to offer instantiateAndReplaceContentFragment; AppRun.idle lets the
        // fragment's views be created before they are looked up.
        host.instantiateAndReplaceContentFragment(PingFragment::class.java, null, true, null)
        AppRun.idle()
        AppRun.type(AppRun.view(host, R.id.etIPAddress), lamp.ip)
        AppRun.type(AppRun.view(host, R.id.etPort), "38899")
        AppRun.type(AppRun.view(host, R.id.etMsg), """{"method":"getPilot","params":{}}""")
        AppRun.click(AppRun.view<Button>(host, R.id.btnSendPings))
        val msg = AppRun.view<TextView>(host, R.id.tvMsg)
        AppRun.await("lamp's answer") { msg.text.contains("ip ${lamp.ip}, port: 38899") }
        // The reply text is passed as the failure message, so a missing "result" shows what the
        // lamp answered.
        assertTrue(msg.text.toString(), msg.text.contains("result"))
    }
}
