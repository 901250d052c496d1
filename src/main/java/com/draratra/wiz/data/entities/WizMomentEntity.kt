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

    @PrimaryKey
    private var id: Int? = null

    private var room_id: Int? = null
    private var user_id: Int? = null
    private var home_id: Int? = null

    private var photo_path: String? = null
    private var photoSetDate: Date? = null

    private var name: String? = null
    private var is_saved: Boolean? = null
    private var toBeSavedOnCloud: Boolean? = null

    /**
     * Not persisted; records the thread that constructed this object, read back through
     * getThreadId.
     */
    @Ignore
    private val threadId: Long? = Thread.currentThread().id

    @Ignore
    private var threadSafeId: Int? = null

    override fun getThreadId(): Long? {
        return threadId
    }

    override fun getThreadSafeId(): Int? {
        return threadSafeId
    }

    override fun setThreadSafeId(safeId: Int?) {
        threadSafeId = safeId
    }

    override fun getDao(): AbsBaseDao<*> {
        return Wiz.getMomentDao()
    }

    /**
     * Not persisted; defaults to this class's name and can be overwritten through setClassName.
     */
    @Ignore
    private var className: String = "WizMomentEntity"

    override fun getClassName(): String {
        return className
    }

    override fun setClassName(className: String) {
        this.className = className
    }

    init {
        // Every new instance starts marked for cloud saving until setToBeSavedOnCloud changes it.
        this.toBeSavedOnCloud = true
    }

    /**
     * Field reads and writes go through the Realm thread pool helpers rather than touching the
     * field directly.
     */
    override fun getId(): Int? {
        return performOnRealmThreadPoolAndReturnResult {
            this.id
        }
    }

    override fun setId(value: Int?) {
        performOnRealmThreadPool {
            this.id = value
        }
    }

    override fun setId(id: Int): WizMomentEntity {
        performOnRealmThreadPool {
            // The cast selects the nullable setId overload; without it the call resolves to this
            // same method and recurses forever.
            setId(id as Int?)
        }
        return this
    }

    fun getRoom_id(): Int? {
        return performOnRealmThreadPoolAndReturnResult {
            this.room_id
        }
    }

    fun setRoom_id(room_id: Int?) {
        performOnRealmThreadPool {
            this.room_id = room_id
        }
    }

    fun getUser_id(): Int? {
        return performOnRealmThreadPoolAndReturnResult {
            this.user_id
        }
    }

    fun setUser_id(user_id: Int?) {
        performOnRealmThreadPool {
            this.user_id = user_id
        }
    }

    fun getHome_id(): Int? {
        return performOnRealmThreadPoolAndReturnResult {
            this.home_id
        }
    }

    fun setHome_id(home_id: Int?) {
        performOnRealmThreadPool {
            this.home_id = home_id
        }
    }

    fun getPhoto_path(): String? {
        return performOnRealmThreadPoolAndReturnResult {
            this.photo_path
        }
    }

    fun setPhoto_path(photo_path: String?) {
        performOnRealmThreadPool {
            this.photo_path = photo_path
        }
    }

    fun getPhotoSetDate(): Date? {
        return performOnRealmThreadPoolAndReturnResult {
            this.photoSetDate
        }
    }

    fun setPhotoSetDate(photoSetDate: Date?) {
        performOnRealmThreadPool {
            this.photoSetDate = photoSetDate
        }
    }

    fun getName(): String? {
        return performOnRealmThreadPoolAndReturnResult {
            this.name
        }
    }

    fun setName(name: String?) {
        performOnRealmThreadPool {
            this.name = name
        }
    }

    fun is_saved(): Boolean? {
        return performOnRealmThreadPoolAndReturnResult {
            this.is_saved
        }
    }

    fun set_saved(is_saved: Boolean?) {
        performOnRealmThreadPool {
            this.is_saved = is_saved
        }
    }

    fun getToBeSavedOnCloud(): Boolean? {
        return performOnRealmThreadPoolAndReturnResult {
            this.toBeSavedOnCloud
        }
    }

    fun setToBeSavedOnCloud(toBeSavedOnCloud: Boolean?) {
        performOnRealmThreadPool {
            this.toBeSavedOnCloud = toBeSavedOnCloud
        }
    }

    val groups: List<WizMomentGroupEntity>
        get() {
            val list = arrayListOf<WizMomentGroupEntity>()
            // The list is created outside the pool call so that a null result still yields an
            // empty list. A null id also gives an empty list. Groups come sorted by id.
            return performOnRealmThreadPoolAndReturnResult {
                getId()?.let {
                    list.addAll(Store.getInstance().realm.where(WizMomentGroupEntity::class.java).equalTo(Wiz.getMomentDao().getColumnNameInDBForReferenceType(TABLE_NAME), it)
                            .sort(COLUMN_ID).findAll())
                }
                list
            } ?: list
        }

    val ungroupedLights: List<WizMomentLightEntity>
        get() {
            val list = arrayListOf<WizMomentLightEntity>()
            // Only lights of this moment that have no group, sorted by id. The result is empty
            // when the id is null or the pool call returns null.
            return performOnRealmThreadPoolAndReturnResult {
                getId()?.let {
                    list.addAll(Store.getInstance().realm.where(WizMomentLightEntity::class.java).equalTo(Wiz.getMomentLightDao().getColumnNameInDBForReferenceType(WizMomentLightEntity.COLUMN_MOMENT), it)
                            .isNull(WizMomentLightEntity.COLUMN_GROUP).sort(COLUMN_ID).findAll())
                }
                list
            } ?: list
        }

    /**
     * Only groups and ungrouped lights that pass getInterestedPilotables count. A kept group
     * contributes all of its lights, and anything that is not a WizMomentLightEntity is dropped.
     */
    val allConnectedLights: List<WizMomentLightEntity>
        get() = (groups.getInterestedPilotables().flatMap { (it as? WizMomentGroupEntity)?.lights ?: emptyList() } + ungroupedLights.getInterestedPilotables()).mapNotNull { it as? WizMomentLightEntity }

    /**
     * Unfiltered counterpart of allConnectedLights: every light of every group, followed by the
     * ungrouped lights.
     */
    val allLights: List<WizMomentLightEntity>
        get() = groups.flatMap { it.lights ?: emptyList() } + ungroupedLights.map { it }

    fun applyMoment(callback: BaseRestAPI.CallbackTaoAPI<Boolean>) {
        // With a null id no request is sent and the callback is never invoked.
        getId()?.let { MomentRestAPI.applyMoment(it, callback) }
    }

    override fun toString(): String {
        // Falls back to an empty string when the pool call yields null.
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

        val COLUMN_HOME_ID = "home_id"
        val COLUMN_ROOM_ID = "room_id"
        val COLUMN_IS_SAVED = "is_saved"

        val COLUMN_TO_BE_SAVED_ON_CLOUD = "toBeSavedOnCloud"

        val TAG = "WizMomentEntity"
    }
}
