/*
 * Stores a group as a Realm object whose persisted fields all pass through the
 * performOnRealmThread wrappers, while its lights are read fresh from Wiz.lightDao on each access.
 * Status and the current color, dimming, scene and fan values come from the interested subset of
 * those lights, each as the first non-null value. Range, type and fan speed count come from the
 * first light. Commands fan out to every light. The continuous ones (dimming, speed, ratio, color,
 * temperature, fan speed) are first queued for the group in PilotingQueueManager. Cloud edits go
 * through GroupRestAPI keyed by id.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.GroupRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.Fadable
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.HasLights
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.data.interfaces.HasSortedPilotables
import com.draratra.wiz.data.interfaces.HasStartupMode
import com.draratra.wiz.data.interfaces.HasWizClick
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealColorTemperatureForConnectedPilotables
import com.draratra.wiz.data.interfaces.getHasRatio
import com.draratra.wiz.data.interfaces.getInterestedPilotables
import com.draratra.wiz.data.interfaces.getLocalSsid
import com.draratra.wiz.data.interfaces.getPilotablesOfStatus
import com.draratra.wiz.data.interfaces.getRhythmPlayingColor
import com.draratra.wiz.data.interfaces.isAllLightDetached
import com.draratra.wiz.data.interfaces.isPlayingRhythm
import com.draratra.wiz.data.interfaces.setStateAll
import com.draratra.wiz.data.interfaces.setStateAllForPreview
import com.draratra.wiz.managers.PilotingQueueManager
import com.draratra.wiz.utils.Environment
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A group of lights of one type in a room. Its state is read from its lights, and its commands go
 * to its lights (piloting also to the group itself, through PilotingQueueManager).
 */
