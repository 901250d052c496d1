/*
 * Answers a room id request by loading the room and then that room's moments through the DAOs on
 * Wiz. It emits both together as MomentsSelectInRoomResultFromDB. The input subscription is made
 * in init and added to compositeDisposable, so requests are handled from construction on.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectInRoomModelInput.GetMomentsSelectInRoomFromDB
import com.draratra.wiz.front.activities.moments.momentsSelection.MomentsSelectionInRoomModelOutput.MomentsSelectInRoomResultFromDB
import com.draratra.wiz.utils.extensions.disposedBy

class MomentsSelectInRoomModel :
    BaseMVVMModel<MomentsSelectInRoomModelInput, MomentsSelectionInRoomModelOutput>() {

    init {
        input.subscribe {
            when (it) {
                is GetMomentsSelectInRoomFromDB -> {
                    // When no room matches the id, nothing is emitted, so the screen gets no list
                    // update at all.
                    Wiz.roomDao.getRoomById(it.roomId)?.let { wizRoomEntity ->
                        val momentsInRoom = Wiz.momentDao.getMomentByRoom(wizRoomEntity)
                        output.onNext(
                            MomentsSelectInRoomResultFromDB(
                                wizRoomEntity,
                                momentsInRoom
                            )
                        )
                    }
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
