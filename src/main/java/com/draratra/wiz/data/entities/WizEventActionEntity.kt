/*
 * Stores one event action as a Realm object and converts it into an EventAction value. Each
 * persisted property's getter and setter go through the performOnRealmThread helpers, and the
 * @Ignore fields hold per-instance bookkeeping that Realm does not store. toEventAction chooses
 * which fields to copy by typeId, and for moments also looks up the moment's name through
 * Wiz.momentDao.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.data.interfaces.EventActionType
import com.draratra.wiz.data.interfaces.IEventAction
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizEventActionEntity: RealmObject(), WizBaseEntity<WizEventActionEntity>, IEventAction {

    @Ignore override var threadSafeId: Int? = null
    @Ignore override var className = TAG
    override fun getTypedClass() = WizEventActionEntity::class.java

    // Every Realm field is read and written on the realm thread
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }

    override var typeId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }
    override var dimming: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }
    override var speed: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }
    override var momentId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }
    override var mode: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }
    override var fallback: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) { performOnRealmThread { field = value} }

    /**
     * Assigns through the id property, so the write goes through the same setter as any other
     * assignment; returning this lets callers chain it after construction.
     */
    override fun setId(id: Int): WizEventActionEntity {
        this.id = id
        return this
    }

    override val dao: AbsBaseDao<*>
        get() = Wiz.eventActionDao

    /**
     * Captured once, when the instance is created, so it holds the id of the constructing thread
     * rather than the calling thread.
     */
    @Ignore override val threadId: Long? = Thread.currentThread().id

    /**
     * Returns null when typeId is null or matches none of the three handled types.
     */
    fun toEventAction(): EventAction? {
        return when (typeId) {
            EventActionType.LIGHTMODE.value -> {
                // Only light-mode actions carry dimming, speed, mode and fallback; the other
                // branches leave them out.
                EventAction(typeId, dimming, speed, mode, fallback)
            }
            EventActionType.MOMENT.value -> {
                val moment = Wiz.momentDao.getById(momentId)
                // momentName is null when the lookup returns no moment, while momentId is still
                // passed through.
                EventAction(typeId, momentId = momentId, momentName = moment?.name)
            }
            EventActionType.OFF.value -> {
                EventAction(typeId)
            }
            else -> {
                null
            }
        }
    }

    companion object {
        private const val TAG = "WizEventActionEntity"
        val ENTITY_NAME = TAG
        const val COLUMN_BLUE = "blue"
        const val COLUMN_COOL_WHITE = "coolWhite"
        const val COLUMN_GREEN = "green"
        const val COLUMN_RED = "red"
        const val COLUMN_SCENE_ID = "sceneId"
        const val COLUMN_TEMPERATURE = "temperature"
        const val COLUMN_WARM_WHITE = "warmWhite"
        /**
         * These column strings match the names of the persisted properties declared above.
         */
        const val COLUMN_ID = "id"
        const val COLUMN_TYPE_ID = "typeId"
        const val COLUMN_DIMMING = "dimming"
        const val COLUMN_SPEED = "speed"
        const val COLUMN_MOMENT_ID = "momentId"
        const val COLUMN_MODE = "mode"
        const val COLUMN_FALLBACK = "fallback"
    }
}
