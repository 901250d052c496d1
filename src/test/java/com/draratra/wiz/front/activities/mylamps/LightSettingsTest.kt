package com.draratra.wiz.front.activities.mylamps

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.front.activities.main.HomeWithLamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lamps
import com.draratra.wiz.front.activities.main.HomeWithLamps.lightView
import com.draratra.wiz.front.activities.main.LightSettingsActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode.OperationModeInformationActivity
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode.OperationModeSelectionActivity
import com.helpshift.support.Support
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.int
import stubs.cloud.str

/**
 * Light settings of the ceiling fan light, from the home screen's settings button: name, fade in, the firmware update
 * the cloud offers, the operation mode (its information screen, then a choice), and delete; then a lamp the cloud has
 * lost, a smart plug: contact support, and the question before deleting it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class LightSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll(unpaired = 0) }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    private val store get() = Hosts.cloud!!.store

    @Test
    fun nameFadeFirmwareOperationModeAndDelete() {
        val fan = lamps[2]
        val main = HomeWithLamps.start {
            // The cloud has a newer firmware for the fan's model.
            store.get("model", fan.model.id)!!.addProperty("active_fw_version", "1.1.0")
            HomeWithLamps.light(fan).apply { addProperty("fw_update_status", 1); addProperty("fw_update_attempts", 0) }
            // Lamp 1 answers on the LAN but has lost the cloud.
            store.where("device", "mac_address", lamps[0].mac.replace(":", "").lowercase()).single().addProperty("online", false)
            HomeWithLamps.light(lamps[0]).addProperty("type", LightType.SOCKET.id) // and it is a smart plug
        }.get()
        val lightId = HomeWithLamps.light(fan).int("id")
        AppRun.await("fan heartbeat") { lightView(main, fan).wizLightEntity?.udpConnected == true }
        HomeWithLamps.tapTile(main, "the fan's tile") { it is LightItemView && it.wizLightEntity?.macAddress == fan.mac }
        AppRun.click(AppRun.view(main, R.id.cl_settings))
        val settings = AppRun.next(LightSettingsActivity::class.java)
        AppRun.await("light settings") { AppRun.view<TextView>(settings, R.id.tvName).text.toString() == "Lamp 3" }

        AppRun.click(AppRun.view(settings, R.id.rlNameDisplay))
        val name = AppRun.view<EditText>(settings, R.id.et_name)
        AppRun.type(name, "Ceiling fan")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.await("light renamed in the cloud") { store.get("light", lightId)?.str("name") == "Ceiling fan" }

        AppRun.click(AppRun.view(settings, R.id.rlFadeIn))
        val fade = AppRun.await("fade dialog") { AppRun.dialog() as? MaterialDialog }
        fade.customView!!.findViewById<NumberPicker>(R.id.numberPicker).value = 8  // 2 s
        fade.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("fade in set in the cloud") { store.get("light", lightId)?.int("fade_in") == 2000 }

        AppRun.click(AppRun.view(settings, R.id.btn_manual_ota))
        AppRun.await("firmware update requested") { store.get("light", lightId)?.bool("otaTriggered") == true }

        // Operation mode: the choice screen, the information on "fan only", then "fan only" chosen.
        AppRun.click(AppRun.view(settings, R.id.rlOperationMode))
        val modesRun = AppRun.nextController(OperationModeSelectionActivity::class.java)
        val modes = modesRun.get()
        val list = AppRun.view<RecyclerView>(modes, R.id.rv_operation_modes)
        val fanOnly = AppRun.await("fan only row") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.tag == OperationMode.FAN_ONLY } }
        AppRun.click(fanOnly.findViewById(R.id.iv_operation_mode_info))
        val info = AppRun.next(OperationModeInformationActivity::class.java)
        assertEquals(info.getString(OperationMode.FAN_ONLY.informationRes), AppRun.view<TextView>(info, R.id.tv_operation_mode_information).text.toString())
        info.finish()
        AppRun.click(fanOnly)
        AppRun.await("operation mode in the cloud") { store.get("light", lightId)?.int("operation_mode") == OperationMode.FAN_ONLY.modeId }
        AppRun.await("the change answered") { modes.progressBarMenuItem?.isVisible == false }
        // Turning the phone recreates the screen: the tick stays on "fan only", the mode just set.
        val saved = Bundle()
        modesRun.pause().stop().saveInstanceState(saved).destroy()
        val turned = Robolectric.buildActivity(OperationModeSelectionActivity::class.java, modesRun.intent).setup(saved).get()
        val turnedList = AppRun.view<RecyclerView>(turned, R.id.rv_operation_modes)
        val ticked = AppRun.await("rows") { (0 until turnedList.childCount).map { turnedList.getChildAt(it) }.takeIf { it.isNotEmpty() } }
            .filter { it.findViewById<View>(R.id.iv_operation_mode_tick).visibility == View.VISIBLE }.map { it.tag }
        assertEquals(listOf(OperationMode.FAN_ONLY), ticked)
        turned.finish()

        AppRun.click(AppRun.view(settings, R.id.tvDeleteLamp))
        (AppRun.await("delete confirmation") { AppRun.dialog() as? AlertDialog }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("light deleted in the cloud") { store.get("light", lightId) == null }

        // The grid drops the fan's tile and selects the lamps left, as when a selected light is gone; a tap while the
        // grid is rebuilt lands on no tile. The user taps lamp 1 once that shows, lamp 1 connected on the LAN.
        AppRun.await("the fan's tile gone, the lamps left selected, lamp 1 connected") {
            val tiles = HomeWithLamps.all(main.window.decorView).filterIsInstance<LightItemView>().filter { it.isShown }
            tiles.size == 2 && tiles.all { it.isChecked } && tiles.map { it.wizLightEntity?.macAddress }.containsAll(listOf(lamps[0].mac, lamps[1].mac)) &&
                tiles.first { it.wizLightEntity?.macAddress == lamps[0].mac }.wizLightEntity?.udpConnected == true
        }
        // Lamp 1 has lost the cloud: in its settings "contact support" opens a chat drafted with its MQTT code and MAC.
        HomeWithLamps.tapTile(main, "lamp 1's tile") { it is LightItemView && it.wizLightEntity?.macAddress == lamps[0].mac }
        AppRun.click(AppRun.view(main, R.id.cl_settings))
        val offline = AppRun.next(LightSettingsActivity::class.java)
        AppRun.await("light settings") { AppRun.view<TextView>(offline, R.id.tvName).text.toString() == "Lamp 1" }
        AppRun.click(AppRun.view(offline, R.id.btn_ota_contact_support))
        val chat = AppRun.await("support chat") { Support.getShownScreens().lastOrNull()?.takeIf { it.type == "conversation" } }
        val draft = chat.config["conversationPrefillText"].toString()
        assertTrue(draft, draft.endsWith(" 0 ${lamps[0].mac}"))
        // Deleting it asks with the smart plug's texts.
        AppRun.click(AppRun.view(offline, R.id.tvDeleteLamp))
        assertEquals(offline.getString(R.string.Dialog_SmartPlug_Delete_Confirm_Title), AppRun.dialogText().lines().first())
    }
}
