/*
 * Reads moment-group link entries from Realm by matching the id stored in their moment and group
 * reference columns, and supplies random ids for new entries. Each query runs through the store's
 * Realm-thread helper, and list results fall back to an empty list.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import java.util.UUID

class MomentGroupDao : AbsBaseDao<WizMomentGroupEntity>() {

    val dao: AbsBaseDao<*>
        get() = Wiz.momentLightDao

    override val typedClass: Class<WizMomentGroupEntity>
        get() = WizMomentGroupEntity::class.java

    /**
     * Takes the upper 64 bits of a random UUID truncated to an Int, so ids are random rather than
     * sequential and are not checked against stored ones.
     */
    val newId: Int? get() {
        return UUID.randomUUID().mostSignificantBits.toInt()
    }

    /**
     * The reference column name comes from getColumnNameInDBForReferenceType and is matched
     * against the moment's id; no matches give an empty list.
     */
    fun getMomentGroupByMoment(momentEntity: WizMomentEntity): ArrayList<WizMomentGroupEntity> {
        val momentGroupEntries = ArrayList<WizMomentGroupEntity>()
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                val results = Store.instance.realm.where(typedClass)
                    .equalTo(
                        getColumnNameInDBForReferenceType(WizMomentGroupEntity.COLUMN_MOMENT),
                        momentEntity.id
                    )
                    .findAll()

                momentGroupEntries.addAll(results ?: ArrayList())
                return@performOnRealmThreadAndReturnResult momentGroupEntries
            } ?: momentGroupEntries
    }

    /**
     * Returns the first entry linking both this group and this moment, or null when none exists.
     */
    fun getMomentGroupByGroup(
        groupEntity: WizGroupEntity,
        momentEntity: WizMomentEntity
    ): WizMomentGroupEntity? {
        return Store.instance
            .performOnRealmThreadAndReturnResult {
                Store.instance.realm.where(typedClass)
                    .equalTo(
                        getColumnNameInDBForReferenceType(WizMomentGroupEntity.COLUMN_GROUP),
                        groupEntity.id
                    )
                    .equalTo(
                        getColumnNameInDBForReferenceType(WizMomentGroupEntity.COLUMN_MOMENT),
                        momentEntity.id
                    )
                    .findFirst()
            }
    }

    companion object {
        private val TAG = MomentLightDao::class.simpleName
    }
}
