/*
 * Events the view sends to RhythmRoomListViewModel, where OnItemClicked carries the tapped row
 * itself.
 */
package com.draratra.wiz.front.activities.rhythms

sealed class RhythmRoomListViewModelInput {
    object OnViewCreated : RhythmRoomListViewModelInput()
    class  OnItemClicked(val item: RhythmRoomListItem) : RhythmRoomListViewModelInput()
    object OnAddRoomClicked: RhythmRoomListViewModelInput()
}
