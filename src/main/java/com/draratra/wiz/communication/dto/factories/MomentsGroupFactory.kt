/*
 * Creates or updates moment group entities, which link a room group to a moment. The incoming ids
 * are resolved to stored group and moment entities through their DAOs on the calling thread.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.MomentGroupInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.WizMomentGroupEntity

object MomentsGroupFactory : IFactory<MomentGroupInDto, WizMomentGroupEntity> {
    /**
     * Sets updated whenever group_id or moment_id is present, whatever the lookup returns. The id
     * is set only on entities that have none.
     */
    override fun merge(entity: WizMomentGroupEntity, dto: MomentGroupInDto): Boolean {
        var updated = false
        dto.id?.also {
            if (entity.id == null) {
                entity.id = dto.id
                updated = true
            }
        }
        dto.group_id?.also {
            entity.group = Wiz.groupDao.getById(dto.group_id, Thread.currentThread().id)
            updated = true
        }
        dto.moment_id?.also {
            entity.moment = Wiz.momentDao.getById(dto.moment_id, Thread.currentThread().id)
            updated = true
        }
        return updated
    }

    override val entityClass get() = WizMomentGroupEntity::class.java

    override val dao: AbsBaseDao<WizMomentGroupEntity> get() = Wiz.momentGroupDao
}
