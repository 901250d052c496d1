/*
 * Merges an incoming room DTO into a stored room entity and reports whether anything changed. The
 * whole merge runs as one block on the Realm insertion thread through Store. Each non-null DTO
 * field is compared with the entity, copied only when it differs, and sets a shared hasToBeUpdated
 * flag. Nested favorites go through EventActionFactory, and sensor sections are deleted and
 * rebuilt through SensorConfigurationSectionFactory.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizRoomEntity

/**
 * A singleton, so all callers share this one stateless factory for turning RoomInDto into
 * WizRoomEntity.
 */
object RoomFactory : IFactory<RoomInDto, WizRoomEntity> {

    override val entityClass: Class<WizRoomEntity> get() {
        return WizRoomEntity::class.java
    }

    /**
     * This resolves Wiz.roomDao on each access instead of holding its own reference.
     */
    override val dao: AbsBaseDao<WizRoomEntity> get() {
        return Wiz.roomDao
    }

    override fun merge(entity: WizRoomEntity, dto: RoomInDto): Boolean {
        // The block's Boolean is the merge result, and a null result from the thread helper is
        // turned into false by the elvis at the end.
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {

            var hasToBeUpdated = false

            // The id is only filled in when the entity has none, so an existing id is never
            // overwritten by the DTO.
            if (dto.id != null && entity.id == null) {
                entity.id = dto.id!!
                hasToBeUpdated = true
            }

            if (dto.name != null && entity.name != dto.name) {
                dto.name?.let { entity.name = it }
                hasToBeUpdated = true
            }

            // This is copied to a local so the null check smart-casts it before it is assigned.
            val roomType = dto.roomTypeId
            if (roomType != null && entity.roomType != roomType) {
                entity.roomType = roomType
                hasToBeUpdated = true
            }

            // The home is looked up by id with the current thread's id; if the lookup returns
            // null, the entity keeps its old home and nothing is flagged.
            dto.homeId?.let {
                Wiz.homeDao.getById(it, Thread.currentThread().id)?.let { home ->
                    if (entity.home != home) {
                        entity.home = home
                        hasToBeUpdated = true
                    }
                }
            }

            dto.displayOrder?.let {
                if (entity.displayOrder != it) {
                    entity.displayOrder = it
                    hasToBeUpdated = true
                }
            }

            dto.fadeIn?.let {
                if (entity.fadeInTempo != it) {
                    entity.fadeInTempo = it
                    hasToBeUpdated = true
                }
            }

            dto.fadeOut?.let {
                if (entity.fadeOutTempo != it) {
                    entity.fadeOutTempo = it
                    hasToBeUpdated = true
                }
            }

            // A missing favorite is built fresh from the DTO and always counts as a change; an
            // existing one is merged in place and counts only if EventActionFactory.merge reports
            // a change.
            dto.extendedFavorite1?.let { eventActionInDto ->
                if (entity.extendedFavorite1 == null) {
                    entity.extendedFavorite1 = EventActionFactory.create(eventActionInDto)
                    hasToBeUpdated = true
                } else {
                    entity.extendedFavorite1?.let {
                        if (EventActionFactory.merge(it, eventActionInDto))
                            hasToBeUpdated = true
                    }
                }
            }

            // This follows the same create-or-merge rule as favorite 1, applied to slot 2.
            dto.extendedFavorite2?.let { eventActionInDto ->
                if (entity.extendedFavorite2 == null) {
                    entity.extendedFavorite2 = EventActionFactory.create(eventActionInDto)
                    hasToBeUpdated = true
                } else {
                    entity.extendedFavorite2?.let {
                        if (EventActionFactory.merge(it, eventActionInDto))
                            hasToBeUpdated = true
                    }
                }
            }

            dto.extendedFavorite3?.let { eventActionInDto ->
                if (entity.extendedFavorite3 == null) {
                    entity.extendedFavorite3 = EventActionFactory.create(eventActionInDto)
                    hasToBeUpdated = true
                } else {
                    entity.extendedFavorite3?.let {
                        if (EventActionFactory.merge(it, eventActionInDto))
                            hasToBeUpdated = true
                    }
                }
            }

            dto.extendedFavorite4?.let { eventActionInDto ->
                if (entity.extendedFavorite4 == null) {
                    entity.extendedFavorite4 = EventActionFactory.create(eventActionInDto)
                    hasToBeUpdated = true
                } else {
                    entity.extendedFavorite4?.let {
                        if (EventActionFactory.merge(it, eventActionInDto))
                            hasToBeUpdated = true
                    }
                }
            }

            // Dates, like the other scalar fields, are only replaced when the DTO carries a value,
            // so a null in the DTO never clears the stored date.
            dto.creationDate?.let {
                if (entity.creationDate != it) {
                    entity.creationDate = it
                    hasToBeUpdated = true
                }
            }

            dto.updateDate?.let {
                if (entity.updateDate != it) {
                    entity.updateDate = it
                    hasToBeUpdated = true
                }
            }

            dto.isRhythmEnabled?.let {
                if (entity.isRhythmEnabled != it) {
                    entity.isRhythmEnabled = it
                    hasToBeUpdated = true
                }
            }

            dto.sensorEnable?.let {
                if (entity.isMotionSensorEnabled != it) {
                    entity.isMotionSensorEnabled = it
                    hasToBeUpdated = true
                }
            }

            if (dto.sensorConfiguration != null) {
                // The deletion of old sections is bracketed by beginWrite and commitWriteIfNeeded,
                // and this write is committed before any new section is merged.
                val realm = Store.instance.beginWrite()
                // Old sections are found by the room's own id, the same id stamped on the new
                // sections below.
                val existingData = Wiz.sensorConfigurationSectionsDao.getAllSensorConfigurationSectionsByRoomId(entity.id)
                for (section in existingData) {
                    Wiz.sensorConfigurationSectionsDao.deleteById(section.id)
                }
                Store.instance.commitWriteIfNeeded(realm)

                // The index advances once per non-null configuration, even one whose
                // activatedWeekDays is null and whose sections are skipped. For example, with
                // configurations [A with null days, B], B's sections get configurationId 1.
                var indexConfiguration = 0
                dto.sensorConfiguration
                        ?.filterNotNull()
                        ?.forEach { sensorConfigurationInDto ->
                            sensorConfigurationInDto.activatedWeekDays
                                    ?.let { activatedDays ->
                                        sensorConfigurationInDto.sensorConfigurationSections
                                                ?.filterNotNull()
                                                ?.forEach {
                                                    it.roomId = entity.id
                                                    it.activatedWeekDays = activatedDays
                                                    it.configurationId = indexConfiguration
                                                    // Each section is stamped with the room id, days and
                                                    // index before being passed on, so the stored
                                                    // sections can be found again by room id.
                                                    SensorConfigurationSectionFactory.mergeAndUpdateOnRealmThreadPool(it)
                                                }
                                    }
                            // forEach returns Unit, so the following let runs whenever
                            // sensorConfiguration is non-null, even if the list is empty or every
                            // entry was skipped.
                            indexConfiguration++
                        }
                        // sections were rebuilt, so the room counts as updated
                        ?.let { hasToBeUpdated = true }
            }

            // This is true if any field, favorite or the sensor section list was touched by this
            // merge.
            hasToBeUpdated

        } ?: false
    }
}
