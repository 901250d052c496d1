/*
 * Maps InvitationInDto onto WizInvitationEntity for the generic merge-and-store path, with merge
 * running on the Insertion thread.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizInvitationEntity

object InvitationFactory : IFactory<InvitationInDto, WizInvitationEntity> {
    override val dao: AbsBaseDao<WizInvitationEntity>
        get() = Wiz.invitationDao
    override val entityClass: Class<WizInvitationEntity>
        get() = WizInvitationEntity::class.java

    /**
     * A null result from the thread call counts as no change.
     */
    override fun merge(entity: WizInvitationEntity, dto: InvitationInDto): Boolean =
        Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var changed = false;

            // The id comes from dto.id only when the entity has none yet.
            if (dto.id != null && entity.id == null) {
                entity.id = dto.id
                changed = true;
            }

            // The home is looked up with the current thread's id; if none is found, the link is
            // left as is.
            dto.homeId?.let {
                Wiz.homeDao.getById(dto.homeId, Thread.currentThread().id)?.let { home ->
                    entity.home = home
                    changed = true
                }
            }

            // Fields are copied whenever the DTO has them, without comparing to the stored value,
            // so any non-null field makes changed true and triggers dao.update even when the
            // values already match.
            dto.code?.let {
                entity.code = it
                changed = true
            }

            dto.role?.let {
                entity.role = it
                changed = true
            }

            dto.name?.let {
                entity.name = it
                changed = true
            }

            dto.activationLimit?.let {
                entity.activationLimit = it
                changed = true
            }

            dto.activationCount?.let {
                entity.activationCount = it
                changed = true
            }

            dto.expirationDate?.let {
                entity.expirationDate = it
                changed = true
            }

            dto.creationDate?.let {
                entity.creationDate = it
                changed = true
            }

            dto.updateDate?.let {
                entity.updateDate = it
                changed = true
            }

            changed
        } ?: false
}
