/*
 * Builds light-point entities for a rhythm from incoming DTOs and exposes its DAO and entity class
 * to the IFactory machinery. merge runs on the Realm insertion thread, gives the entity a fresh id
 * and copies every DTO field over it without comparing.
 */
package com.draratra.wiz.communication.v2.dto.factories.v2

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.IFactory
import com.draratra.wiz.communication.dto.`in`.RhythmLightPointInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizRhythmLightPointEntity

object RhythmLightPointFactory : IFactory<RhythmLightPointInDto, WizRhythmLightPointEntity> {
    override val dao: AbsBaseDao<WizRhythmLightPointEntity>
        get() = Wiz.rhythmLightPointsDao

    override val entityClass: Class<WizRhythmLightPointEntity>
        get() = WizRhythmLightPointEntity::class.java

    override fun merge(entity: WizRhythmLightPointEntity, dto: RhythmLightPointInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // Next free id after the highest stored one
            val id = Store.instance.realm.where(entityClass).max("id")
            // The entity always gets an id one past the current maximum, or 1 when none are
            // stored. With a maximum of 7 it becomes 8, so any earlier id is replaced.
            entity.id = if (id == null) 1 else (id.toInt() + 1)
            entity.rhythmId = dto.rhythmId
            entity.hour = dto.hour
            entity.minute = dto.minute
            entity.brightness = dto.brightness
            entity.type = dto.type
            entity.sceneId = dto.sceneId
            entity.temperature = dto.temperature
            entity.red = dto.red
            entity.green = dto.green
            entity.blue = dto.blue

            // Always reports a change, since every field is overwritten; false comes only from a
            // null thread result.
            true
        } ?: false
    }
}
