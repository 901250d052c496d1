/*
 * Deletes moments from local storage, children first. For each moment it removes the ungrouped
 * light rows, then each group's light rows and the group, and only then the moment row by id.
 */
package com.draratra.wiz.front.activities.moments.managers.deleter

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity

class MomentsDeleterImpl : MomentsDeleter {

    override fun deleteMomentsForRooms(currentHomeRooms: List<WizRoomEntity>) {
        currentHomeRooms.forEach { room ->
            Wiz.momentDao.getMomentByRoom(room).forEach { deleteMoment(it) }
        }
    }

    override fun deleteMoment(moment: WizMomentEntity) {
        deleteMomentGroupsLights(moment)
        Wiz.momentDao.deleteById(moment.id)
    }

    override fun deleteMomentGroupsLights(moment: WizMomentEntity) {
        moment.ungroupedLights.forEach{ Wiz.momentLightDao.delete(it)}
        moment.groups.forEach { group ->
            group.lights?.forEach { Wiz.momentLightDao.delete(it)}
            Wiz.momentGroupDao.delete(group)
        }
    }
}
