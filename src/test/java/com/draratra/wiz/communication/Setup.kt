package com.draratra.wiz.communication

import android.os.Looper
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.receivers.UdpPushListenerThread
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.managers.HomeManager
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import stubs.lamps.LampSimulator

internal val gson = Gson()

/**
 * A home from the cloud with a simulated lamp as its light, selected as the current home, and the
 * phone's UDP push listener running (as the main screen starts it).
 */
internal fun homeWithLampListening(homeId: Int, lightId: Int, lamp: LampSimulator.Lamp): WizLightEntity {
    HomeFactory.mergeAndUpdateOnRealmThreadPool(gson.fromJson("""{"id":$homeId,"name":"Home $homeId"}""", HomeInDto::class.java))
    LightFactory.mergeAndUpdateOnRealmThreadPool(gson.fromJson("""{"id":$lightId,"home_id":$homeId,"mac_address":"${lamp.mac}",
        "ip":"${lamp.ip}","model_id":${lamp.model.id},"type":${lamp.model.typeId}}""", LightInDto::class.java))
    HomeManager.setCurrentHomeWithId(homeId)
    if (!UdpPushListenerThread.instance.isAlive) UdpPushListenerThread.instance.start()
    return Wiz.lightDao.getById(lightId)!!
}

/** Polls on the test's main thread, running what was posted to the main looper meanwhile. */
internal fun poll(millis: Long, check: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return true
        Thread.sleep(100)
    }
    return check()
}
