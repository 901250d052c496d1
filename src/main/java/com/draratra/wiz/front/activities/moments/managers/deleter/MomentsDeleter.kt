/*
 * Contract for removing moments with their group and light rows, singly or for whole rooms.
 */
package com.draratra.wiz.front.activities.moments.managers.deleter

import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity

interface MomentsDeleter {
    fun deleteMomentsForRooms(currentHomeRooms: List<WizRoomEntity>)
    fun deleteMoment(moment: WizMomentEntity)
    fun deleteMomentGroupsLights(moment: WizMomentEntity)
}
