/*
 * Defines a Realm-stored point of a rhythm: a time of day (hour, minute) with light settings
 * (temperature, brightness, type, scene id, RGB), tied to its rhythm by rhythmId. Every stored
 * property reads and writes its field through the performOnRealmThread helpers of WizBaseEntity.
 * Fields marked @Ignore are left out of the Realm schema and hold bookkeeping for that interface.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.RhythmLightPoint
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizRhythmLightPointEntity
    : RealmObject(), WizBaseEntity<WizRhythmLightPointEntity>, RhythmLightPoint {

    // Each constant equals its property name, so it can serve as a Realm query field name;
    // renaming a property means updating its constant.
    companion object {
        const val COLUMN_ID = "id"
        const val COLUMN_RHYTHM_ID = "rhythmId"
        const val COLUMN_HOUR = "hour"
        const val COLUMN_MINUTE = "minute"
        const val COLUMN_TEMPERATURE = "temperature"
        const val COLUMN_BRIGHTNESS = "brightness"
        const val COLUMN_TYPE = "type"
        const val COLUMN_SCENE_ID = "sceneId"
        const val COLUMN_RED = "red"
        const val COLUMN_GREEN = "green"
        const val COLUMN_BLUE = "blue"
    }

    // As the primary key, no two stored points can share an id.
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    // The only stored property not declared by RhythmLightPoint; it holds the rhythm's id as a
    // plain value, not a Realm link.
    var rhythmId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var hour: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var minute: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var temperature: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var brightness: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var type: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var sceneId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var red: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var green: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override var blue: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Set once at construction, so it names the thread that created this instance, not the one
    // reading it later.
    @Ignore
    override val threadId: Long? = Thread.currentThread().id
    @Ignore
    override var threadSafeId: Int? = null
    @Ignore
    private val typedClass: Class<WizRhythmLightPointEntity> = WizRhythmLightPointEntity::class.java
    @Ignore
    override val dao: AbsBaseDao<*> = Wiz.rhythmLightPointsDao
    @Ignore
    override var className: String = "WizRhythmLightPointEntity"

    // Assigns through the id setter, then returns this instance so calls can be chained.
    override fun setId(id: Int): WizRhythmLightPointEntity = apply {
        this.id = id
    }


    override fun getTypedClass(): Class<WizRhythmLightPointEntity> = typedClass

}
