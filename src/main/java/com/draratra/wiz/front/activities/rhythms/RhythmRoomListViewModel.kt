/*
 * Routes view events. View creation asks the model for rooms, while item clicks and add-room
 * clicks become navigation outputs directly. Room lists from the model are passed on as
 * OnItemsUpdated with the same items and noLights flag.
 */
package com.draratra.wiz.front.activities.rhythms

import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class RhythmRoomListViewModel : BaseMVVMViewModel<RhythmRoomListViewModelInput, RhythmRoomListViewModelOutput>() {

    override val model: RhythmRoomListModel = RhythmRoomListModel()

    init {
        input.subscribe {
            when (it) {
                is RhythmRoomListViewModelInput.OnViewCreated -> {
                    // Each OnViewCreated sends a new GetRooms, so creating the view again starts
                    // another model subscription.
                    model.input.onNext(RhythmRoomListModelInput.GetRooms)
                }

                is RhythmRoomListViewModelInput.OnItemClicked -> {
                    // The clicked item is passed on unchanged, whatever its row type.
                    output.onNext(RhythmRoomListViewModelOutput.OnGoToRhythmRoomDetail(it.item))
                }

                is RhythmRoomListViewModelInput.OnAddRoomClicked -> {
                    output.onNext(RhythmRoomListViewModelOutput.OnStartCreateRoom)
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is RhythmRoomListModelOutput.OnRoomListReady -> {
                    output.onNext(RhythmRoomListViewModelOutput.OnItemsUpdated(it.rhythmRoomListItems, it.noLights))
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