open class WizGroupEntity : RealmObject(), WizBaseEntity<WizGroupEntity>, Pilotable, Nameable, HasRoom, HasHome, Fadable,
    HasStartupMode, HasLights, HasSortedPilotables, HasWizClick {

    /**
     * Not persisted by Realm; names the entity's class by its TAG.
     */
    @Ignore
    override var className: String = TAG

    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Generic entity code reaches group storage through this DAO.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.groupDao

    /**
     * Gives generic entity code the concrete Realm class to work with.
     */
    override fun getTypedClass(): Class<WizGroupEntity> = WizGroupEntity::class.java

    /**
     * Returns this so setters can be chained.
     */
    override fun setId(id: Int): WizGroupEntity {
        this.id = id
        return this
    }

    /**
     * The primary key, and the only value equals and hashCode use.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Like every persisted property below, reads and writes are wrapped in
     * performOnRealmThreadAndReturnResult and performOnRealmThread rather than touching the field
     * directly.
     */
    override var home: WizHomeEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var room: WizRoomEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var name: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var displayOrder: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var startupMode: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fadeInTempo: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fadeOutTempo: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var fadeNightEnable: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var creationDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var updateDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var deletionDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Both click actions are links to WizEventActionEntity objects and use the same wrapped
     * access.
     */
    override var wizClick1: WizEventActionEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var wizClick2: WizEventActionEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override fun setName(name: String): WizGroupEntity {
        performOnRealmThread(WizGroupEntityNameSetter(this, name))
        return this
    }

    //======================================================================================================================
    // Lights

    override val lights: ArrayList<WizLightEntity>
        get() = Wiz.lightDao.getAllLightsInGroup(this)

    /**
     * lights runs getAllLightsInGroup on every read, so this property and every other one built on
     * lights query the DAO again each time; keep the result in a local when it is needed more than
     * once.
     */
    override val sortedLights: List<WizLightEntity>
        get() = lights.sortedWith(WizGroupEntityLightOrderComparator())

    override val sortedPilotables: List<Pilotable>
        get() = lights.sortedWith(WizGroupEntityPilotableOrderComparator())

    /**
     * Only these lights feed curStatus and the cur values below; getIsConnected, curTemperature,
     * hasRatio and the range and type properties look at all lights.
     */
    private val interestedLights: List<Displayable>
        get() = lights.getInterestedPilotables()

    //======================================================================================================================
    // State, read from the lights the user acts on

    override fun getIsConnected(): Boolean = lights.any { it.getIsConnected() }

    /**
     * No interested lights gives DISCONNECTED; three interested lights with none ON gives OFF; one
     * ON among three gives ON. The set always holds exactly one status.
     */
    override val curStatus: Set<LightStatus>
        get() = when {
            interestedLights.isEmpty() -> setOf(LightStatus.DISCONNECTED)
            interestedLights.getPilotablesOfStatus(LightStatus.ON).isEmpty() -> setOf(LightStatus.OFF)
            else -> setOf(LightStatus.ON)
        }

    /**
     * Interested lights with colors null, red and blue give red, the first non-null in list order;
     * differing values are not merged. Each value below is chosen the same way, so dimmings null,
     * 40 and 70 give 40.
     */
    override val curColorRgb: Int?
        get() = interestedLights.map { it.curColorRgb }.firstOrNull { it != null }

    override val curCwWw: Pair<Int?, Int?>?
        get() = interestedLights.map { it.curCwWw }.firstOrNull { it != null }

    override val curColorWithWhite: ColorWithWhite?
        get() = interestedLights.map { it.curColorWithWhite }.firstOrNull { it != null }

    override val curDimming: Int?
        get() = interestedLights.map { it.curDimming }.firstOrNull { it != null }

    override val curRatio: Int?
        get() = interestedLights.map { it.curRatio }.firstOrNull { it != null }

    override val curFanSpeed: Int?
        get() = interestedLights.map { it.curFanSpeed }.firstOrNull { it != null }

    override val curFanState: Int?
        get() = interestedLights.map { it.curFanState }.firstOrNull { it != null }

    override val curFanMode: Int?
        get() = interestedLights.map { it.curFanMode }.firstOrNull { it != null }

    override val curFanRevrs: Int?
        get() = interestedLights.map { it.curFanRevrs }.firstOrNull { it != null }

    override val curScene: ISceneEntity?
        get() = interestedLights.map { it.curScene }.firstOrNull { it != null }

    override val curSceneSpeed: Int?
        get() = interestedLights.map { it.curSceneSpeed }.firstOrNull { it != null }

    /**
     * Null when no interested light reports a play state.
     */
    override val isScenePlaying: Boolean?
        get() = interestedLights.map { it.isScenePlaying }.firstOrNull { it != null }

    /**
     * Uses every light, not only the interested ones, through the shared extension.
     */
    override val curTemperature: Int?
        get() = lights.curRealColorTemperatureForConnectedPilotables

    // The lights of a group share a model type, so the first light gives the range and the type.
    override val minTemperature: Int?
        get() = lights.firstOrNull()?.lightModel?.entityTemperatureMin

    override val maxTemperature: Int?
        get() = lights.firstOrNull()?.lightModel?.entityTemperatureMax

    /**
     * A group without lights reports RGB.
     */
    override val entityType: LightType
        get() = lights.firstOrNull()?.entityType ?: LightType.RGB

    /**
     * Null when the group has no lights.
     */
    override val fanNoOfSpeed: Int?
        get() = lights.firstOrNull()?.fanNoOfSpeed

    /**
     * A group has no favorite scenes of its own; this is always empty.
     */
    override val curFavoriteScenes: Array<Int>
        get() = arrayOf()

    /**
     * Computed over all lights by the getHasRatio extension.
     */
    override val hasRatio: Boolean
        get() = lights.getHasRatio()

    override fun getIsPlayingRhythm(): Boolean = lights.isPlayingRhythm

    override fun getRhythmPlayingColor(ratioOfTheDay: Float): Int? = lights.getRhythmPlayingColor(ratioOfTheDay)

    override val isLightDetached: Boolean
        get() = lights.isAllLightDetached

    /**
     * Taken from the lights through getLocalSsid; the group stores no SSID of its own.
     */
    override val lastSsid: String?
        get() = lights.getLocalSsid()

    //======================================================================================================================
    // Cloud

    fun updateGroup(groupOutDto: GroupOutDto, callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>>) {
        // Without an id no request is sent and the callback is never invoked.
        id?.let { GroupRestAPI.asyncUpdateGroup(it, groupOutDto, callback) }
    }

    /**
     * Sends only the room id; the local room field is not changed here.
     */
    fun putInRoom(room: WizRoomEntity, callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>>) {
        updateGroup(GroupOutDto().setRoomId(room.id), callback)
    }

    /**
     * Sends only the new display order, through the same update call.
     */
    fun reorder(displayOrder: Int, callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>>) {
        updateGroup(GroupOutDto(displayOrder), callback)
    }

    fun deleteGroup(callback: BaseRestAPI.CallbackTaoAPI<DeleteInDto>) {
        // As with updateGroup, there is no request and no callback without an id, and nothing
        // local is removed here.
        id?.let { GroupRestAPI.asyncDeleteGroup(it, callback) }
    }

    //======================================================================================================================
    // Commands go to every light of the group; piloting also goes to the group as a whole.

    private fun pilot(dto: LightStateOutDto) = PilotingQueueManager.addCommandToGroupPilotingQueue(this, dto)

    /**
     * Power goes to each light only, with no group piloting command; the one callback is handed to
     * every light.
     */
    override fun sendSetPowerStatus(powerStatus: Boolean, callback: CommandCallback<*>?) =
        lights.forEach { it.sendSetPowerStatus(powerStatus, callback) }

    override fun sendSetDimming(dimming: Int, callback: CommandCallback<*>?) {
        // The group command is queued before the per-light commands.
        pilot(LightStateOutDto().apply { this.dimming = dimming })
        lights.forEach { it.sendSetDimming(dimming, callback) }
    }

    override fun sendSetScene(scene: ISceneEntity, callback: CommandCallback<*>?) =
        lights.forEach { it.sendSetScene(scene, callback) }

    override fun sendSetSceneSpeed(speed: Int, callback: CommandCallback<*>?) {
        pilot(LightStateOutDto().apply { this.speed = speed })
        lights.forEach { it.sendSetSceneSpeed(speed, callback) }
    }

    override fun sendSetRatio(ratio: Int, callback: CommandCallback<*>?) {
        pilot(LightStateOutDto().apply { this.ratio = ratio })
        lights.forEach { it.sendSetRatio(ratio, callback) }
    }

    override fun sendSetPlayPauseScene(playPause: Boolean, callback: CommandCallback<*>?) =
        lights.forEach { it.sendSetPlayPauseScene(playPause, callback) }

    override fun sendSetColor(red: Int, green: Int, blue: Int, cw: Int, ww: Int, colorTemperature: Int?, callback: CommandCallback<*>?) {
        // The group command carries only red, green, blue, cw and ww; the last four fields are
        // null, so colorTemperature reaches the lights alone.
        pilot(LightStateOutDto(red, green, blue, cw, ww, null, null, null, null))
        lights.forEach { it.sendSetColor(red, green, blue, cw, ww, colorTemperature, callback) }
    }

    override fun sendSetColorTemperature(colorTemperature: Int?, callback: CommandCallback<*>?) {
        pilot(LightStateOutDto().apply { temperature = colorTemperature })
        lights.forEach { it.sendSetColorTemperature(colorTemperature, callback) }
    }

    /**
     * Pulse goes only to the lights.
     */
    override fun sendPulse(delta: Int, duration: Int, callback: CommandCallback<*>?) =
        lights.forEach { it.sendPulse(delta, duration, callback) }

    /**
     * Each light gets the same homeId, environment and region; no group-level command is queued.
     */
    override fun sendSetHomeId(homeId: Int, environment: Environment?, region: Region?, callback: CommandCallback<Any>?) =
        lights.forEach { it.sendSetHomeId(homeId, environment, region, callback) }

    override fun sendSetFanState(fanState: Int, callback: CommandCallback<*>?) =
        lights.forEach { it.sendSetFanState(fanState, callback) }

    override fun sendSetFanMode(fanMode: Int, callback: CommandCallback<*>?) =
        lights.forEach { it.sendSetFanMode(fanMode, callback) }

    override fun sendSetFanSpeed(fanSpeed: Int, callback: CommandCallback<*>?) {
        pilot(LightStateOutDto().apply { this.fanSpeed = fanSpeed })
        lights.forEach { it.sendSetFanSpeed(fanSpeed, callback) }
    }

    override fun sendSetFanRevrs(fanRevrs: Int, callback: CommandCallback<*>?) =
        lights.forEach { it.sendSetFanRevrs(fanRevrs, callback) }

    /**
     * Applied through the list extension over the current lights; this method queues nothing for
     * the group itself.
     */
    override fun setStateAll(r: Int?, g: Int?, b: Int?, cw: Int?, ww: Int?, scene: ISceneEntity?, dimming: Int?, speed: Int?,
                             temperature: Int?, ratio: Int?, status: Boolean?) =
        lights.setStateAll(r, g, b, cw, ww, scene, dimming, speed, temperature, ratio, status)

    override fun setStateAllForPreview(r: Int?, g: Int?, b: Int?, cw: Int?, ww: Int?, scene: ISceneEntity?, dimming: Int?, speed: Int?,
                                       temperature: Int?, ratio: Int?, status: Boolean?) =
        lights.setStateAllForPreview(r, g, b, cw, ww, scene, dimming, speed, temperature, ratio, status)

    //======================================================================================================================

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, then ids only, so two groups with a null id count as
        // equal.
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as WizGroupEntity).id
    }

    override fun hashCode(): Int {
        // Matches equals: a null id hashes to 0.
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        // An empty string when the wrapper yields null.
        return performOnRealmThreadAndReturnResult { super.toString() } ?: ""
    }

    companion object {
        private const val TAG = "WizGroupEntity"

        /**
         * Field names as Realm queries use them; renaming a property needs the matching string
         * changed too.
         */
        val COLUMN_ID = "id"
        val COLUMN_ROOM = "room"
        val COLUMN_DEFAULT_DIMMING = "defaultDimming"
        val COLUMN_FAVORITE_1 = "favorite1"
        val COLUMN_FAVORITE_2 = "favorite2"
        val COLUMN_FAVORITE_3 = "favorite3"
        val COLUMN_FAVORITE_4 = "favorite4"
    }
}
