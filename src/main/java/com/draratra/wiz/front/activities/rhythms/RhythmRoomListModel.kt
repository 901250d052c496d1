/*
 * Builds the rhythm room list for the current home. A GetRooms input starts watching the home's
 * rooms, lights and rhythms, and any change to one of them sends a new OnRoomListReady on the main
 * thread. convertRoomsToListItems turns the rooms into header, room, divider and hint rows, and
 * the light count sets the noLights flag.
 */
package com.draratra.wiz.front.activities.rhythms

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables

class RhythmRoomListModel : BaseMVVMModel<RhythmRoomListModelInput, RhythmRoomListModelOutput>() {
    init {
        input.subscribe {
            when (it) {
                is RhythmRoomListModelInput.GetRooms -> {
                    // If there is no current home or any of the three streams is null, nothing is
                    // emitted and the request is dropped silently.
                    val home = HomeManager.currentHome ?: return@subscribe
                    val roomsStream = Wiz.roomDao.getAllRoomsInHomeAsObservable(home) ?: return@subscribe
                    // Lights are observed too, so the list can tell when rooms exist but have no lights
                    val lightsStream = Wiz.lightDao.getAllLightsInHomeAsObservable(home) ?: return@subscribe
                    // Rhythms are observed to pick up on/off status changes
                    val rhythmsStream = Wiz.rhythmDao.getAllInHomeAsObservable(home) ?: return@subscribe
                    // combineLatest emits only after all three streams have produced a value, then
                    // again on each later value. The rhythm list itself is ignored and only
                    // triggers a rebuild. Each GetRooms adds another subscription to
                    // compositeDisposable.
                    Flowables.combineLatest(roomsStream, lightsStream, rhythmsStream) { rooms, lights, _ ->
                        return@combineLatest Pair(convertRoomsToListItems(rooms), lights.count())
                    }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorHandled { result ->
                            output.onNext(RhythmRoomListModelOutput.OnRoomListReady(result.first, (result.second == 0)))
                        }.disposedBy(compositeDisposable)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    fun convertRoomsToListItems(rooms: List<WizRoomEntity?>): List<RhythmRoomListItem> {
        val items = mutableListOf<RhythmRoomListItem>()
        // Empty input gives an empty list with no header or hint. Three rooms give header, room,
        // divider, room, divider, room, hint, which is seven items.
        if (rooms.isEmpty()) {
            return items
        }
        items.add(RhythmRoomListItem(itemType = RhythmRoomListItem.TYPE_HEADER))
        // Sorting happens before nulls are removed. index counts only non-null rooms, so dividers
        // appear only between rooms.
        rooms.sortedBy { it?.displayOrder }.filterNotNull().forEachIndexed { index, room ->
            if (index != 0) {
                items.add(RhythmRoomListItem(itemType = RhythmRoomListItem.TYPE_DIVIDER))
            }
            val iconRes = room.iconResId
            val name = room.name
            val id = room.id
            // When rhythm is enabled, the subtitle is the selected rhythm's name, or null if none
            // is selected. A false or null flag shows the localized disabled text.
            val subTitle: String? = if (room.isRhythmEnabled == true) {
                room.currentlySelectedRhythm?.name
            } else {
                Wiz.application.getString(R.string.General_Disabled)
            }
            items.add(
                RhythmRoomListItem(
                    RhythmRoomListItem.TYPE_ROOM,
                    name,
                    id,
                    iconRes,
                    subTitle
                )
            )
        }
        items.add(RhythmRoomListItem(itemType = RhythmRoomListItem.TYPE_HINT))
        return items
    }
}
