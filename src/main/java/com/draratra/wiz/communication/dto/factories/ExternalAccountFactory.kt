/*
 * Maps incoming external-account DTOs onto stored entities. Unlike the accessory and event-action
 * factories, merge works directly on the calling thread, resolving the linked user through the
 * user DAO with that thread's id.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.interfaces.IExternalAccountInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.WizExternalAccountEntity

object ExternalAccountFactory :
    IFactory<IExternalAccountInDto, WizExternalAccountEntity> {

    override val entityClass = WizExternalAccountEntity::class.java
    override val dao: AbsBaseDao<WizExternalAccountEntity>
        get() = Wiz.externalAccountDao

    override fun merge(entity: WizExternalAccountEntity, dto: IExternalAccountInDto): Boolean {
        var modified = false
        if (dto.id != null && entity.id == null) {
            entity.id = dto.id
            modified = true
        }
        // The user is compared by id and, when it differs, loaded from the user DAO for the
        // current thread rather than built from the DTO.
        if (dto.userId != null && dto.userId != entity.user?.id) {
            entity.user = Wiz.userDao.getById(dto.userId, Thread.currentThread().id)
            modified = true
        }
        if (dto.externalId != null && dto.externalId != entity.externalId) {
            entity.externalId = dto.externalId
            modified = true
        }
        if (dto.providerName != null && dto.providerName != entity.providerName) {
            entity.providerName = dto.providerName
            modified = true
        }
        return modified
    }

}
