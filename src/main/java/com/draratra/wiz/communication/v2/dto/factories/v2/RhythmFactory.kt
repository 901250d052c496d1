/*
 * Maps an incoming rhythm DTO onto a stored rhythm entity for the IFactory machinery, which gets
 * the DAO and entity class from the two properties. merge runs its body on the Realm insertion
 * thread and copies each field the DTO supplies. It rebuilds the rhythm's light points through
 * RhythmLightPointFactory and reports whether anything changed.
 */
package com.draratra.wiz.communication.v2.dto.factories.v2

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.IFactory
import com.draratra.wiz.communication.dto.`in`.RhythmInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizRhythmEntity

object RhythmFactory: IFactory<RhythmInDto, WizRhythmEntity> {
    override val dao: AbsBaseDao<WizRhythmEntity>
        get() = Wiz.rhythmDao
    override val entityClass: Class<WizRhythmEntity>
        get() = WizRhythmEntity::class.java

    /**
     * Returns true only when at least one field was written; a null result from the thread call
     * becomes false.
     */
    override fun merge(entity: WizRhythmEntity, dto: RhythmInDto): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var hasUpdated = false

            // The DTO id is adopted only when the entity has none, so an existing id is never
            // overwritten.
            if (dto.id != null && entity.id == null) {
                hasUpdated = true
                entity.id = dto.id
            }
            if (dto.homeId != null) {
                // Home and room ids are converted with toInt before comparing, so an equal value
                // does not count as a change.
                val id = dto.homeId!!.toInt()
                if (entity.homeId == null || entity.homeId != id) {
                    hasUpdated = true
                    entity.homeId = id
                }
            }
            if (dto.roomId != null) {
                val id = dto.roomId!!.toInt()
                if (entity.roomId == null || entity.roomId != id) {
                    hasUpdated = true
                    entity.roomId = id
                }
            }
            if (dto.name != null) {
                if (entity.name != dto.name) {
                    hasUpdated = true
                    entity.name = dto.name
                }
            }
            if (dto.type != null) {
                if (entity.type != dto.type) {
                    hasUpdated = true
                    entity.type = dto.type
                }
            }
            if (dto.activatedWeekDays != null) {
                if (entity.activatedWeekdays != dto.activatedWeekDays) {
                    hasUpdated = true
                    // The list is stored as text joined with the default ", " separator, so [1, 3,
                    // 5] becomes "1, 3, 5".
                    entity.activatedWeekdaysString =dto.activatedWeekDays!!.joinToString { it.toString() }
                }
            }
            if (dto.lightPoints != null) {
                // Replace the stored light points of this rhythm with the ones from the dto
                val transaction = Store.instance.beginWrite()
                // Old points are looked up by the DTO id, not the entity id. They are deleted
                // inside one write that is committed before any new point is merged.
                val lightPoints = Wiz.rhythmLightPointsDao.getAllLightPointsByRhythmId(dto.id)
                for (lightPoint in lightPoints) {
                    Wiz.rhythmLightPointsDao.deleteById(lightPoint.id)
                }
                Store.instance.commitWriteIfNeeded(transaction)
                val newLightPoints = dto.lightPoints
                if (newLightPoints != null) {
                    // Nulls are dropped and the rest are sorted by their own ordering. Each point
                    // gets the rhythm id and is merged on the thread pool. A non-null list, even
                    // an empty one, marks the rhythm as updated.
                    newLightPoints.filterNotNull().sorted().forEach {
                        it.rhythmId = dto.id
                        RhythmLightPointFactory.mergeAndUpdateOnRealmThreadPool(it)
                    }
                    hasUpdated = true
                }
            }
            if (hasUpdated) {
                // The timestamp is set only when something changed, so an unchanged merge leaves
                // it untouched.
                entity.updateTime = System.currentTimeMillis()
            }
            hasUpdated
        } ?: false
    }
}
