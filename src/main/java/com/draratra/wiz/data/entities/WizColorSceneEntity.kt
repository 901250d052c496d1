package com.draratra.wiz.data.entities

import android.graphics.Color

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizColorSceneEntity() : RealmObject(), WizBaseEntity<WizColorSceneEntity> {

    companion object {
        /**
         * These strings must match the persisted property names below. COLUMN_COLDWHITE_LEVEL maps
         * to coolWhiteLevel.
         */
        val COLUMN_ID = "id"
        val COLUMN_HOME = "home"
        val COLUMN_RED = "red"
        val COLUMN_GREEN = "green"
        val COLUMN_BLUE = "blue"
        val COLUMN_WARMWHITE_LEVEL = "warmWhiteLevel"
        val COLUMN_COLDWHITE_LEVEL = "coolWhiteLevel"
        val COLUMN_SATURATION = "saturation"
    }

    /**
     * Ignored fields are not stored by Realm and reset on every load.
     */
    @Ignore
    override var className: String = "WizColorSceneEntity"

    @Ignore
    override val threadId: Long? = null

    @Ignore
    override var threadSafeId: Int? = null

    //region properties
    @PrimaryKey
    private var id: Int? = null

    private var home: Int? = null

    private var red: Int? = null

    private var green: Int? = null

    private var blue: Int? = null

    private var warmWhiteLevel: Int? = null

    private var coolWhiteLevel: Int? = null

    private var saturation: Float? = null

    //endregion

    override fun getTypedClass(): Class<WizColorSceneEntity>
            = WizColorSceneEntity::class.java

    fun nextId(): Int {
        // The id is one more than the id of the last scene the dao returns. With no scenes, or a
        // last id of null, it is 1. If the last id is 7, it is 8.
        return (Wiz.colorSceneDao.getAll().lastOrNull()?.getId() ?: 0) + 1
    }

    // Realm fields are read and written on the Realm thread
    override fun getId(): Int? = performOnRealmThreadAndReturnResult { id }
    override fun setId(value: Int?) = performOnRealmThread { id = value }

    override fun setId(id: Int): WizColorSceneEntity {
        // The cast to Int? selects the nullable setId overload; without it this call would resolve
        // to this same method and recurse forever.
        setId(id as Int?)
        return this
    }

    open fun getHome(): Int? = performOnRealmThreadAndReturnResult { home }
    open fun setHome(value: Int?) = performOnRealmThread { home = value }

    constructor(home: Int?
                , red: Int?
                , green: Int?
                , blue: Int?
                , warmWhiteLevel: Int?
                , coolWhiteLevel: Int?
                , saturation: Float?) : this() {
        setId(nextId() as Int?)
        setHome(home)
        setRed(red)
        setGreen(green)
        setBlue(blue)
        setWarmWhiteLevel(warmWhiteLevel)
        setCoolWhiteLevel(coolWhiteLevel)
        setSaturation(saturation)
    }

    /**
     * With a null cww, every color field stays null, so getEntityColor later returns the default
     * color.
     */
    constructor(home: Int?, cww: ColorWithWhite?) : this() {
        setId(nextId() as Int?)
        setHome(home)
        setRed(cww?.r)
        setGreen(cww?.g)
        setBlue(cww?.b)
        setWarmWhiteLevel(cww?.ww)
        setCoolWhiteLevel(cww?.cw)
        setSaturation(cww?.saturation)
    }

    open fun getRed(): Int? = performOnRealmThreadAndReturnResult { red }
    open fun setRed(value: Int?) = performOnRealmThread { red = value }

    open fun getGreen(): Int? = performOnRealmThreadAndReturnResult { green }
    open fun setGreen(value: Int?) = performOnRealmThread { green = value }

    open fun getBlue(): Int? = performOnRealmThreadAndReturnResult { blue }
    open fun setBlue(value: Int?) = performOnRealmThread { blue = value }

    open fun getWarmWhiteLevel(): Int? = performOnRealmThreadAndReturnResult { warmWhiteLevel }
    open fun setWarmWhiteLevel(value: Int?) = performOnRealmThread { warmWhiteLevel = value }

    open fun getCoolWhiteLevel(): Int? = performOnRealmThreadAndReturnResult { coolWhiteLevel }
    open fun setCoolWhiteLevel(value: Int?) = performOnRealmThread { coolWhiteLevel = value }

    open fun getSaturation(): Float? = performOnRealmThreadAndReturnResult { saturation }
    open fun setSaturation(value: Float?) = performOnRealmThread { saturation = value }

    override fun getDao(): AbsBaseDao<*> {
        return Wiz.colorSceneDao
    }

    fun getEntityHome(): WizHomeEntity? = performOnRealmThreadAndReturnResult {
            Wiz.homeDao.getById(getHome())
    }

    fun setEntityHome(entityId: Int) = performOnRealmThread {
            setHome(entityId)
    }

    /**
     * If any of red, green or blue is missing, this returns a default ColorWithWhite. Missing
     * white levels become 0 and missing saturation becomes 0f. Cool white is passed before warm
     * white.
     */
    fun getEntityColor(): ColorWithWhite =
            if(getRed() == null || getGreen() == null || getBlue() == null) ColorWithWhite()
            else ColorWithWhite(Color.rgb(getRed()!!, getGreen()!!, getBlue()!!)
                    , getCoolWhiteLevel() ?: 0
                    , getWarmWhiteLevel() ?: 0
                    , getSaturation() ?: 0f)

    fun setEntityColor(cww: ColorWithWhite) = performOnRealmThread {
            setRed(cww.r)
            setGreen(cww.g)
            setBlue(cww.b)
            setCoolWhiteLevel(cww.cw)
            setWarmWhiteLevel(cww.ww)
            setSaturation(cww.saturation)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WizColorSceneEntity) return false

        // Equality uses only the color channels and the two white levels. Id, home and saturation
        // do not count, so two stored scenes can be equal.
        return getRed() == other.getRed()
                && getGreen() == other.getGreen()
                && getBlue() == other.getBlue()
                && getCoolWhiteLevel() == other.getCoolWhiteLevel()
                && getWarmWhiteLevel() == other.getWarmWhiteLevel()
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * A null result from the Realm thread becomes an empty string.
     */
    override fun toString(): String = performOnRealmThreadAndReturnResult { super.toString() } ?: ""


}
