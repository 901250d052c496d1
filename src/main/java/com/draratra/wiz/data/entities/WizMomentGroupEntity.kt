/*
 * A Realm-persisted entity that links one group to one moment and presents that group's moment
 * lights as a single Displayable. Its state getters fetch the lights through Wiz.momentLightDao
 * and filter them with getInterestedPilotables. Most then report the first non-null value found
 * among the lights. The display order is read from the linked group through Wiz.groupDao. The id,
 * group and moment fields are read and written only inside the performOnRealmThread wrappers, and
 * several Displayable members return fixed values.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.curRealColorTemperatureForConnectedPilotables
import com.draratra.wiz.data.interfaces.getInterestedPilotables
import com.draratra.wiz.data.interfaces.getPilotablesOfStatus
import com.draratra.wiz.data.interfaces.ISceneEntity
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import kotlin.collections.setOf
import kotlin.collections.emptySet

open class WizMomentGroupEntity() : RealmObject(), WizBaseEntity<WizMomentGroupEntity>, Displayable {

    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Writes through the id setter, which itself runs on the Realm thread, and returns this so
     * calls can be chained.
     */
    override fun setId(id: Int): WizMomentGroupEntity {
        performOnRealmThread { this.id = id }
        return this
    }

    // Stored value is only written; the displayed order comes from the linked group.
    override var displayOrder: Int? = null
        get() = Wiz.groupDao.getById(group?.id)?.displayOrder
        set(value) {
            field = value
        }

    /**
     * Not cached: every read runs a fresh DAO query for this group, so each state getter below
     * performs its own query.
     */
    val lights: ArrayList<WizMomentLightEntity>?
        get() = performOnRealmThreadAndReturnResult { Wiz.momentLightDao.getAllLightsInGroup(this) }

    var group: WizGroupEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var moment: WizMomentEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override fun getIsConnected(): Boolean {
        // True as soon as one moment light reports connected; a null or empty light list gives
        // false.
        return lights?.any { it.getIsConnected() } ?: false
    }

    override val curStatus: Set<LightStatus>
        get() {
            // A null light list yields an empty set, while a list with no interested pilotables
            // reports DISCONNECTED. For example, three interested lights with one ON give {ON},
            // and none ON give {OFF}.
            return lights?.getInterestedPilotables()?.let { interestedPilotables ->
                when {
                    interestedPilotables.isEmpty() -> {
                        return setOf(LightStatus.DISCONNECTED)
                    }

                    interestedPilotables.getPilotablesOfStatus(LightStatus.ON).isEmpty() -> {
                        return setOf(LightStatus.OFF)
                    }

                    else ->
                        return setOf(LightStatus.ON)
                }
            } ?: emptySet()
        }

    /**
     * Takes the first interested light that has a colour, in the DAO's list order, so values
     * [null, red, green] give red. The getters down to curFanRevrs follow the same pattern.
     */
    override val curColorRgb: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curColorRgb }?.firstOrNull { it != null }

    override val curCwWw: Pair<Int?, Int?>?
        get() = lights?.getInterestedPilotables()?.map { it.curCwWw }?.firstOrNull { it != null }

    override val curColorWithWhite: ColorWithWhite?
        get() = lights?.getInterestedPilotables()?.map { it.curColorWithWhite }?.firstOrNull { it != null }

    override val curDimming: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curDimming }?.firstOrNull { it != null }

    override val curRatio: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curRatio }?.firstOrNull { it != null }

    override val curFanSpeed: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curFanSpeed }?.firstOrNull { it != null }

    override val curFanState: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curFanState }?.firstOrNull { it != null }

    override val curFanMode: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curFanMode }?.firstOrNull { it != null }

    override val curFanRevrs: Int?
        get() = lights?.getInterestedPilotables()?.map { it.curFanRevrs }?.firstOrNull { it != null }

    /**
     * Unlike the getters above, this delegates to the helper for connected pilotables instead of
     * taking the first non-null value.
     */
    override val curTemperature: Int?
        get() = lights?.getInterestedPilotables()?.curRealColorTemperatureForConnectedPilotables

    /**
     * The bounds come from the first light's model only and are null when the list is null or
     * empty; maxTemperature works the same way.
     */
    override val minTemperature: Int?
        get() = lights?.getOrNull(0)?.lightModel?.entityTemperatureMin

    override val maxTemperature: Int?
        get() = lights?.getOrNull(0)?.lightModel?.entityTemperatureMax

    override val entityType: LightType
        get() {
            // all() is true on an empty list, so no lights gives TW. [DW, DW] gives DW, and a
            // mixed list such as [TW, DW] falls through to RGB.
            val types = lights?.map { it.entityType } ?: emptyList()
            return when {
                types.all { it == LightType.TW } -> LightType.TW
                types.all { it == LightType.DW } -> LightType.DW
                else -> LightType.RGB
            }
        }

    override val name: String
        get() = ""

    override fun setName(name: String): WizMomentGroupEntity = this

    override val curScene: ISceneEntity?
        get() {
            return lights?.getInterestedPilotables()?.map { it.curScene }?.firstOrNull { it != null }
        }

    override val isScenePlaying: Boolean?
        get() = true

    override val lastSsid: String
        get() = ""

    override val isLightDetached: Boolean get() {
        // Detached only if every interested light is detached. An empty interested list gives true
        // because all() holds on empty input, while a null light list gives false.
        return lights?.getInterestedPilotables()?.all { it.isLightDetached } ?: false
    }

    override val curSceneSpeed: Int?
        get() {
            return lights?.getInterestedPilotables()?.map { it.curSceneSpeed }?.firstOrNull { it != null }
        }

    override val curFavoriteScenes: Array<Int>
        get() = arrayOf()

    override fun getIsPlayingRhythm(): Boolean = false

    override fun getRhythmPlayingColor(ratioOfTheDay: Float): Int? = null

    override val hasRatio: Boolean
        get() = false

    override val fanNoOfSpeed: Int?
        get() = null

    override fun getTypedClass() = WizMomentGroupEntity::class.java

    @Ignore
    override val threadId: Long? = null

    @Ignore
    override var threadSafeId: Int? = null

    override val dao: AbsBaseDao<*> get() = Wiz.momentGroupDao

    override fun toString(): String {
        // super.toString() runs on the Realm thread, and a null result is turned into an empty
        // string.
        return performOnRealmThreadAndReturnResult<String?> { super.toString() } ?: ""
    }

    companion object {
        /**
         * Field names used to refer to this entity's properties by string, for example in DAO
         * queries.
         */
        val COLUMN_ID = "id"
        val COLUMN_MOMENT = "moment"
        val COLUMN_LIGHT = "lights"
        val COLUMN_GROUP = "group"
    }

    @Ignore
    override var className: String = "WizMomentGroupEntity"
}
