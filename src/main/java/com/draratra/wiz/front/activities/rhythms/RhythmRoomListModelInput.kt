/*
 * Requests the model accepts, where GetRooms starts streaming the room list.
 */
package com.draratra.wiz.front.activities.rhythms

sealed class RhythmRoomListModelInput {
    object GetRooms: RhythmRoomListModelInput()
}
