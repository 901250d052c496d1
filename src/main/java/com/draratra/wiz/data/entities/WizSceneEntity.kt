/*
 * Stores a Realm scene record that keeps only an integer id. Every display attribute (string, big,
 * small and backlight icons, represent colors, cursor flags, dimming) is derived on read from the
 * StaticScene that matches that id. The companion object holds fixed StaticScene groupings and
 * exposes each one as a list of scene entities by mapping every entry to its `scene` and dropping
 * nulls. The id getter and setter and most derived getters run their work through
 * performOnRealmThread or performOnRealmThreadAndReturnResult. Equality and hashing depend on the
 * id alone, so records with the same id are interchangeable in collections.
 */
package com.draratra.wiz.data.entities

import android.os.Parcel

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

/**
 * The icon and color backing fields are assigned in every constructor, but their getters never
 * read the field. The returned value always comes from the resolved static scene, or falls back to
 * R.color.transparent.
 */
open class WizSceneEntity : RealmObject, WizBaseEntity<WizSceneEntity>, ISceneEntity {

    companion object {
        val COLUMN_ID = "id"
        val COLUMN_ICON_ID = "iconId"
        val COLUMN_ICON_ID_SMALL = "iconIdSmall"
        val COLUMN_STRING_ID = "stringId"

        private val onlyOnScene: ArrayList<StaticScene> = arrayListOf(
                StaticScene.ON)
        private val onlyOffScene: ArrayList<StaticScene> = arrayListOf(
                StaticScene.OFF)
        private val onlyBrightness: ArrayList<StaticScene> = arrayListOf(
                StaticScene.BRIGHTNESS_ONLY)
        private val noTextNameScenes: ArrayList<StaticScene> = arrayListOf(
                StaticScene.ON,
                StaticScene.OFF)
        private val scenesExcludedForAlarms: ArrayList<StaticScene> = arrayListOf(StaticScene.COLOR, StaticScene.VARIOUS, StaticScene.VARIOUS_COLOR_TEMPERATURE)
        private val whiteStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.WARM_WHITE, StaticScene.DAYLIGHT, StaticScene.COOL_WHITE, StaticScene.NIGHT)
        private val whiteStaticScenesWhiteOnly: ArrayList<StaticScene> = arrayListOf(StaticScene.WHITE)
        private val simpleStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.COZY_WHITE, StaticScene.TRUE_COLOR, StaticScene.RELAX, StaticScene.PLANT_GROWTH, StaticScene.WORKING, StaticScene.TV_TIME)
        private val simpleStaticScenesTW: ArrayList<StaticScene> = arrayListOf(StaticScene.COZY_WHITE, StaticScene.RELAX, StaticScene.WORKING, StaticScene.TV_TIME)
        private val dynamicStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.CANDLELIGHT, StaticScene.FIREPLACE, StaticScene.FALL, StaticScene.CLUB, StaticScene.SUNSET, StaticScene.ROMANCE, StaticScene.PARTY, StaticScene.PASTEL_COLORS, StaticScene.SPRING, StaticScene.SUMMER, StaticScene.FOREST, StaticScene.JUNGLE, StaticScene.MOJITO, StaticScene.OCEAN, StaticScene.DEEP_DIVE, StaticScene.PULSE, StaticScene.GOLDEN_WHITE, StaticScene.STEAMPUNK)
        private val dynamicStaticScenesWithoutWhite: ArrayList<StaticScene> = arrayListOf(StaticScene.OCEAN, StaticScene.PARTY, StaticScene.FIREPLACE, StaticScene.PASTEL_COLORS, StaticScene.SPRING, StaticScene.SUMMER, StaticScene.FALL)
        private val dynamicStaticSceneTW: ArrayList<StaticScene> = arrayListOf(StaticScene.CANDLELIGHT, StaticScene.PULSE, StaticScene.GOLDEN_WHITE, StaticScene.STEAMPUNK)
        private val dynamicStaticSceneDW: ArrayList<StaticScene> = arrayListOf(StaticScene.CANDLELIGHT, StaticScene.PULSE, StaticScene.STEAMPUNK)
        private val routineStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.WAKE_UP, StaticScene.BEDTIME)
        /**
         * The four functional groupings are empty, so functionalScenes, functionalScenesTW,
         * functionalScenesDW and functionalScenesBL always return empty lists.
         */
        private val functionalStaticScenes: List<StaticScene> = emptyList()
        private val functionalStaticScenesTW: List<StaticScene> = emptyList()
        private val functionalStaticScenesDW: List<StaticScene> = emptyList()
        private val functionalStaticScenesBL: List<StaticScene> = emptyList()
        private val specialStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.CHRISTMAS, StaticScene.HALLOWEEN)
        /**
         * Only the speedCursorEnabled getter reads this grouping; membership is checked against
         * the scene resolved from the id.
         */
        private val speedCursorStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.OCEAN, StaticScene.ROMANCE, StaticScene.SUNSET, StaticScene.PARTY, StaticScene.FIREPLACE, StaticScene.FOREST, StaticScene.PASTEL_COLORS, StaticScene.SPRING, StaticScene.SUMMER, StaticScene.FALL, StaticScene.DEEP_DIVE, StaticScene.JUNGLE, StaticScene.MOJITO, StaticScene.CLUB, StaticScene.CHRISTMAS, StaticScene.HALLOWEEN, StaticScene.GOLDEN_WHITE, StaticScene.PULSE, StaticScene.STEAMPUNK)
        /**
         * Only the customWhiteCursorEnabled getter reads this grouping. NIGHT is in
         * whiteStaticScenes but not here, so a NIGHT scene reports no custom white cursor.
         */
        private val customWhiteCursorStaticScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.WARM_WHITE, StaticScene.DAYLIGHT, StaticScene.COOL_WHITE, StaticScene.WHITE)
        /**
         * This grouping is only exposed through DWValidSceneIds, as ids rather than entities.
         */
        private val dwValidScenes: ArrayList<StaticScene> = arrayListOf(StaticScene.WHITE, StaticScene.NIGHT, StaticScene.WAKE_UP, StaticScene.BEDTIME, StaticScene.CANDLELIGHT, StaticScene.PULSE, StaticScene.STEAMPUNK)

        /**
         * The DAO read and the UNKNOWN filter run on Store's realm thread. If that call yields
         * null, an empty list is returned instead.
         */
        fun getAllScenesExceptUnknown(): List<WizSceneEntity> = Store.instance.performOnRealmThreadAndReturnResult {
            Wiz.sceneDao.getAll().filter { it.id != StaticScene.UNKNOWN.typeId }
        } ?: arrayListOf()

        /**
         * A null scene gives false. When scene is a WizSceneEntity, the list lookup uses its
         * equals, which matches by class and id only, so any record whose id equals the ON or OFF
         * scene's id counts.
         */
        fun isNoTextNameScene(scene: ISceneEntity?) = scene != null && getNoTextNameScenes().contains(scene)

        private fun getNoTextNameScenes() = noTextNameScenes.map { it.scene }.filterNotNull()

        /**
         * Each of these getters rebuilds its list on every access. Callers therefore get a fresh
         * list each time, and any StaticScene whose `scene` is currently null is silently left
         * out.
         */
        val whiteScenes get() = whiteStaticScenes.map { it.scene }.filterNotNull()

        fun getWhiteScenesForWhiteOnly() = whiteStaticScenesWhiteOnly.map { it.scene }.filterNotNull()

        val simpleScenesWithoutColorScene get() = simpleStaticScenes.map { it.scene }.filterNotNull()

        val simpleScenesTW get() = simpleStaticScenesTW.map { it.scene }.filterNotNull()

        val dynamicScenes get() = dynamicStaticScenes.map { it.scene }.filterNotNull()

        val dynamicScenesTW get() = dynamicStaticSceneTW.map { it.scene }.filterNotNull()

        val dynamicScenesDW get() = dynamicStaticSceneDW.map { it.scene }.filterNotNull()

        val routineScenes get() = routineStaticScenes.map { it.scene }.filterNotNull()

        val functionalScenes get() = functionalStaticScenes.map { it.scene }.filterNotNull()

        val functionalScenesTW get() = functionalStaticScenesTW.map { it.scene }.filterNotNull()

        val functionalScenesDW get() = functionalStaticScenesDW.map { it.scene }.filterNotNull()

        val functionalScenesBL get() = functionalStaticScenesBL.map { it.scene }.filterNotNull()

        val specialScenes get() = specialStaticScenes.map { it.scene }.filterNotNull()

        val dynamicScenesWithoutWhite get() = dynamicStaticScenesWithoutWhite.map { it.scene }.filterNotNull()

        /**
         * Both a null `scene` and a null id are dropped, so the result can hold fewer ids than
         * dwValidScenes has entries.
         */
        val DWValidSceneIds: List<Int> get() = dwValidScenes.map { it.scene?.id }.filterNotNull()

        fun getOnlyONScene(): List<ISceneEntity> = onlyOnScene.map { it.scene }.filterNotNull()

        fun getOnlyOFFScene(): List<ISceneEntity> = onlyOffScene.map { it.scene }.filterNotNull()

        fun getOnlyBrightnessScene(): List<ISceneEntity> = onlyBrightness.map { it.scene }.filterNotNull()
    }

    /**
     * The backing field is read and written only inside realm-thread calls, so every path that
     * uses id (staticScene, equals, toString) goes through this wrapper.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) {
            performOnRealmThread { field = value }
        }

    // The getters resolve their values from the static scene matching the id
    override var stringResId: Int? = null
        get() = performOnRealmThreadAndReturnResult { staticScene?.stringResId }

    /**
     * Example: with id null, staticScene is null, the lambda yields null, and the getter returns
     * R.color.transparent. The same fallback applies to every icon and backlight getter below.
     */
    override var iconResIdBig: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.iconResIdBig } ?: R.color.transparent
    override var iconResIdBigTW: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.iconResIdBigTW } ?: R.color.transparent
    override var iconResIdBigDW: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.iconResIdBigDW } ?: R.color.transparent

    override var iconResIdSmall: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.iconResIdSmall } ?: R.color.transparent
    override var iconResIdSmallTW: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.iconResIdSmallTW } ?: R.color.transparent
    override var iconResIdSmallDW: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.iconResIdSmallDW } ?: R.color.transparent

    override var backlightIconResId: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.backlightResId } ?: R.color.transparent
    override var backlightIconResIdTW: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.backlightResIdTW } ?: R.color.transparent
    override var backlightIconResIdDW: Int = 0
        get() = performOnRealmThreadAndReturnResult { staticScene?.backlightResIdDW } ?: R.color.transparent

    override var representColor: Int = 0
        get() {
            return performOnRealmThreadAndReturnResult { staticScene?.representColor } ?: R.color.transparent
        }

    @Ignore
    override var representColorArray: Array<Int?> = arrayOf(R.color.transparent)
        get() {
            // The spread copies the scene's array into a new Array<Int?>, so callers never hold
            // the static scene's own array. A null array falls back to a one-element array holding
            // R.color.transparent.
            return performOnRealmThreadAndReturnResult { staticScene?.representColorArray?.let { arrayOf<Int?>(*it) } } ?: arrayOf(R.color.transparent)
        }

    /**
     * Example: an OCEAN id resolves to a scene in speedCursorStaticScenes and gives true. A
     * WARM_WHITE id gives false, and a null staticScene also gives false.
     */
    override var speedCursorEnabled: Boolean = false
        get() = staticScene?.let { speedCursorStaticScenes.contains(it) } ?: false

    override var customWhiteCursorEnabled: Boolean = false
        get() {
            return staticScene?.let { customWhiteCursorStaticScenes.contains(it) } ?: false
        }

    /**
     * Mirrors hasDimming, so both report the static scene's isDimmable flag, or false when no
     * scene resolves.
     */
    override var dimmingCursorEnabled: Boolean = false
        get() = hasDimming

    @Ignore
    override var hasDimming: Boolean = false
        get() = staticScene?.isDimmable ?: false

    @Ignore
    override var staticScene: IStaticScene? = null
        get() = performOnRealmThreadAndReturnResult {
            this.id?.let {
                StaticScene.getFromId(it)
            }
        }

    /**
     * threadId is never assigned, so it stays null.
     */
    @Ignore
    override val threadId: Long? = null

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Each instance returns the shared Wiz.sceneDao rather than holding its own DAO.
     */
    override val dao: AbsBaseDao<*> get() = Wiz.sceneDao

    @Ignore
    override var className = "WizSceneEntity"

    /**
     * These assignments only fill backing fields that the getters ignore. The id stays null until
     * it is set, so staticScene resolves to null.
     */
    constructor() {
        iconResIdBig = R.color.transparent
        iconResIdBigTW = R.color.transparent
        iconResIdBigDW = R.color.transparent
        iconResIdSmall = R.color.transparent
        iconResIdSmallTW = R.color.transparent
        iconResIdSmallDW = R.color.transparent
        backlightIconResId = R.color.transparent
        backlightIconResIdTW = R.color.transparent
        backlightIconResIdDW = R.color.transparent
        representColor = R.color.transparent
    }

    constructor(id: Int, stringId: Int) {
        iconResIdBig = R.color.transparent
        iconResIdBigTW = R.color.transparent
        iconResIdBigDW = R.color.transparent
        iconResIdSmall = R.color.transparent
        iconResIdSmallTW = R.color.transparent
        iconResIdSmallDW = R.color.transparent
        backlightIconResId = R.color.transparent
        backlightIconResIdTW = R.color.transparent
        backlightIconResIdDW = R.color.transparent
        representColor = R.color.transparent

        // The id is set last and goes through the realm-thread setter. From then on, every derived
        // getter resolves the matching static scene.
        this.id = id
    }

    /**
     * Only one int is read, so the first int in the parcel becomes the id. Nothing else is
     * restored, because all other attributes are derived from it.
     */
    protected constructor(parcel: Parcel) {
        iconResIdBig = R.color.transparent
        iconResIdBigTW = R.color.transparent
        iconResIdBigDW = R.color.transparent
        iconResIdSmall = R.color.transparent
        iconResIdSmallTW = R.color.transparent
        iconResIdSmallDW = R.color.transparent
        backlightIconResId = R.color.transparent
        backlightIconResIdTW = R.color.transparent
        backlightIconResIdDW = R.color.transparent
        representColor = R.color.transparent

        this.id = parcel.readInt()
    }

    /**
     * Supplies the concrete class for the generic WizBaseEntity contract.
     */
    override fun getTypedClass(): Class<WizSceneEntity> = WizSceneEntity::class.java

    /**
     * Returns this so a caller can set the id and use the entity in one expression.
     */
    override fun setId(id: Int): WizSceneEntity {
        this.id = id
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so an instance of another class never equals
        // this one, even when it has the same id.
        if (other?.javaClass != javaClass) return false

        other as WizSceneEntity
        // Two entities that both have a null id compare as equal.
        return id == other.id
    }

    override fun hashCode(): Int {
        // Agrees with equals: a null id hashes to 0, and equal ids give equal hashes.
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        // The text is built on the realm thread. If that call yields null, orEmpty returns an
        // empty string instead of null.
        return performOnRealmThreadAndReturnResult {
            ("WizSceneEntity = " + System.identityHashCode(this)
                    + " \nid = " + id
                    + " \nstaticScene?.typeId = " + staticScene?.typeId
                    + " \nstaticScene?.temperature = " + staticScene?.temperature
                    + " \n")
        }.orEmpty()
    }
}
