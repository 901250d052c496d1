/*
 * Reads the sensor-configuration sections of one room from the shared Realm, as a one-off list or
 * a Flowable, both filtered on COLUMN_ROOM_ID inside
 * Store.instance.performOnRealmThreadAndReturnResult.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizSensorConfigurationSectionEntity
import io.reactivex.Flowable

class SensorConfigurationSectionsDao : AbsBaseDao<WizSensorConfigurationSectionEntity>() {

    override val typedClass: Class<WizSensorConfigurationSectionEntity> get() =
        WizSensorConfigurationSectionEntity::class.java

    fun getAllSensorConfigurationSectionsByRoomId(roomId: Int?): ArrayList<WizSensorConfigurationSectionEntity> {
        // Built before the block so the elvis fallback hands back this same list, empty when the
        // block yields null.
        val result = ArrayList<WizSensorConfigurationSectionEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            result.addAll(
                Store.instance.realm
                    .where(typedClass)
                    .equalTo(WizSensorConfigurationSectionEntity.COLUMN_ROOM_ID, roomId)
                    .findAll()
            )
            return@performOnRealmThreadAndReturnResult result
        } ?: return result
    }

    fun getAllSensorConfigurationSectionsByRoomIdAsObservable(roomId: Int?): Flowable<List<WizSensorConfigurationSectionEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult<Flowable<List<WizSensorConfigurationSectionEntity>>> {
            // Each emitted result set is turned into a Kotlin List with toList before reaching
            // subscribers.
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .equalTo(WizSensorConfigurationSectionEntity.COLUMN_ROOM_ID, roomId)
                .findAllAsObservableOnRealmThread()
                .map { it.toList() }
        } as Flowable<List<WizSensorConfigurationSectionEntity>>
    }
}
