/*
 * Holds one Realm-stored record made of nullable integer settings (room, start and end hour and
 * minute, durations, lux threshold, motion and no-motion intent and dimming) and three
 * comma-separated strings. Every stored property reads its backing field inside
 * performOnRealmThreadAndReturnResult and writes it inside performOnRealmThread. Three derived
 * accessors parse the comma strings into lists of Int? on each call. Fields marked @Ignore are
 * per-instance bookkeeping that Realm does not store. The companion object gives the stored
 * property names as string constants.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizSensorConfigurationSectionEntity : RealmObject(), WizBaseEntity<WizSensorConfigurationSectionEntity> {
    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Captures the id of the thread that constructed the instance; it is a val, so it keeps that
     * value for the object's whole life.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    override fun getTypedClass(): Class<WizSensorConfigurationSectionEntity> = WizSensorConfigurationSectionEntity::class.java

    /**
     * Starts as ENTITY_NAME, which equals the class's simple name.
     */
    @Ignore
    override var className: String = ENTITY_NAME

    /**
     * Read from Wiz once per instance, when the object is constructed.
     */
    @Ignore
    override val dao: AbsBaseDao<*> = Wiz.sensorConfigurationSectionsDao

    /**
     * This is Realm's primary key field. Every stored property below wraps its field access the
     * same way as this one.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    /**
     * The assignment goes through the id setter, which is itself wrapped, and the call then
     * returns this entity so it can be chained.
     */
    override fun setId(id: Int) = performOnRealmThread { this.id = id }.run { this@WizSensorConfigurationSectionEntity }

    open var roomId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Start and end times are kept as separate hour and minute integers, and no range check is
     * made here.
     */
    open var hourStart: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var minuteStart: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var hourEnd: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var minuteEnd: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var duration: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var ignoreMotionDuration: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var luxThreshold: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * This is raw comma-separated text; getActivatedWeekdays parses it.
     */
    open var activatedWeekdaysString: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Splits on commas, trims each piece and converts it with toIntOrNull, so a bad entry becomes
     * null instead of throwing: "1, 3,x" gives [1, 3, null], an empty string gives [null], and a
     * null string gives null.
     */
    fun getActivatedWeekdays() = activatedWeekdaysString?.split(",")?.map { it.trim().toIntOrNull() }

    open var configurationId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var onMotionIntent: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var onMotionModeString: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Uses the same parsing as the weekdays and repeats it on every read, because nothing is
     * cached.
     */
    val onMotionMode get() = onMotionModeString?.split(",")?.map { it.trim().toIntOrNull() }

    open var onMotionDimming: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var onNoMotionIntent: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var onNoMotionModeString: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Parses onNoMotionModeString the same way, again on every read.
     */
    val onNoMotionMode get() = onNoMotionModeString?.split(",")?.map { it.trim().toIntOrNull() }

    open var onNoMotionDimming: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    companion object {
        const val ENTITY_NAME = "WizSensorConfigurationSectionEntity"

        /**
         * Each constant equals the Kotlin name of its stored property, and the weekday and mode
         * constants name the raw String fields rather than the parsed lists.
         */
        const val COLUMN_ID = "id"
        const val COLUMN_ROOM_ID = "roomId"
        const val COLUMN_HOUR_START = "hourStart"
        const val COLUMN_MINUTE_START = "minuteStart"
        const val COLUMN_HOUR_END = "hourEnd"
        const val COLUMN_MINUTE_END = "minuteEnd"
        const val COLUMN_DURATION = "duration"
        const val COLUMN_IGNORE_MOTION_DURATION = "ignoreMotionDuration"
        const val COLUMN_LUX_THRESHOLD = "luxThreshold"
        const val COLUMN_ACTIVATED_WEEKDAYS = "activatedWeekdaysString"
        const val COLUMN_CONFIGURATION_ID = "configurationId"
        const val COLUMN_ON_MOTION_INTENT = "onMotionIntent"
        const val COLUMN_ON_MOTION_MODE = "onMotionModeString"
        const val COLUMN_ON_MOTION_DIMMING = "onMotionDimming"
        const val COLUMN_ON_NO_MOTION_INTENT = "onNoMotionIntent"
        const val COLUMN_ON_NO_MOTION_MODE = "onNoMotionModeString"
        const val COLUMN_ON_NO_MOTION_DIMMING = "onNoMotionDimming"
    }
}
