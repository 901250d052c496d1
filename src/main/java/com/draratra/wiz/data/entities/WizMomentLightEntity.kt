/*
 * Stores in Realm the settings a moment keeps for one light: colour and white channels, dimming,
 * scene, speed, temperature, ratio and on/off state. It exposes them through the same display
 * interfaces that lights use. Most stored properties read and write their backing field inside the
 * performOnRealmThread helpers. Display order, detachment and connection are not kept here: they
 * are looked up on the light found by light_id through Wiz.lightDao. Temperature range, ratio
 * support and the retrofit icon flag come from the model found by modelId, and fan and rhythm
 * features report null, false or empty values.
 */
package com.draratra.wiz.data.entities

import android.app.Application
import android.graphics.Color
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.HasModelIcon
import com.draratra.wiz.data.interfaces.Pilotable
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.io.File
import java.lang.ref.WeakReference

open class WizMomentLightEntity : RealmObject(),
    Displayable,
    WizBaseEntity<WizMomentLightEntity>,
    HasModelIcon {

    @Ignore
    override var className: String = "WizMomentLightEntity"
    @Ignore
    override val threadId: Long? = null
    @Ignore
    override var threadSafeId: Int? = null

    /**
     * The primary key for this entry. Its getter and setter, like those of the other stored
     * properties below, touch the backing field only inside the Realm-thread helpers.
     */
    @PrimaryKey
    override var id: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    /**
     * A moment entry has no name of its own, so this always returns an empty string.
     */
    override val name: String
        get() = ""

    /**
     * The setter returns this so that calls can be chained after creating a new entry.
     */
    override fun setId(id: Int): WizMomentLightEntity {
        performOnRealmThread { this.id = id }
        return this
    }

    open var group: WizMomentGroupEntity? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var moment: WizMomentEntity? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    /**
     * This links the entry to a light. displayOrder, isLightDetached and getIsConnected all use it
     * to fetch that light through Wiz.lightDao.
     */
    open var light_id: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var scene: WizSceneEntity? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var r: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var g: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var b: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var cw: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var ww: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var dimming: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    // Stored locally, but read from the light this entry refers to
    override var displayOrder: Int? = null
        set(value) {
            // The setter writes the field directly, without the Realm-thread helper. The getter
            // never reads this stored value back.
            field = value
        }
        get() {
            // The value comes from the referenced light on every read, so it is null when no light
            // is found for light_id.
            return Wiz.lightDao.getById(light_id)?.displayOrder
        }

    open var playingSpeed: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var temperature: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var ratio: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    override var iconId: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    override var modelId: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var status: Boolean? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    open var typeId: Int? = null
        set(value) {
            performOnRealmThread { field = value }
        }
        get() {
            return performOnRealmThreadAndReturnResult { field }
        }

    /**
     * Missing channels count as 0. For example, r=255, g=null and b=0 give Color.rgb(255, 0, 0),
     * which is pure red, so this value is never null.
     */
    override val curColorRgb: Int?
        get() = Color.rgb(r ?: 0, g ?: 0, b ?: 0)

    override val curCwWw: Pair<Int?, Int?>
        get() = Pair(cw, ww)

    override val curColorWithWhite: ColorWithWhite?
        get() {
            // The red, green and blue channels default to 0 before the saturation is computed, so
            // saturationFromRGB always gets three integers. temperature is passed through
            // unchanged and may be null.
            return Store.instance.performOnRealmThreadAndReturnResult {
                val red = r ?: 0
                val green = g ?: 0
                val blue = b ?: 0
                ColorWithWhite(
                    red,
                    green,
                    blue,
                    cw ?: 0,
                    ww ?: 0,
                    ColorWithWhite.saturationFromRGB(red, green, blue),
                    temperature
                )
            }
        }

    override val curTemperature: Int?
        get() = curColorWithWhite?.colorTemperature

    /**
     * Both temperature limits are null when modelId is null or when no model is found for it.
     */
    override val minTemperature: Int?
        get() = lightModel?.entityTemperatureMin

    override val maxTemperature: Int?
        get() = lightModel?.entityTemperatureMax

    override val curDimming: Int?
        get() = dimming

    override val curRatio: Int?
        get() = ratio

    override val entityType: LightType
        get() {
            // typeId is a numeric code. Codes not listed here, a null typeId and a null helper
            // result all fall back to RGB. For example, 6012 gives RETROCONNECTOR_TRIAC, while 5
            // gives RGB.
            return performOnRealmThreadAndReturnResult {
                when (typeId) {
                    1 -> LightType.RGB
                    2 -> LightType.TW
                    3 -> LightType.DW
                    4 -> LightType.SOCKET
                    7 -> LightType.ON_OFF_LIGHT
                    9 -> LightType.DIMMER_SWITCH
                    6010 -> LightType.RETROCONNECTOR_1_10_V
                    6011 -> LightType.RETROCONNECTOR_0_10_V
                    6012 -> LightType.RETROCONNECTOR_TRIAC
                    6013 -> LightType.RETROCONNECTOR_ON_OFF_LIGHT
                    else -> LightType.RGB
                }
            } ?: LightType.RGB
        }

    /**
     * A moment entry holds no fan settings, so each of the fan properties returns null.
     */
    override val curFanState: Int?
        get() = null

    override val fanNoOfSpeed: Int?
        get() = null

    override val curFanSpeed: Int?
        get() = null

    override val curFanRevrs: Int?
        get() = null

    override val curFanMode: Int?
        get() = null

    override val curScene: WizSceneEntity?
        get() = scene

    override fun getIsPlayingRhythm(): Boolean {
        return false
    }

    override val isScenePlaying: Boolean?
        get() = true

    /**
     * Ratio support depends only on the model, and it is false when the model cannot be resolved.
     */
    override val hasRatio: Boolean
        get() = lightModel?.entityHasRatio ?: false

    override val isLightDetached: Boolean get() {
        return Wiz.lightDao.getById(light_id)?.isLightDetached ?: false
    }

    override val curSceneSpeed: Int?
        get() = playingSpeed

    override fun getIsConnected(): Boolean {
        // Returns false both when light_id is null and when no light is found. Otherwise it defers
        // to the connection check on that light.
        val lightId = light_id ?: return false
        return Wiz.lightDao.getById(lightId)?.isLampConnectedInAnyWay() ?: false
    }

    override val curFavoriteScenes: Array<Int>
        get() = emptyArray()

    override fun getTypedClass(): Class<WizMomentLightEntity> {
        return WizMomentLightEntity::class.java
    }

    /**
     * Resolves the model by modelId on every access. The result is null when modelId is null, and
     * minTemperature, maxTemperature, hasRatio and getIconFile all depend on it.
     */
    override val lightModel: WizLightModelEntity?
        get() {
            return performOnRealmThreadAndReturnResult {
                modelId?.let { Wiz.lightModelDao.getById(it) }
            }
        }

    override val lastSsid: String
        get() = ""

    override fun getRhythmPlayingColor(ratioOfTheDay: Float): Int? = null

    override val dao: AbsBaseDao<*>
        get() = Wiz.momentLightDao

    /**
     * Renaming is not supported for moment entries. The call changes nothing and returns null.
     */
    override fun setName(name: String): Pilotable? {
        return null
    }

    override val curStatus: Set<LightStatus>
        get() {
            // A null status counts as OFF, so the set always holds exactly one value unless the
            // helper returns null, which gives an empty set.
            return Store.instance.performOnRealmThreadAndReturnResult {
                setOf(if (status == true) LightStatus.ON else LightStatus.OFF)
            } ?: emptySet()
        }

    override fun toString(): String {
        // Lists the stored id, channel, dimming, speed, temperature, ratio and status values.
        // light_id, scene and the icon fields are not included.
        return performOnRealmThreadAndReturnResult {
            "WizMomentLightEntity:\n" +
                    "id = $id\n" +
                    "r = $r\n" +
                    "g = $g\n" +
                    "b = $b\n" +
                    "cw = $cw\n" +
                    "ww = $ww\n" +
                    "dimming = $dimming\n" +
                    "playingSpeed = $playingSpeed\n" +
                    "temperature = $temperature\n" +
                    "ratio = $ratio\n" +
                    "status = $status\n" +
                    ""
        } ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WizMomentLightEntity) return false
        // Two entries playing the same dynamic scene are equal whatever their other values
        if (scene?.id != other.scene?.id || !WizSceneEntity.dynamicScenes.map { it as WizSceneEntity }
                .contains(this.scene)) {
            // This branch runs when the scene ids differ or the scene is not dynamic. It compares
            // the channels, scene id, icon and status. dimming, temperature, ratio, playingSpeed
            // and light_id are not compared, so two entries that differ only in dimming are equal.
            if (r != other.r) return false
            if (g != other.g) return false
            if (b != other.b) return false
            if (cw != other.cw) return false
            if (ww != other.ww) return false
            if (scene?.id != other.scene?.id) return false
            if (iconId != other.iconId) return false
            if (status != other.status) return false
        }
        return true
    }

    override fun getIconFile(lightIconSize: LightIcon.IconSize): File? {
        // Returns null when modelId is null. The retrofit flag is true only when a model is found
        // and its entityIsRetrofit is true.
        val modId = modelId ?: return null
        val context = WeakReference<Application>(Wiz.application)
        return getIconFile(
            context,
            modId,
            iconId,
            lightIconSize,
            this.lightModel?.entityIsRetrofit == true
        )
    }

    /**
     * These names match the stored property names and serve as column keys for queries on this
     * entity.
     */
    companion object {
        private val TAG = "WizMomentLightEntity"
        var ENTITY_NAME = "WizMomentLightEntity"
        var COLUMN_ID = "id"
        var COLUMN_LIGHT_ID = "light_id"
        var COLUMN_MOMENT = "moment"
        var COLUMN_SCENE = "scene"
        var COLUMN_GROUP = "group"
        var COLUMN_TEMPERATURE = "temperature"
        var COLUMN_RATIO = "ratio"
    }

}
