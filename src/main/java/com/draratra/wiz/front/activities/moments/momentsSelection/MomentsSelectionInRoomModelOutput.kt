/*
 * Result of one room lookup: the room entity plus the moments the DAO returned for it, passed to
 * the view model for conversion into rows.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity

sealed class MomentsSelectionInRoomModelOutput {
    class MomentsSelectInRoomResultFromDB(
        val roomEntity: WizRoomEntity,
        val momentEntityInRoom: List<WizMomentEntity>
    ) : MomentsSelectionInRoomModelOutput()
}
