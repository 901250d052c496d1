package com.draratra.wiz.communication.dto.factories

import com.google.gson.JsonSyntaxException
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizGroupEntity
import org.json.JSONException

object GroupFactory : IFactory<GroupInDto, WizGroupEntity>{

    /**
     * Get the dao associated with this factory
     * @return the associated dao
     */
    override val dao: AbsBaseDao<WizGroupEntity> get() = Wiz.groupDao

    /**
     * Get the entity class this factory produces
     * @return the class
     */
    override val entityClass: Class<WizGroupEntity> get() = WizGroupEntity::class.java

    /**
     * Merge a dto object into the local database entities
     * @param entity The entity to be merged
     * @param dto The dto object received from the cloud
     * @return True if the entity has been modified from the dto object, false if they are the same
     */
    @Throws(JSONException::class, JsonSyntaxException::class)
    override fun merge(entity: WizGroupEntity, dto: GroupInDto): Boolean = Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
        // This runs on the insertion realm thread and returns true whenever any field arrives,
        // even if the value is unchanged. A null result from the thread call becomes false.
        var modify = false

        // The id is written once. An id already set on the entity is never overwritten.
        if (dto.id != null && entity.id == null) {
            entity.id = dto.id
            modify = true
        }

        if (dto.homeId != null) {
            // Lookups use the current thread id, so the linked home and room belong to the same
            // realm thread as the entity.
            Wiz.homeDao.getById(dto.homeId, Thread.currentThread().id)?.let {
                entity.home = it
                modify = true
            }
        }

        if (dto.roomId != null) {
            Wiz.roomDao.getById(dto.roomId, Thread.currentThread().id)?.let {
                entity.room = it
                modify = true
            }
        }

        if (dto.name != null) {
            entity.name = dto.name
            modify = true
        }

        if (dto.displayOrder != null) {
            entity.displayOrder = dto.displayOrder
            modify = true
        }

        if (dto.startupMode != null) {
            entity.startupMode = dto.startupMode
            modify = true
        }

        if (dto.fadeIn != null) {
            entity.fadeInTempo = dto.fadeIn!!
            modify = true
        }

        if (dto.fadeOut != null) {
            entity.fadeOutTempo = dto.fadeOut!!
            modify = true
        }

        if (dto.creationDate != null) {
            entity.creationDate = dto.creationDate
            modify = true
        }

        if (dto.updateDate != null) {
            entity.updateDate = dto.updateDate
            modify = true
        }

        dto.wizClick1?.let {
            if (entity.wizClick1 == null) {
                // An entity without a click action gets a new one built from the dto.
                entity.wizClick1 = EventActionFactory.create(it)
                modify = true
            }
            else
                modify = EventActionFactory.merge(entity.wizClick1!!, it) or modify
        }

        dto.wizClick2?.let {
            if (entity.wizClick2 == null) {
                entity.wizClick2 = EventActionFactory.create(it)
                modify = true
            }
            else
                modify = EventActionFactory.merge(entity.wizClick2!!, it) or modify
        }

        modify
    } ?: false

}
