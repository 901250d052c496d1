package com.draratra.wiz.service

import android.content.Intent
import android.service.controls.Control
import android.service.controls.actions.BooleanAction
import android.service.controls.actions.CommandAction
import com.draratra.wiz.AppRun
import com.draratra.wiz.GooglePlayServices.WizFirebaseListenerService
import com.draratra.wiz.application.Wiz
import com.google.gson.JsonObject
import com.helpshift.Core
import io.reactivex.Flowable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.reactivestreams.FlowAdapters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonArray
import stubs.cloud.jsonOf
import stubs.cloud.obj

/**
 * Services: the socket.io listener applies create/update/delete events to the local data; the device controls list
 * its lights and moments, toggle a light and apply a moment; the FCM service hands a token and a Helpshift push on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class ServicesTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun pushEventsDeviceControlsAndFirebase() {
        AppRun.startWithNewHome("Home")
        val store = Hosts.cloud!!.store
        val homeId = store.all("home").single().int("id")!!
        fun emit(event: String, data: JsonObject) =
            AppRun.await("the app on the push channel") { Hosts.push!!.send(event, homeId, jsonOf("data" to data).toString()).takeIf { it > 0 } }

        // Another phone of the home adds a room, a light and a moment: the push channel tells the app.
        val lamp = Hosts.lamps!!.lamps.first { it.online }
        val room = store.put("room", jsonOf("name" to "Den", "home_id" to homeId, "room_type_id" to 15, "creation_date" to dateText()))
        val light = store.put("light", jsonOf("name" to "Desk lamp", "home_id" to homeId, "room_id" to room.int("id"),
            "mac_address" to lamp.mac, "model_id" to lamp.model.id, "creation_date" to dateText(), "update_date" to dateText()))
        val moment = store.put("moment", jsonOf("name" to "Reading", "home_id" to homeId, "room_id" to room.int("id"),
            "lights" to jsonArray(listOf(jsonOf("light_id" to light.int("id"), "state" to true, "dimming" to 30)))))
        emit("create/room", room)
        emit("create/light", light)
        emit("create/moment", moment)
        AppRun.await("light in the local data") { Wiz.lightDao.getById(light.int("id")) }
        AppRun.await("moment in the local data") { Wiz.momentDao.getById(moment.int("id")) }
        emit("update/room", room.deepCopy().apply { addProperty("name", "Study") })
        AppRun.await("room renamed") { Wiz.roomDao.getById(room.int("id"))?.name == "Study" }

        // The system's device controls.
        val controls = Robolectric.buildService(WizControlsProviderService::class.java).create().get()
        val listed = Flowable.fromPublisher(FlowAdapters.toPublisher(controls.createPublisherForAllAvailable())).toList().blockingGet()
        assertEquals(setOf("wizLight_${lamp.mac}", "wizMoment_${moment.int("id")}"), listed.map(Control::getControlId).toSet())
        controls.createPublisherFor(listed.map { it.controlId }.toMutableList())
        val answers = ArrayList<Int>()
        controls.performControlAction("wizLight_${lamp.mac}", BooleanAction("wizLight_${lamp.mac}", false)) { answers.add(it) }
        AppRun.await("light switched off") { store.get("light", light.int("id"))!!.obj("current_state")?.bool("status") == false }
        controls.performControlAction("wizMoment_${moment.int("id")}", CommandAction("wizMoment_${moment.int("id")}")) { answers.add(it) }
        AppRun.await("moment applied") { store.get("light", light.int("id"))!!.obj("current_state")?.int("dimming") == 30 }
        assertEquals(listOf(1, 1), answers)

        // Another phone deletes the light: the cloud drops it and tells the app. The lamp itself stays on the LAN and
        // goes on reporting; the device controls no longer offer it.
        store.remove("light", light.int("id"))
        emit("delete/light", light)
        AppRun.await("light deleted locally") { Wiz.lightDao.getById(light.int("id")) == null }
        val left = Flowable.fromPublisher(FlowAdapters.toPublisher(controls.createPublisherForAllAvailable())).toList().blockingGet()
        assertEquals(setOf("wizMoment_${moment.int("id")}"), left.map(Control::getControlId).toSet())

        // Firebase: a new token and a Helpshift push.
        val fcm = Robolectric.buildService(WizFirebaseListenerService::class.java).create().get()
        fcm.onStartCommand(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"), 0, 1)
        assertEquals("fcm-token-1", Core.getDeviceToken())
        fcm.onStartCommand(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("origin", "helpshift").putExtra("alert", "Reply"), 0, 2)
        fcm.onStartCommand(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("origin", "other"), 0, 3)
        assertEquals(listOf("Reply"), Core.getHandledPushes().map { it["alert"] })
    }
}
