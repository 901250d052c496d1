/*
 * Turns incoming DTOs into stored Realm entities. It looks up the entity by the DTO's id, or
 * builds a fresh one by reflection, and lets the implementation's merge copy fields into it inside
 * a write. It persists the entity only when merge reports a change, then reads it back from the
 * dao. Every step runs through Store's performOnRealmThreadAndReturnResult, on its default thread
 * or, in the OnRealmThreadPool variants, on the Insertion thread with that thread's id passed to
 * the dao.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizBaseEntity

import io.realm.RealmObject

interface IFactory<Tdto : BaseDto, Tentity> where Tentity : RealmObject, Tentity : WizBaseEntity<Tentity> {
    val dao: AbsBaseDao<Tentity>
    val entityClass: Class<Tentity>

    fun create(dto: Tdto?): Tentity? {
        return mergeAndUpdate(dto)
    }

    /**
     * Implementations return true only when they changed the entity; false skips dao.update for
     * that DTO.
     */
    fun merge(entity: Tentity, dto: Tdto): Boolean

    /**
     * A null dto yields null, and entityClass needs a no-argument constructor for the newInstance
     * fallback used when no stored entity has the DTO's id.
     */
    fun mergeAndUpdate(dto: Tdto?): Tentity? =
        Store.instance.performOnRealmThreadAndReturnResult {
            dto?.let { it ->
                dao.getById(it.id)?.let { entity ->
                    mergeAndUpdate(entity, it)
                } ?: mergeAndUpdate(entityClass.newInstance(), it)
            }
        }

    fun mergeAndUpdateOnRealmThreadPool(dto: Tdto?): Tentity? =
        Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            dto?.let { it ->
                dao.getById(it.id, Thread.currentThread().id)?.let { entity ->
                    mergeAndUpdateOnRealmThreadPool(entity, it)
                } ?: mergeAndUpdateOnRealmThreadPool(entityClass.newInstance(), it)
            }
        }

    fun mergeAndUpdate(entity: Tentity, dto: Tdto?): Tentity? =
        Store.instance.performOnRealmThreadAndReturnResult {
            dto?.let { it ->
                val b = Store.instance.beginWrite()
                if (merge(entity, it)) {
                    dao.update(entity)
                }
                Store.instance.commitWriteIfNeeded(b)
            }

            // The result is read back by dto.id rather than returning entity, so callers get the
            // dao's copy, and get null when dto is null.
            dao.getById(dto?.id)
        }


    fun mergeAndUpdateOnRealmThreadPool(entity: Tentity, dto: Tdto?): Tentity? =
        Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            dto?.let { it ->
                val b = Store.instance.beginWrite()
                if (merge(entity, it)) {
                    dao.update(entity)
                }
                Store.instance.commitWriteIfNeeded(b)
            }

            dao.getById(dto?.id, Thread.currentThread().id)
        }
}
