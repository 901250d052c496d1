/*
 * Maps incoming accessory DTOs onto stored accessory entities through the shared factory contract,
 * which takes the entity class and the DAO held by the application object. Merging runs on the
 * insertion Realm thread and copies each non-null DTO field that differs from the entity,
 * reporting whether anything changed.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.AccessoryInDto
import com.draratra.wiz.data.dao.AccessoryDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizAccessoryEntity

object AccessoryFactory :
    IFactory<AccessoryInDto, WizAccessoryEntity> {
    override val entityClass = WizAccessoryEntity::class.java
    override val dao: AccessoryDao
        get() = Wiz.accessoryDao

    /**
     * Returns true when at least one field was written; null DTO fields never clear entity values.
     */
    override fun merge(entity: WizAccessoryEntity, dto: AccessoryInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var modified = false
            // The id is only filled in when the entity has none, so an existing id is never
            // replaced by a merge.
            if (dto.id != null && entity.id == null) {
                entity.id = dto.id
                modified = true
            }
            // For example, entity homeId 3 and DTO homeId 5 stores 5 and sets the flag; equal
            // values leave it unchanged.
            if (dto.homeId != null && (entity.homeId == null || entity.homeId != dto.homeId)) {
                entity.homeId = dto.homeId
                modified = true
            }
            if (dto.roomId != null && (entity.roomId == null || entity.roomId != dto.roomId)) {
                entity.roomId = dto.roomId
                modified = true
            }
            if (dto.accessoryTypeId != null && (entity.typeId == null || entity.typeId != dto.accessoryTypeId)) {
                entity.typeId = dto.accessoryTypeId
                modified = true
            }
            if (dto.name != null && entity.name != dto.name) {
                entity.name = dto.name
                modified = true
            }
            if (dto.macAddress != null && entity.macAddress != dto.macAddress) {
                entity.macAddress = dto.macAddress
                modified = true
            }
            if (dto.creationDate != null && entity.creationDate != dto.creationDate) {
                entity.creationDate = dto.creationDate
                modified = true
            }
            if (dto.updateDate != null && entity.updateDate != dto.updateDate) {
                entity.updateDate = dto.updateDate
                modified = true
            }
            // A null result from the thread helper becomes false through the elvis operator that
            // follows.
            modified
        } ?: false
    }

}
