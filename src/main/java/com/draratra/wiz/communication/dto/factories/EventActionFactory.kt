/*
 * Builds and updates stored event actions from incoming DTOs. New actions get a locally generated
 * id before the shared creation path runs. Merging runs on the insertion Realm thread, copies
 * non-null differing DTO fields onto the entity and reports whether any changed.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.EventActionInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizEventActionEntity
import com.draratra.wiz.data.interfaces.addCustomColorOrWhiteIfUnavailable
import com.draratra.wiz.managers.HomeManager

object EventActionFactory : IFactory<EventActionInDto, WizEventActionEntity> {

    override val entityClass = WizEventActionEntity::class.java
    override val dao: AbsBaseDao<WizEventActionEntity> get() = Wiz.eventActionDao

    // Assigns the next free local id (highest stored id + 1) before creating the entity.
    override fun create(dto: EventActionInDto?): WizEventActionEntity? {
        val lastId =
            Store.instance.realm.where(entityClass).max("id")
        // With an empty table max returns null and the first id is 1; with stored ids up to 7 the
        // new id is 8. A null dto skips the assignment and is passed on as null.
        dto?.id = if (lastId == null) 1 else lastId.toInt() + 1

        return super.create(dto)
    }

    /**
     * Null DTO fields leave the entity untouched; the id is written only when the entity has none.
     */
    override fun merge(entity: WizEventActionEntity, dto: EventActionInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var modified = false
            if (dto.id != null && entity.id == null) {
                entity.id = dto.id
                modified = true
            }
            if (dto.type != null && (entity.typeId == null || entity.typeId != dto.type)) {
                entity.typeId = dto.type
                modified = true
            }
            // The mode is stored in its string form, so the comparison is made on that string
            // rather than on the mode object.
            if (dto.mode != null && entity.mode != dto.mode.toString()) {
                entity.mode = dto.mode.toString()
                // Called only when the stored mode string changes, with the new mode and the
                // current home.
                addCustomColorOrWhiteIfUnavailable(dto.mode, HomeManager.currentHome)
                modified = true
            }
            if (dto.dimming != null && (entity.dimming == null || entity.dimming != dto.dimming)) {
                entity.dimming = dto.dimming
                modified = true
            }
            if (dto.speed != null && (entity.speed == null || entity.speed != dto.speed)) {
                entity.speed = dto.speed
                modified = true
            }
            if (dto.momentId != null && (entity.momentId == null || entity.momentId != dto.momentId)) {
                entity.momentId = dto.momentId
                modified = true
            }
            if (dto.fallback != null && (entity.fallback == null || entity.fallback != dto.fallback)) {
                entity.fallback = dto.fallback
                modified = true
            }
            // Becomes false when the thread helper returns null.
            modified
        } ?: false
    }
}
