/*
 * Results the view reacts to: a refreshed list with the noLights flag, a room to open, or the
 * start of room creation.
 */
package com.draratra.wiz.front.activities.rhythms

sealed class RhythmRoomListViewModelOutput {
    class OnItemsUpdated(val items: List<RhythmRoomListItem>, val noLights: Boolean) : RhythmRoomListViewModelOutput()
    class OnGoToRhythmRoomDetail(val item: RhythmRoomListItem): RhythmRoomListViewModelOutput()
    object OnStartCreateRoom: RhythmRoomListViewModelOutput()
}
