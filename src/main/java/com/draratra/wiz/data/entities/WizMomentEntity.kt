/*
 * A Realm-stored moment whose persisted fields are all read and written through the realm thread
 * pool helpers, so every access runs on that pool. Groups and lights are not stored on the entity.
 * They are queried from Realm on demand by this moment's id, sorted by id, and then merged into
 * flat light lists. Applying a moment passes its id to the REST layer.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.MomentRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.getInterestedPilotables
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WizMomentEntity : RealmObject(), WizBaseEntity<WizMomentEntity> {

    /**
     * Primary key, and the value that the groups and lights queries match on; while it is null
     * those queries return empty lists.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    var room_id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }
    var user_id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }
    var home_id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    var photo_path: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }
    var photoSetDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    var name: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }
    var is_saved: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }
    var toBeSavedOnCloud: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    override val dao: AbsBaseDao<*>
        get() = Wiz.momentDao

    @Ignore
    override var className: String = "WizMomentEntity"

    init {
        // The setter runs through the pool, so a new moment is marked for cloud saving by default.
        this.toBeSavedOnCloud = true
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    override fun setId(id: Int): WizMomentEntity {
        this.id = id
        return this
    }

    val groups: List<WizMomentGroupEntity>
        get() {
            // The list is created outside the pool call so that an empty list is returned if the
            // pool yields null.
            val list = arrayListOf<WizMomentGroupEntity>()
            return performOnRealmThreadPoolAndReturnResult {
                id?.let {
                    // Matches groups whose moment reference column, resolved by the DAO from the
                    // table name, equals this id.
                    list.addAll(Store.getInstance().realm.where(WizMomentGroupEntity::class.java).equalTo(Wiz.momentDao.getColumnNameInDBForReferenceType(TABLE_NAME), it)
                            .sort(COLUMN_ID).findAll())
                }
                list
            } ?: list
        }

    val ungroupedLights: List<WizMomentLightEntity>
        get() {
            val list = arrayListOf<WizMomentLightEntity>()
            return performOnRealmThreadPoolAndReturnResult {
                id?.let {
                    // Only lights that point to this moment and have a null group are counted as
                    // ungrouped.
                    list.addAll(Store.getInstance().realm.where(WizMomentLightEntity::class.java).equalTo(Wiz.momentLightDao.getColumnNameInDBForReferenceType(WizMomentLightEntity.COLUMN_MOMENT), it)
                            .isNull(WizMomentLightEntity.COLUMN_GROUP).sort(COLUMN_ID).findAll())
                }
                list
            } ?: list
        }

    val allConnectedLights: List<WizMomentLightEntity>
        get() = (groups.getInterestedPilotables().flatMap { (it as? WizMomentGroupEntity)?.lights ?: emptyList() } + ungroupedLights.getInterestedPilotables()).mapNotNull { it as? WizMomentLightEntity }

    val allLights: List<WizMomentLightEntity>
        get() = groups.flatMap { it.lights ?: emptyList() } + ungroupedLights.map { it }

    fun applyMoment(callback: BaseRestAPI.CallbackTaoAPI<Boolean>) {
        // With a null id nothing is sent and the callback is never called.
        id?.let { MomentRestAPI.applyMoment(it, callback) }
    }

    override fun toString(): String {
        // Falls back to an empty string when the pool returns null.
        return performOnRealmThreadPoolAndReturnResult { super.toString() } ?: ""
    }

    override fun getTypedClass(): Class<WizMomentEntity> {
        return WizMomentEntity::class.java
    }

    companion object {
        /**
         * Table name in DB
         */
        val TABLE_NAME = "moment"

        /**
         * Main Table primary key
         */
        val COLUMN_ID = "id"

        /**
         * These names match the property names used as Realm query fields.
         */
        val COLUMN_HOME_ID = "home_id"
        val COLUMN_ROOM_ID = "room_id"
        val COLUMN_IS_SAVED = "is_saved"

        val COLUMN_TO_BE_SAVED_ON_CLOUD = "toBeSavedOnCloud"

        val TAG = "WizMomentEntity"
    }
}
