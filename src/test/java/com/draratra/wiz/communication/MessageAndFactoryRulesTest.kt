package com.draratra.wiz.communication

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.factories.UdpToLightInDtoFactoryLegacy
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.rxOperators.RetryWithDelayRx2
import io.reactivex.Flowable
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/** The rules the UDP and cloud jobs rest on: lamp messages in and out, cloud DTOs into entities. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MessageAndFactoryRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun syncPilotFromLampIsParsed() {
        val hb = UdpToLightInDtoFactoryLegacy.parseSyncPilot("""{"method":"syncPilot","params":{"mac":"a8bb50000001",
            "state":true,"sceneId":12,"speed":120,"c":10,"w":20,"temp":3000,"dimming":55,"src":"hb","mqttCd":3,
            "ts":1700000000,"cnx":"0A1F"}}""")
        assertEquals("a8bb50000001", hb.macAddress)
        assertEquals(true, hb.state)
        assertEquals(12, hb.currentScene?.id)
        assertEquals(120, hb.playingSpeed)
        // The lamp's c and w are the light's cold and warm white.
        assertEquals(10, hb.cw)
        assertEquals(20, hb.ww)
        assertEquals(3000, hb.temperature)
        assertEquals(55, hb.dimming)
        assertEquals(1700000000L, hb.timestamp)
        assertEquals(3, hb.mqttCd)
        assertEquals(10, hb.wifiReconnectCount)
        assertEquals(31, hb.mqttReconnectCount)

        // The MQTT countdown is taken from heartbeats only.
        assertNull(UdpToLightInDtoFactoryLegacy.parseSyncPilot("""{"method":"syncPilot","params":{"mac":"a8bb50000001","src":"udp","mqttCd":3}}""").mqttCd)
        // A datagram that is no JSON gives an empty light, not an error.
        assertNull(UdpToLightInDtoFactoryLegacy.parseSyncPilot("syncPilot?").macAddress)
    }

    @Test
    fun setPilotStateIsCompletedFromTheLightsCurrentState() {
        // A colour takes the unset channels from the light and drops scene, speed and temperature.
        LightStateOutDto().apply { r = 255; sceneId = 4; temperature = 3000 }
            .fillEmptyWithFallbackValues(null, 7, null, null, 9, 40, 4, 100, null, null, 2700).run {
                assertEquals(listOf(255, 7, 0, 0, 9), listOf(r, g, b, cw, ww))
                assertEquals(listOf(null, null, null), listOf(sceneId, speed, temperature))
                assertEquals(40, dimming)
                assertEquals(true, status)
            }
        // A scene clears the colour, and takes the light's speed, else 100; a dim current state pilots at 100.
        LightStateOutDto().apply { sceneId = 6 }.fillEmptyWithFallbackValues(1, 2, 3, 4, 5, 5, null, null, null, true, null).run {
            assertEquals(listOf(null, null, null, null, null), listOf(r, g, b, cw, ww))
            assertEquals(100, speed)
            assertEquals(true, playingStatus)
            assertEquals(100, dimming)
        }
        // A temperature clears colour and scene; switching off carries no dimming.
        LightStateOutDto().apply { temperature = 4000; status = false }.fillEmptyWithFallbackValues(1, 2, 3, 4, 5, 60, 6, 80, true, true, null).run {
            assertEquals(listOf(4000, false), listOf(temperature, status))
            assertNull(dimming)
        }
    }

    @Test
    fun blePairingFrameCountsThePlainPasswordHalfInBytes() {
        val key = "AAAAAAAAAAAAAAAAAAAAAA=="
        val frame = BlePairingInputData("Home", "pässwört", 3157, 1, "eu").getEncryptedWriteString(key, key, "wört", key)!!
        // Read as the lamp reads it: each field after its length byte.
        val buf = ByteBuffer.wrap(frame, 3, frame.size - 3)
        fun field() = ByteArray(buf.get().toInt() and 0xFF).also { buf.get(it) }
        repeat(3) { field() }
        assertEquals("wört", String(field(), Charsets.UTF_8))
        assertEquals(3157, ByteBuffer.wrap(field()).int)
    }

    private fun cloudHome(vararg lights: String) = gson.fromJson("""{"id":71,"name":"Cloud home","region":"eu","owner_id":5,
        "feature_switch":{"ifttt_enabled":true},"rooms":[{"id":72,"name":"Living","home_id":71}],
        "groups":[{"id":73,"name":"Ceiling","home_id":71,"room_id":72}],"lights":[${lights.joinToString(",")}]}""", HomeInDto::class.java)

    @Test
    fun homeFromCloudJsonBecomesRoomsGroupsAndLights() {
        HomeManager.updateHomeIntoLocalDb(cloudHome(
            """{"id":74,"home_id":71,"room_id":72,"group_id":73,"mac_address":"a8bb50000074","name":"Lamp","type":1,"rssi":-60,
                "current_state":{"status":true,"dimming":55,"r":255,"g":0,"b":0,"scene_id":0}}""",
            """{"id":75,"home_id":71,"room_id":72,"mac_address":"a8bb50000075","type":1}"""))

        val stored = Wiz.homeDao.getById(71)!!
        assertEquals(listOf("Cloud home", "eu", 5, true), listOf(stored.name, stored.region, stored.authorId, stored.iftttEnabled))
        assertEquals(listOf(72), stored.rooms.map { it.id })
        // No room keeps this colour as a favourite: the room list text is empty.
        assertEquals("", HomeManager.getRoomListWithFavoriteColorWithWhiteString(ColorWithWhite().apply { r = 255 }))
        assertEquals(listOf(74, 75), stored.lights.mapNotNull { it.id }.sorted())
        Wiz.lightDao.getById(74)!!.run {
            assertEquals(listOf(72, 73), listOf(room?.id, group?.id))
            assertEquals(listOf("Lamp", 55, 255), listOf(name, dimming, r))
        }

        // The next sync: light 75 is gone, light 74 left its group (no group_id) and its signal moved by 5 only.
        HomeManager.updateHomeIntoLocalDb(cloudHome("""{"id":74,"home_id":71,"room_id":72,"mac_address":"a8bb50000074","rssi":-65}"""))
        assertEquals(listOf(74), stored.lights.map { it.id })
        Wiz.lightDao.getById(74)!!.run {
            assertNull(group)
            assertEquals(-60, rssi)
        }
    }

    @Test
    fun retroconnectorTypeCarriesItsOperationMode() {
        LightFactory.mergeAndUpdateOnRealmThreadPool(gson.fromJson("""{"id":81,"mac_address":"a8bb50000081","type":6,"operation_mode":11}""", LightInDto::class.java))
        LightFactory.mergeAndUpdateOnRealmThreadPool(gson.fromJson("""{"id":82,"mac_address":"a8bb50000082","type":6}""", LightInDto::class.java))
        assertEquals(LightType.RETROCONNECTOR_0_10_V, Wiz.lightDao.getById(81)!!.entityType)
        assertEquals(LightType.RETROCONNECTOR_1_10_V, Wiz.lightDao.getById(82)!!.entityType)
    }

    @Test
    fun cloudRequestIsRetriedAsOftenAsAsked() {
        var attempts = 0
        Flowable.error<Boolean>(IOException("offline")).doOnSubscribe { attempts++ }
            .retryWhen(RetryWithDelayRx2(3, 1)).test().awaitDone(5, TimeUnit.SECONDS)
        // The first try and three retries.
        assertEquals(4, attempts)
    }
}
