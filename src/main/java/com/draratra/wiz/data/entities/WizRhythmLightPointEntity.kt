package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.RhythmLightPoint
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

/**
 * Realm subclasses model classes to build managed proxies, so this class must stay open. Persisted
 * fields are private, and every read or write goes through performOnRealmThread or
 * performOnRealmThreadAndReturnResult.
 */
open class WizRhythmLightPointEntity
    : RealmObject(), WizBaseEntity<WizRhythmLightPointEntity>, RhythmLightPoint {

    // Each constant must equal its property name exactly, because Realm queries find fields by
    // these strings. Renaming a property without updating its constant breaks those queries.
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

    // Realm keys stored points by this value, so two stored points cannot share an id.
    @PrimaryKey
    private var id: Int? = null
    private var rhythmId: Int? = null
    private var hour: Int? = null
    private var minute: Int? = null
    private var temperature: Int? = null
    private var brightness: Int? = null
    private var type: String? = null
    private var sceneId: Int? = null
    private var red: Int? = null
    private var green: Int? = null
    private var blue: Int? = null

    // Fields marked @Ignore are not persisted. This one is recorded once, on the thread that
    // constructs the instance, and is never reassigned.
    @Ignore
    private val threadId: Long = Thread.currentThread().id
    @Ignore
    private var threadSafeId: Int? = null
    @Ignore
    private val typedClass: Class<WizRhythmLightPointEntity> = WizRhythmLightPointEntity::class.java
    // This is read from Wiz each time an instance is constructed, so rhythmLightPointsDao must be
    // ready before any point is created.
    @Ignore
    private val dao: AbsBaseDao<*> = Wiz.rhythmLightPointsDao
    // The default matches the class's simple name but can be replaced through setClassName.
    @Ignore
    private var className: String = "WizRhythmLightPointEntity"

    override fun getId(): Int? =
            performOnRealmThreadAndReturnResult {
                id
            }

    override fun setId(value: Int?) {
        performOnRealmThread {
            id = value
        }
    }

    override fun setId(id: Int): WizRhythmLightPointEntity = apply {
        performOnRealmThread {
            // Cast selects the nullable setter instead of recursing into this overload
            setId(id as Int?)
        }
    }


    fun getRhythmId(): Int? =
            performOnRealmThreadAndReturnResult {
                rhythmId
            }

    fun setRhythmId(value: Int?) {
        performOnRealmThread {
            rhythmId = value
        }
    }


    override fun getHour(): Int? =
            performOnRealmThreadAndReturnResult {
                hour
            }

    override fun setHour(value: Int?) {
        performOnRealmThread {
            hour = value
        }
    }


    override fun getMinute(): Int? =
            performOnRealmThreadAndReturnResult {
                minute
            }

    override fun setMinute(value: Int?) {
        performOnRealmThread {
            minute = value
        }
    }


    override fun getTemperature(): Int? =
            performOnRealmThreadAndReturnResult {
                temperature
            }

    override fun setTemperature(value: Int?) {
        performOnRealmThread {
            temperature = value
        }
    }


    override fun getBrightness(): Int? =
            performOnRealmThreadAndReturnResult {
                brightness
            }

    override fun setBrightness(value: Int?) {
        performOnRealmThread {
            brightness = value
        }
    }


    override fun getType(): String? =
            performOnRealmThreadAndReturnResult {
                type
            }

    override fun setType(value: String?) {
        performOnRealmThread {
            type = value
        }
    }


    override fun getSceneId(): Int? =
            performOnRealmThreadAndReturnResult {
                sceneId
            }

    override fun setSceneId(value: Int?) {
        performOnRealmThread {
            sceneId = value
        }
    }


    override fun getRed(): Int? =
            performOnRealmThreadAndReturnResult {
                red
            }

    override fun setRed(value: Int?) {
        performOnRealmThread {
            red = value
        }
    }


    override fun getGreen(): Int? =
            performOnRealmThreadAndReturnResult {
                green
            }

    override fun setGreen(value: Int?) {
        performOnRealmThread {
            green = value
        }
    }


    override fun getBlue(): Int? =
            performOnRealmThreadAndReturnResult {
                blue
            }

    override fun setBlue(value: Int?) {
        performOnRealmThread {
            blue = value
        }
    }

    // These accessors read and write their fields directly, without the Realm thread wrappers the
    // persisted fields use.
    override fun getThreadId(): Long = threadId

    override fun getThreadSafeId(): Int? = threadSafeId

    override fun setThreadSafeId(threadSafeId: Int?) {
        this.threadSafeId = threadSafeId
    }

    override fun getTypedClass(): Class<WizRhythmLightPointEntity> = typedClass

    override fun getDao(): AbsBaseDao<*> = dao

    override fun getClassName(): String = className

    override fun setClassName(className: String) {
        this.className = className
    }
}
