/*
 * Fills a stored sensor configuration section entity from an incoming DTO, doing the work on the
 * store's insertion realm thread. The object gives the IFactory contract its entity class and DAO.
 * merge reads the highest existing id from that realm before assigning one, so the id lookup and
 * the field copy run on the same thread. List fields are flattened into strings for storage.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.SensorConfigurationSectionInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizSensorConfigurationSectionEntity

object SensorConfigurationSectionFactory :
    IFactory<SensorConfigurationSectionInDto, WizSensorConfigurationSectionEntity> {
    override val entityClass: Class<WizSensorConfigurationSectionEntity>
        get() = WizSensorConfigurationSectionEntity::class.java
    override val dao: AbsBaseDao<WizSensorConfigurationSectionEntity>
        get() = Wiz.sensorConfigurationSectionsDao

    /**
     * Returns true once the block has run, and false only when performOnRealmThreadAndReturnResult
     * yields null instead of the block's result.
     */
    override fun merge(
        entity: WizSensorConfigurationSectionEntity,
        dto: SensorConfigurationSectionInDto
    ): Boolean {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // Next free id: highest stored id plus one, or 1 when none exist
            val id =
                Store.instance.realm.where(entityClass).max("id")?.toInt()?.plus(1) ?: 1
            // Any id the entity already had is replaced, so merging the same entity twice gives it
            // a new id each time.
            entity.id = id
            entity.roomId = dto.roomId
            entity.hourStart = dto.hourStart
            entity.minuteStart = dto.minuteStart
            entity.hourEnd = dto.hourEnd
            entity.minuteEnd = dto.minuteEnd
            entity.duration = dto.duration
            entity.ignoreMotionDuration = dto.ignoreMotionDuration
            entity.luxThreshold = dto.luxThreshold
            entity.configurationId = dto.configurationId
            // A null list leaves the stored string as it was. joinToString uses ", " as its
            // separator, so weekdays [1, 3, 5] are stored as "1, 3, 5".
            dto.activatedWeekDays?.let {
                entity.activatedWeekdaysString = it.joinToString { i -> i.toString() }
            }
            // Unlike the mode strings, intent and dimming are set to null when onMotion itself is
            // null.
            entity.onMotionIntent = dto.onMotion?.intent
            dto.onMotion?.mode?.let {
                entity.onMotionModeString = it.joinToString { i -> i.toString() }
            }
            entity.onMotionDimming = dto.onMotion?.dimming

            entity.onNoMotionIntent = dto.onNoMotion?.intent
            dto.onNoMotion?.mode?.let {
                entity.onNoMotionModeString = it.joinToString { i -> i.toString() }
            }
            entity.onNoMotionDimming = dto.onNoMotion?.dimming
            return@performOnRealmThreadAndReturnResult true
        } ?: false
    }

}
