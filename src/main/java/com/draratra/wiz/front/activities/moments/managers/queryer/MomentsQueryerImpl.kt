/*
 * Builds the flat row list for the moments screen from the current home. Rooms are loaded and
 * sorted by displayOrder. If any rooms exist, one TOPHEADER row leads. Then each room contributes
 * a HEADER row, one MOMENT row per moment that has a room_id, and an ADD_MOMENT row.
 */
package com.draratra.wiz.front.activities.moments.managers.queryer

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.moments.adapter.MomentListItem
import com.draratra.wiz.front.activities.moments.adapter.MomentsListAdapter
import com.draratra.wiz.managers.HomeManager

class MomentsQueryerImpl : MomentsQueryer {
    override fun getMomentInRoomList(): ArrayList<MomentListItem> {
        var moments: List<WizMomentEntity?>
        val currentHome = HomeManager.currentHome
        // With no current home the room list is empty, so the result is an empty list with no top
        // header.
        val rooms: List<WizRoomEntity> = if (currentHome != null) Wiz.roomDao.getAllRoomsInHome(
            currentHome).sortedBy { it.displayOrder } else ArrayList()

        val momentsRooms = ArrayList<MomentListItem>()
        if (rooms.isNotEmpty()) {
            momentsRooms.add(MomentListItem(
                type = MomentsListAdapter.Companion.VIEW_TYPE.TOPHEADER,
                roomEntity = null,
                momentEntity = null
            ))
        }

        for (room in rooms) {
            moments = Wiz.momentDao.getMomentByRoom(room)
            momentsRooms.add(MomentListItem(
                type = MomentsListAdapter.Companion.VIEW_TYPE.HEADER,
                roomEntity = room,
                momentEntity = null
            ))

            if (moments.size > 0) {
                for (tmp in moments) {
                    // Null entries also land here, since tmp?.room_id is null for them.
                    if (tmp?.room_id == null) {
                        continue // skips moments without a room
                    }
                    momentsRooms.add(MomentListItem(
                        type = MomentsListAdapter.Companion.VIEW_TYPE.MOMENT,
                        roomEntity = room,
                        momentEntity = tmp
                    ))
                }
            }
            // Added even for rooms with no moments. For example, a room with two moments gives
            // HEADER, MOMENT, MOMENT, ADD_MOMENT.
            momentsRooms.add(MomentListItem(
                type = MomentsListAdapter.Companion.VIEW_TYPE.ADD_MOMENT,
                roomEntity = room,
                momentEntity = null
            ))
        }
        return momentsRooms
    }
}
