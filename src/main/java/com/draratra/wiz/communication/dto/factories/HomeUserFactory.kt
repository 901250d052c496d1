/*
 * Copies an incoming home-user DTO onto a stored home-user entity, turning its home, user and
 * invitation ids into related entities through the app-wide DAOs. The work in merge runs as a
 * block on the Store's insertion Realm thread, and the returned flag tells the caller whether any
 * entity field was assigned.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeUserEntity

object HomeUserFactory :
    IFactory<HomeUserInDto, WizHomeUserEntity> {

    override val entityClass: Class<WizHomeUserEntity>
        get() = WizHomeUserEntity::class.java

    override val dao: AbsBaseDao<WizHomeUserEntity> get() {
        return Wiz.homeUserDao
    }

    override fun merge(entity: WizHomeUserEntity, dto: HomeUserInDto): Boolean {
        // The DAO lookups below pass the current thread id so they read on this insertion thread;
        // if the thread call yields null, merge reports false.
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var changed = false
            dto.id?.run {
                // An existing id is never overwritten; only an entity without one takes the DTO
                // id.
                if (entity.id == null) {
                    entity.id = dto.id
                    changed = true
                }
            }
            dto.homeId?.run {
                val home = Wiz.homeDao.getById(this, Thread.currentThread().id)
                if (home != null) {
                    entity.home = home
                    changed = true
                }
            }
            dto.userId?.run {
                // Unknown users are created as placeholders so the relation can be set
                val user = Wiz.userDao.getById(this, Thread.currentThread().id) ?: run {
                    val userDto = UserInDto()
                    userDto.id = this
                    UserFactory.mergeAndUpdateOnRealmThreadPool(userDto)
                }
                if (user != null) {
                    entity.user = user
                }
                // This counts as a change even when no user was found or created, unlike home and
                // invitation, which count only when resolved.
                changed = true
            }
            dto.invitationId?.run {
                val invitation = Wiz.invitationDao.getById(this, Thread.currentThread().id)
                if (invitation != null) {
                    entity.invitation = invitation
                    changed = true
                }
            }
            dto.role?.run {
                entity.role = this
                changed = true
            }
            dto.nickname?.run {
                entity.name = this
                changed = true
            }
            // Unlike the other fields, a null expiration date is copied too, so a DTO without one
            // clears the stored date.
            if (dto.expirationDate != entity.expirationDate) {
                entity.expirationDate = dto.expirationDate
                changed = true
            }
            dto.creationDate?.run {
                entity.creationDate = this
                changed = true
            }
            dto.updateDate?.run {
                entity.updateDate = this
                changed = true
            }
            dto.deletionDate?.run {
                entity.deletionDate = this
                changed = true
            }

            // Any non-null DTO field counts as a change even if it equals the stored value, so
            // resending the same nickname still returns true.
            changed
        } ?: false
    }
}
