/*
 * Realm-stored rhythm record for a home and room. Each persisted property wraps its reads and
 * writes in performOnRealmThread helpers. The @Ignore properties are not stored and derive their
 * values instead: the circadian flag from type, selection from the weekday string, and light
 * points from the rhythm light point DAO.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.HasHomeID
import com.draratra.wiz.data.interfaces.Rhythm
import com.draratra.wiz.data.interfaces.RhythmLightPoint
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizRhythmEntity :
    RealmObject(), WizBaseEntity<WizRhythmEntity>,
    HasHomeID, Rhythm {

    companion object {
        const val TYPE_CIRCADIAN = "circ"
        const val TYPE_CUSTOM = "custom"

        /**
         * Each column name matches a property name below, so these strings stay in step with the
         * persisted field names.
         */
        const val COLUMN_ID = "id"
        const val COLUMN_HOME_ID = "homeId"
        const val COLUMN_ROOM_ID = "roomId"
        const val COLUMN_ACTIVATED_WEEKDAYS = "activatedWeekdaysString"
        const val COLUMN_TYPE = "type"
        const val COLUMN_NAME = "name"
        const val COLUMN_UPDATE_TIME = "updateTime"
    }

    // Persisted fields are read and written on the realm thread
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    /**
     * Assigns through the id property setter and returns this entity, so calls can be chained.
     */
    override fun setId(id: Int): WizRhythmEntity {
        performOnRealmThread { this.id = id }
        return this
    }

    override var homeId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var roomId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    override var name: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var type: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var updateTime: Long? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    open var activatedWeekdaysString: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    val activatedWeekdays: List<Int?>?
        get() {
            // The string is split on commas and each entry that does not parse becomes null rather
            // than throwing, e.g. "1,3,x" gives [1, 3, null]. A null string gives null.
            return activatedWeekdaysString?.split(",")?.map { it.toIntOrNull() }
        }

    @Ignore
    override var lightPoints: List<RhythmLightPoint>? = null
        get() = performOnRealmThreadAndReturnResult {
            // Each read queries the light point DAO by the current id. The setter only fills the
            // backing field, which this getter does not read.
            Wiz.rhythmLightPointsDao.getAllLightPointsByRhythmId(this.id)
        }
        set(value) {
            field = value
        }

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Set once at construction, so it records the thread that created the entity.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    override fun getTypedClass(): Class<WizRhythmEntity> = WizRhythmEntity::class.java

    @Ignore
    override val dao: AbsBaseDao<*> = Wiz.rhythmDao

    @Ignore
    override var className: String = "WizRhythmEntity"

    /**
     * The getter is true only when type equals TYPE_CIRCADIAN, so a null or custom type gives
     * false. Assigned values are stored in the field but not returned.
     */
    @Ignore
    override var isCircadian: Boolean? = null
        get() = type == TYPE_CIRCADIAN
        set(value) {
            field = value
        }

    // Selected when the activated weekdays contain 1
    @Ignore
    override var isSelected: Boolean? = null
        get() = activatedWeekdays?.contains(1) == true
        set(value) {
            // The getter recomputes from the weekday string, e.g. "2,1" gives true and a null
            // string gives false.
            field = value
        }
}
