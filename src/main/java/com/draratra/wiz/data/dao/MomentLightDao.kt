/*
 * Reads moment-light records from the Realm store. Each lookup runs inside
 * Store.instance.performOnRealmThreadAndReturnResult and copies the query results into a plain
 * ArrayList. When that helper yields null, the lookup falls back to the same list. Group lookups
 * share one query builder, and new ids come from the current maximum.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import io.realm.RealmQuery

class MomentLightDao: AbsBaseDao<WizMomentLightEntity>() {

    override val typedClass get() = WizMomentLightEntity::class.java

    val dao: AbsBaseDao<*> get() = Wiz.momentLightDao

    /**
     * The next id is the stored maximum plus one, or 1 when the table is empty, so a max of 7
     * gives 8. It returns null only if the thread helper does.
     */
    fun getNewId(): Int? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val max = Store.instance.realm.where(typedClass).max(WizMomentLightEntity.COLUMN_ID)
            return@performOnRealmThreadAndReturnResult if (max != null) max.toInt() + 1 else 1
        }
    }

    fun getMomentLightByMoment(momentEntity: WizMomentEntity): ArrayList<WizMomentLightEntity> {
        val retArr = ArrayList<WizMomentLightEntity>()
        val result = Store.instance.performOnRealmThreadAndReturnResult<ArrayList<WizMomentLightEntity>?> {
            val result = Store.instance.realm.where(typedClass)
                    .equalTo(getColumnNameInDBForReferenceType(WizMomentLightEntity.COLUMN_MOMENT), momentEntity.id)
                    .findAll()
            // Copying here detaches callers from the Realm results. Because retArr is captured by
            // the block, the outer fallback returns whatever was added, which is empty if the
            // block never ran.
            retArr.addAll(result ?: ArrayList())
            return@performOnRealmThreadAndReturnResult retArr
        }
        return result ?: retArr
    }

    /**
     * This touches Store.instance.realm directly, so it is called from inside the realm-thread
     * block, as getAllLightsInGroup does.
     */
    internal fun getAllLightsInGroupQuery(momentGroupEntity: WizMomentGroupEntity): RealmQuery<WizMomentLightEntity> {
        val groupId = momentGroupEntity.id
        return Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(WizMomentLightEntity.COLUMN_GROUP), groupId)
    }

    fun getAllLightsInGroup(momentGroupEntity: WizMomentGroupEntity): ArrayList<WizMomentLightEntity> {
        val retArr = ArrayList<WizMomentLightEntity>()
        val result = Store.instance.performOnRealmThreadAndReturnResult<ArrayList<WizMomentLightEntity>?> {
            val query = getAllLightsInGroupQuery(momentGroupEntity)
            val result = query?.findAll()
            retArr.addAll(result ?: ArrayList())
            return@performOnRealmThreadAndReturnResult retArr
        }

        return result ?: retArr
    }

    companion object {

        private val TAG = MomentLightDao::class.simpleName
    }

}
