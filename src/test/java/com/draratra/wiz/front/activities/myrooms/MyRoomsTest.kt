/*
 * Creates two rooms of chosen types from the rooms screen and deletes one of them, checking both
 * the cloud stub's store and the rooms list after each step. createRoom walks the pages of one
 * activity in a fixed order: listing, type, name and confirmation. list() fetches the listing
 * page's RecyclerView again on each call, since that page comes back after each flow. Starting
 * from PlacesHome means the home already holds a room with a light for each online lamp.
 */
package com.draratra.wiz.front.activities.myrooms

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.RoomListingContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.B_selectdefaultroom.MyRoomsSelectRoomTypeContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.C_addnumber.ConfirmCreateRoomContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.RoomSettingsContentFragment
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

/**
 * Rooms, while the home's lamps send heartbeats: from the drawer, create rooms of chosen types and delete one; the cloud
 * follows, and the list shows each new room and drops the deleted one right after (within 10 s).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MyRoomsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun createRoomsOfATypeAndDeleteOne() {
        val main = PlacesHome.start()
        AppRun.openDrawerItem(main, R.string.Menu_Rooms)
        val rooms = AppRun.next(MyRoomsActivity::class.java)
        createRoom(rooms, RoomTypeEnum.GARAGE, "Workbench")
        createRoom(rooms, RoomTypeEnum.OFFICE, "Study nook")

        // Delete the workbench from its settings.
        AppRun.click(generateSequence(AppRun.findText(list(rooms), "Workbench") as View) { it.parent as? View }.first { it.id == R.id.rl_item })
        // The Workbench row was reached by walking up from its name's text view to rl_item, and
        // tapping it opens that room's settings page.
        val page = AppRun.fragment(rooms, RoomSettingsContentFragment::class.java)
        // A non-empty name shows the page has loaded before delete is tapped.
        AppRun.await("room name shown") { AppRun.view<TextView>(page, R.id.tvName).text.isNotEmpty() }
        AppRun.click(AppRun.view(page, R.id.tvDeleteRoom))
        AppRun.await("delete dialog") { AppRun.dialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = Hosts.cloud!!.store
        // The deletion is checked by name across all rooms, because the room's id was never kept.
        AppRun.await("Workbench deleted in the cloud") { store.all("room").none { it.str("name") == "Workbench" } }
        // The list has up to 10 000 ms to drop Workbench. Study nook must still be listed, so an
        // emptied list does not pass.
        AppRun.await("Workbench row gone", 10_000) { AppRun.findText(list(rooms), "Workbench") == null && AppRun.findText(list(rooms), "Study nook") != null }
    }

    /** From the rooms list: add, the type, the name, confirm; the cloud holds the room and the list shows it. */
    private fun createRoom(rooms: MyRoomsActivity, type: RoomTypeEnum, name: String) {
        // This waits for the listing page before add is tapped, because the listing page comes
        // back only once the previous creation flow ends.
        AppRun.fragment(rooms, RoomListingContentFragment::class.java)
        AppRun.click(AppRun.view(rooms, R.id.fab_add_room))
        val types = AppRun.fragment(rooms, MyRoomsSelectRoomTypeContentFragment::class.java)
        val typeList = AppRun.view<ListView>(types, R.id.lv_default_room)
        // The type's position in the list is its index in RoomTypeEnum.getList(). The list view
        // itself is passed as the clicked view.
        val position = RoomTypeEnum.getList().indexOf(type)
        typeList.performItemClick(typeList, position, typeList.adapter.getItemId(position))
        // idle() lets the page change finish before the confirmation page is looked up.
        AppRun.idle()
        val confirm = AppRun.fragment(rooms, ConfirmCreateRoomContentFragment::class.java)
        AppRun.type(AppRun.view(confirm, R.id.et_room_name), name)
        AppRun.click(AppRun.view(confirm, R.id.bt_room_finalize_ok))
        // singleOrNull is null both while no room has the name and when two do, so await keeps
        // waiting in either case.
        val room = AppRun.await("$name in the cloud") { Hosts.cloud!!.store.all("room").singleOrNull { it.str("name") == name } }
        // The stored room_type_id must match the chosen type's id.
        assertEquals(type.typeId, room.int("room_type_id"))
        // The new row has up to 10 000 ms to show.
        AppRun.await("$name row", 10_000) { AppRun.findText(list(rooms), name) }
    }

    /**
     * The view is looked up afresh on each call rather than kept, since the listing page is shown
     * again between steps.
     */
    private fun list(rooms: MyRoomsActivity): RecyclerView =
        AppRun.view(AppRun.fragment(rooms, RoomListingContentFragment::class.java), R.id.rvRooms)
}
