package com.draratra.wiz.front.activities.myrooms

import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.RoomListingContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.B_selectdefaultroom.MyRoomsSelectRoomTypeContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.C_addnumber.ConfirmCreateRoomContentFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.str

/** Rooms: from the drawer, create a room of a chosen type; the cloud holds it and the list shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MyRoomsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun createARoomOfAType() {
        val main = AppRun.startWithNewHome("Home")
        AppRun.openDrawerItem(main, R.string.Menu_Rooms)
        val rooms = AppRun.next(MyRoomsActivity::class.java)
        AppRun.fragment(rooms, RoomListingContentFragment::class.java)
        AppRun.click(AppRun.view(rooms, R.id.fab_add_room))

        // Pick the kitchen type, name it, confirm.
        val types = AppRun.fragment(rooms, MyRoomsSelectRoomTypeContentFragment::class.java)
        val list = AppRun.view<ListView>(types, R.id.lv_default_room)
        val kitchen = RoomTypeEnum.getList().indexOf(RoomTypeEnum.KITCHEN)
        list.performItemClick(list, kitchen, list.adapter.getItemId(kitchen))
        AppRun.idle()
        val confirm = AppRun.fragment(rooms, ConfirmCreateRoomContentFragment::class.java)
        AppRun.type(AppRun.view(confirm, R.id.et_room_name), "Cooking")
        AppRun.click(AppRun.view(confirm, R.id.bt_room_finalize_ok))
        val store = Hosts.cloud!!.store
        val room = AppRun.await("room in the cloud") { store.all("room").singleOrNull() }
        assertEquals("Cooking", room.str("name"))
        assertEquals(RoomTypeEnum.KITCHEN.typeId, room.int("room_type_id"))

        // The list shows it.
        AppRun.fragment(rooms, RoomListingContentFragment::class.java)
        val rv = AppRun.view<RecyclerView>(rooms, R.id.rvRooms)
        AppRun.await("room row") { AppRun.findText(rv, "Cooking") }
    }
}
