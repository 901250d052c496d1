package com.draratra.wiz.front.activities.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments.ThirdPartyIntegrationsParentContentFragment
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
import stubs.cloud.bool
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/**
 * Third-party integrations in Settings (DuerOS, offered in this China build when the home's feature switch has it):
 * its row alone shows; enabling creates it in the cloud, devices are synced, the switch updates it, a pending link
 * shows its code and a tap refreshes it, unlinking deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class IntegrationsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun integrationLifecycle() {
        val first = AppRun.toFirstPage()
        AppRun.click(AppRun.view(first, R.id.btnNewHome))
        AppRun.type(AppRun.view(first, R.id.etHomeName), "Home")
        AppRun.click(AppRun.view(first, R.id.tvCreateHome))
        AppRun.passCaptcha()
        val intent = AppRun.await("main screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppRun.idle()
        val store = Hosts.cloud!!.store
        val home = store.all("home").single()
        // The cloud turns DuerOS on for the home; the app fetches the home when it comes back to the front.
        home.add("feature_switch", jsonOf("dueros_enabled" to true))
        main.pause().stop()
        AppRun.idle()
        main.start().resume()
        AppRun.idle(500)
        AppRun.openDrawerItem(main.get(), R.string.Menu_Settings)
        val settingsRun = AppRun.nextController(SettingsActivity::class.java)
        val page = AppRun.fragment(settingsRun.get(), SettingsFragment::class.java)
        val dueros = AppRun.view<View>(page, R.id.rlThirdPartyIntegrationsDueros)
        // Only the row of the type the home offers in this build's region shows.
        assertEquals(listOf(dueros), IntegrationType.values().map { page.requireView().findViewById<View>(it.layoutRes) }.distinct().filter { it.isShown })
        AppRun.click(dueros)
        AppRun.idle(500)
        // Turning the phone recreates the screen: the restored integration page is the only one.
        val saved = Bundle()
        settingsRun.pause().stop().saveInstanceState(saved).destroy()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, settingsRun.intent).setup(saved).get()
        AppRun.idle(500)
        val parent = AppRun.fragment(settings, ThirdPartyIntegrationsParentContentFragment::class.java)
        assertEquals(1, parent.childFragmentManager.fragments.size)
        val root = settings.window.decorView

        val switch = AppRun.view<SwitchCompat>(settings, R.id.switch_third_party_integration_enable)
        AppRun.click(switch)
        val integration = AppRun.await("integration created") { store.all("integration").singleOrNull() }
        assertEquals(home.int("id"), integration.int("home_id"))
        fun cur() = store.get("integration", integration.int("id"))!!
        fun cloudChanges(active: Boolean) {
            cur().addProperty("active", active)
            AppRun.await("push") { Hosts.push!!.send("update/integration", home.int("id"), jsonOf("data" to cur()).toString()).takeIf { it > 0 } }
        }

        AppRun.click(AppRun.view<View>(settings, R.id.ll_third_party_integration_refresh_devices))
        AppRun.await("devices synced") { AppRun.findText(root, settings.getString(R.string.Integration_Sync_Device_Success)) }

        AppRun.click(switch)
        AppRun.await("integration disabled") { cur().bool("enabled") == false }
        AppRun.idle(500)
        AppRun.click(switch)
        AppRun.await("integration enabled again") { cur().bool("enabled") == true }

        // The link on the other side is pending: the code shows; a tap gets a new one.
        cloudChanges(active = false)
        val code = AppRun.view<TextView>(settings, R.id.tv_third_party_integration_code)
        val firstToken = cur().str("token")
        AppRun.await("code shown") { code.text.toString() == firstToken }
        AppRun.click(code)
        AppRun.await("token refreshed") { cur().str("token") != firstToken }

        cloudChanges(active = true)
        AppRun.click(AppRun.view<View>(settings, R.id.ll_third_party_integration_unlink))
        SystemRun.confirmDialog()
        AppRun.await("integration deleted") { store.all("integration").isEmpty() }
    }
}
