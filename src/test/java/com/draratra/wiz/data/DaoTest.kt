/*
 * Checks the DAOs that Wiz.onCreate builds. The tests create, update, look up, count and delete
 * lights and rooms, prune a home's lights to a list of kept ids, and order pop-up notifications.
 * The helpers home, room and light create entities through the DAOs and return what create gives
 * back. The tests pass these returned entities on as relations. A home read once is expected to
 * show later deletions through its rooms and lights lists. Every id range is specific to one test,
 * and lookups filter by id where other tests' rows could appear.
 */
package com.draratra.wiz.data

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.deleteAllOldItemFromHome
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizNotificationEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import java.util.Date

/**
 * The data layer on the Realm stand-in, through the DAOs Wiz.onCreate builds. The realm threads of
 * the app's Store live as long as the test JVM, so each test uses its own ids.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class DaoTest {
    /**
     * Hosts are started once per class, before any DAO is used.
     */
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /**
     * Returns the entity from homeDao.create so it can be set as the home of rooms and lights.
     */
    private fun home(id: Int) = Wiz.homeDao.create(WizHomeEntity().apply { this.id = id; name = "Home $id" })

    private fun room(id: Int, home: WizHomeEntity) =
        Wiz.roomDao.create(WizRoomEntity().apply { this.id = id; name = "Room $id"; this.home = home })

    /**
     * A null room leaves the light directly in the home, as the pruning test needs.
     */
    private fun light(id: Int, mac: String, home: WizHomeEntity, room: WizRoomEntity?) =
        Wiz.lightDao.create(WizLightEntity().apply { this.id = id; macAddress = mac; this.home = home; this.room = room })

    @Test
    fun lightSavedThroughLightDaoIsFoundByMacAndRoomAndDeleteRemovesIt() {
        val home = home(101)
        val room = room(201, home)
        // Light 301 in room 201 of home 101, by its MAC.
        light(301, "a8bb50000301", home, room)
        // An upsert by the same id overwrites the stored light.
        Wiz.lightDao.update(WizLightEntity().apply { id = 301; macAddress = "a8bb50000301"; name = "Desk"; this.home = home; this.room = room })

        assertEquals("Desk", Wiz.lightDao.getLightByMac("a8bb50000301")?.name)
        assertEquals(301, Wiz.lightDao.getLightInHomeByMac(101, "a8bb50000301")?.id)
        // Home 102 holds no light with this MAC, so the lookup by home and MAC must find nothing.
        assertNull(Wiz.lightDao.getLightInHomeByMac(102, "a8bb50000301"))
        assertEquals(listOf(301), Wiz.lightDao.getAllLightsInRoom(201).map { it.id })
        val stored = Wiz.homeDao.getById(101)!!
        assertEquals(listOf(201), stored.rooms.map { it.id })
        assertEquals(listOf(301), stored.lights.map { it.id })
        // The count comes back as a Long.
        assertEquals(1L, Wiz.lightDao.countLightsInHome(stored))

        Wiz.lightDao.deleteById(301)
        Wiz.roomDao.deleteById(201)

        assertNull(Wiz.lightDao.getLightByMac("a8bb50000301"))
        assertTrue(Wiz.lightDao.getAllLightsInRoom(201).isEmpty())
        // The home fetched before the deletions must show both removals without being read again.
        assertTrue(stored.rooms.isEmpty())
        assertTrue(stored.lights.isEmpty())
    }

    @Test
    fun homeSyncPrunesOnlyThatHomesLightsTheCloudNoLongerLists() {
        val home = home(111)
        val other = home(112)
        // Lights 311 and 312 belong to home 111, and light 313 to home 112, so pruning can be seen
        // to stay inside one home.
        light(311, "a8bb50000311", home, null)
        light(312, "a8bb50000312", home, null)
        light(313, "a8bb50000313", other, null)

        // Lights picked by MAC within one home only.
        assertEquals(listOf(311), Wiz.lightDao.getAllLightsInHome(111, listOf("a8bb50000311", "a8bb50000313")).map { it.id })

        // The cloud now lists only light 312 for home 111.
        Wiz.lightDao.deleteAllOldItemFromHome(home, listOf(312))

        assertEquals(listOf(312), Wiz.homeDao.getById(111)!!.lights.map { it.id })
        // Light 313 survives although it is not in the kept list, because it belongs to the other
        // home.
        assertEquals(listOf(313), Wiz.homeDao.getById(112)!!.lights.map { it.id })
    }

    @Test
    fun popUpNotificationsComeOrderedByTypeAlwaysShowFirst() {
        // Expiry is one day (86_400_000 ms) ahead, so neither notification has expired.
        val later = Date(System.currentTimeMillis() + 86_400_000)
        // Notification 401 has type 2 and 402 has type 3, all with status 0.
        listOf(401 to 2, 402 to 3).forEach { (id, type) ->
            Wiz.notificationDao.create(WizNotificationEntity().apply { this.id = id; this.type = type; status = 0; expiryDate = later })
        }
        // Only ids 401 and 402 are compared, since the store may hold other notifications. The
        // type 3 notification, created second, must come first.
        assertEquals(listOf(3, 2), Wiz.notificationDao.getNeedPopUpNotificationId()!!.filter { it.id in 401..402 }.map { it.type })
    }
}
