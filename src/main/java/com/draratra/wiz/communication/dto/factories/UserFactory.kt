/*
 * Lets the IFactory contract read and write WizUserEntity through Wiz.userDao. Merging runs on the
 * Store's insertion Realm thread. Inside one write transaction a UserInDto's scalar fields are
 * merged into the entity and the entity is saved. After the commit, the nested external accounts,
 * home users and homes are passed to their own factories. The two-argument overrides delegate with
 * shouldForce set to false.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizUserEntity

object UserFactory : IFactory<UserInDto, WizUserEntity> {
    override val entityClass: Class<WizUserEntity>
        get() = WizUserEntity::class.java

    override val dao: AbsBaseDao<WizUserEntity>
        get() = Wiz.userDao

    /**
     * A null dto returns the entity untouched, with no write. The block returns an entity on every
     * path, so the result is asserted non-null.
     */
    fun mergeAndUpdateOnRealmThreadPool(entity: WizUserEntity, dto: UserInDto?, shouldForce: Boolean): WizUserEntity {
        return Store.getInstance().performOnRealmThreadAndReturnResult<WizUserEntity>(Store.Companion.RealmThread.Insertion.threadId) {
            dto ?: return@performOnRealmThreadAndReturnResult entity
            val transaction = Store.getInstance().beginWrite()
            UserFactory.merge(entity, dto, shouldForce)
            // The entity is saved even when merge reported no change.
            Wiz.userDao.create(entity)
            Store.getInstance().commitWriteIfNeeded(transaction)
            // Stored external accounts are all deleted before the DTO's list is added, so the list
            // replaces them. An empty list clears them, and a null list leaves them alone. Home
            // users and homes are merged without any deletion.
            dto.externalAccounts?.let {
                Wiz.externalAccountDao.deleteAll(Thread.currentThread().id)
                for (i in it) {
                    ExternalAccountFactory.mergeAndUpdateOnRealmThreadPool(i)
                }
            }
            dto.homeUsers?.let {
                for (i in it) {
                    HomeUserFactory.mergeAndUpdateOnRealmThreadPool(i)
                }
            }
            dto.homes?.let {
                for (i in it) {
                    HomeFactory.mergeAndUpdateOnRealmThreadPool(i)
                }
            }
            return@performOnRealmThreadAndReturnResult entity
        }!!
    }

    override fun mergeAndUpdateOnRealmThreadPool(entity: WizUserEntity, dto: UserInDto?): WizUserEntity {
        return mergeAndUpdateOnRealmThreadPool(entity, dto, false)
    }

    /**
     * id is only filled in when the entity has none, so an entity with id 5 keeps 5 even if the
     * dto says 7. The other fields are overwritten whenever the dto value is non-null and differs.
     * Returns true if any field changed.
     */
    fun merge(entity: WizUserEntity, dto: UserInDto, shouldForce: Boolean): Boolean {
        var hasModified = false
        if (dto.id != null && entity.id == null) {
            entity.setId(dto.id!!)
            hasModified = true
        }
        if (dto.userName != null && dto.userName != entity.userName) {
            entity.setUserName(dto.userName!!)
            hasModified = true
        }
        if (dto.autoSwitchHomeEnabled != null && dto.autoSwitchHomeEnabled != entity.isAutoHomeSwitchingEnabled) {
            entity.isAutoHomeSwitchingEnabled = dto.autoSwitchHomeEnabled
            hasModified = true
        }
        if (dto.analyticsEnabled != null && dto.analyticsEnabled != entity.isAnalyticsEnabled) {
            entity.isAnalyticsEnabled = dto.analyticsEnabled
            hasModified = true
        }
        return hasModified
    }

    override fun merge(entity: WizUserEntity, dto: UserInDto): Boolean {
        return merge(entity, dto, false)
    }

    /**
     * Treats null as 0 and returns the larger value, so (null, 3) gives 3 and (null, null) gives
     * 0.
     */
    private fun mergeMax(first: Int?, second: Int?): Int {
        val a = first ?: 0
        val b = second ?: 0
        return if (a > b) a else b
    }

    /**
     * Treats null as false and returns true if either flag is true.
     */
    private fun mergeFlags(first: Boolean?, second: Boolean?): Boolean {
        val f1 = first ?: false
        val f2 = second ?: false
        return if (f1 || f2) true else false
    }
}
