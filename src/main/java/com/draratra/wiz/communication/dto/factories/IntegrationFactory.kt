/*
 * Maps IntegrationInDto onto WizIntegrationEntity for the generic merge-and-store path, reading
 * its dao from Wiz on each access. The list helper sends each DTO through the Insertion-thread
 * path, while merge copies fields and reports whether anything differed.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.IntegrationInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizIntegrationEntity

object IntegrationFactory : IFactory<IntegrationInDto, WizIntegrationEntity> {
    override val dao: AbsBaseDao<WizIntegrationEntity>
        get() = Wiz.integrationDao
    override val entityClass: Class<WizIntegrationEntity>
        get() = WizIntegrationEntity::class.java

    /**
     * A null list does nothing; each DTO is stored in its own write, in list order, and the
     * returned entities are dropped.
     */
    fun mergeAndUpdate(dtoList: List<IntegrationInDto>?) {
        dtoList?.forEach {
            mergeAndUpdateOnRealmThreadPool(it)
        }
    }

    /**
     * Runs on the Insertion thread; a null result from that call is read as no change.
     */
    override fun merge(entity: WizIntegrationEntity, dto: IntegrationInDto): Boolean =
        Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var changed = false

            // The id is only filled in when the entity has none, so an existing id is never
            // overwritten by integration_id.
            if(dto.integration_id != null && entity.id == null) {
                entity.id = dto.integration_id
                changed = true
            }

            // The home is swapped only when the id differs and homeDao finds a home for it; an
            // unknown home id leaves both the link and changed untouched.
            dto.homeId?.let { homeId ->
                if(homeId != entity.home?.id) {
                    Wiz.homeDao.getById(dto.homeId)?.let {
                        entity.home = it
                        changed = true
                    }
                }
            }

            // Each field below is copied only when the DTO carries it and it differs from the
            // stored value. For example, a DTO that repeats the stored type and token leaves
            // changed false, so no dao.update follows.
            dto.type?.let {
                if(it != entity.type) {
                    entity.type = it
                    changed = true
                }
            }

            dto.expirationDate?.let {
                if(it != entity.expirationDate) {
                    entity.expirationDate = it
                    changed = true
                }
            }

            dto.active?.let {
                if(it != entity.active) {
                    entity.active = it
                    changed = true
                }
            }

            dto.enabled?.let {
                if(it != entity.enabled) {
                    entity.enabled = it
                    changed = true
                }
            }

            dto.token?.let {
                if(it != entity.token) {
                    entity.token = it
                    changed = true
                }
            }

            dto.tokenUsed?.let {
                if(it != entity.tokenUsed) {
                    entity.tokenUsed = it
                    changed = true
                }
            }

            dto.tokenExpiresAt?.let {
                if(it != entity.tokenExpiresAt) {
                    entity.tokenExpiresAt = it
                    changed = true
                }
            }

            dto.creationDate?.let {
                if(it != entity.creationDate) {
                    entity.creationDate = it
                    changed = true
                }
            }

            dto.updateDate?.let {
                if(it != entity.updateDate) {
                    entity.updateDate = it
                    changed = true
                }
            }

            changed
        } ?: false
}
