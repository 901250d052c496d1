/*
 * Callbacks that room-creation fragments use to move their host activity through type selection,
 * confirmation and cancellation, and to read the room being built.
 */
package com.draratra.wiz.front.activities.myrooms

import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum

interface IMyRoomsContainerActivity {
    fun onRoomCreationCancelled()
    fun onRoomCreationRequired(fragmentTransition: IntArray)
    fun onRoomTypeSelected(roomTypeEnum: RoomTypeEnum)
    fun onRoomCreateUpdateConfirm(roomToCreate: WizRoomEntity, statusCallback: () -> Unit)
    fun getConcernedRoom(): WizRoomEntity?
}
