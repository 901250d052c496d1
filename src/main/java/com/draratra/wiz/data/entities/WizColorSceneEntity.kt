/*
 * A colour scene stored in Realm, holding a home reference plus red, green, blue, warm-white,
 * cool-white and saturation values, with every property accessor routed through the
 * performOnRealmThread helpers. Both secondary constructors first take a fresh id from nextId,
 * which asks the colour scene DAO, and then copy values either one by one or from a
 * ColorWithWhite. entityColor and setEntityColor convert between the stored channels and
 * ColorWithWhite, while equals and hashCode compare only the colour channels and white levels.
 */
package com.draratra.wiz.data.entities

import android.graphics.Color

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizColorSceneEntity() : RealmObject(), WizBaseEntity<WizColorSceneEntity> {

    /**
     * Column name strings match the property names, so COLUMN_COLDWHITE_LEVEL refers to the
     * coolWhiteLevel property.
     */
    companion object {
        val COLUMN_ID = "id"
        val COLUMN_HOME = "home"
        val COLUMN_RED = "red"
        val COLUMN_GREEN = "green"
        val COLUMN_BLUE = "blue"
        val COLUMN_WARMWHITE_LEVEL = "warmWhiteLevel"
        val COLUMN_COLDWHITE_LEVEL = "coolWhiteLevel"
        val COLUMN_SATURATION = "saturation"
    }

    @Ignore
    override var className: String = "WizColorSceneEntity"

    @Ignore
    override val threadId: Long? = null

    @Ignore
    override var threadSafeId: Int? = null

    //region properties
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var home: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var red: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var green: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var blue: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var warmWhiteLevel: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var coolWhiteLevel: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var saturation: Float? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    //endregion

    override fun getTypedClass(): Class<WizColorSceneEntity>
            = WizColorSceneEntity::class.java

    fun nextId(): Int {
        // Takes the last element of getAll() and adds one, so the result depends on that list's
        // order; a last id of 7 gives 8, and an empty store or a null id gives 1.
        return (Wiz.colorSceneDao.getAll().lastOrNull()?.id ?: 0) + 1
    }

    // Realm fields are read and written on the Realm thread
    override fun setId(id: Int): WizColorSceneEntity {
        this.id = id
        return this
    }

    constructor(home: Int?
                , red: Int?
                , green: Int?
                , blue: Int?
                , warmWhiteLevel: Int?
                , coolWhiteLevel: Int?
                , saturation: Float?) : this() {
        // The id is set before the other fields, and setting it queries the DAO while the object
        // is still being constructed.
        id = nextId()
        this.home = home
        this.red = red
        this.green = green
        this.blue = blue
        this.warmWhiteLevel = warmWhiteLevel
        this.coolWhiteLevel = coolWhiteLevel
        this.saturation = saturation
    }

    /**
     * A null cww leaves every colour field null, so entityColor later returns a default
     * ColorWithWhite().
     */
    constructor(home: Int?, cww: ColorWithWhite?) : this() {
        id = nextId()
        this.home = home
        red = cww?.r
        green = cww?.g
        blue = cww?.b
        warmWhiteLevel = cww?.ww
        coolWhiteLevel = cww?.cw
        saturation = cww?.saturation
    }

    override val dao: AbsBaseDao<*>
        get() = Wiz.colorSceneDao

    fun getEntityHome(): WizHomeEntity? = performOnRealmThreadAndReturnResult {
            // The home id is passed as is and may be null.
            Wiz.homeDao.getById(home)
    }

    fun setEntityHome(entityId: Int) = performOnRealmThread {
            home = entityId
    }

    /**
     * If any of red, green or blue is null, this returns a default ColorWithWhite(). Otherwise
     * Color.rgb packs the channels into an opaque ARGB int, and missing white levels become 0 and
     * a missing saturation 0f; cool white is passed before warm white.
     */
    val entityColor: ColorWithWhite get() =
            if(red == null || green == null || blue == null) ColorWithWhite()
            else ColorWithWhite(Color.rgb(red!!, green!!, blue!!)
                    , coolWhiteLevel ?: 0
                    , warmWhiteLevel ?: 0
                    , saturation ?: 0f)

    /**
     * Only the colour fields change here; id and home keep their values.
     */
    fun setEntityColor(cww: ColorWithWhite) = performOnRealmThread {
            red = cww.r
            green = cww.g
            blue = cww.b
            coolWhiteLevel = cww.cw
            warmWhiteLevel = cww.ww
            saturation = cww.saturation
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WizColorSceneEntity) return false

        // Saturation, id and home are not compared, so two scenes that differ only in those fields
        // are equal.
        return red == other.red
                && green == other.green
                && blue == other.blue
                && coolWhiteLevel == other.coolWhiteLevel
                && warmWhiteLevel == other.warmWhiteLevel
    }

    /**
     * A null channel hashes as 0, so null and 0 give the same hash while equals still tells them
     * apart.
     */
    override fun hashCode(): Int {
        var result = red ?: 0
        result = 31 * result + (green ?: 0)
        result = 31 * result + (blue ?: 0)
        result = 31 * result + (coolWhiteLevel ?: 0)
        result = 31 * result + (warmWhiteLevel ?: 0)
        return result
    }

    /**
     * Returns an empty string if the helper yields null.
     */
    override fun toString(): String = performOnRealmThreadAndReturnResult { super.toString() } ?: ""

}
