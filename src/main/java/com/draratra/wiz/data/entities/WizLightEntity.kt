/*
 * Models one light as a Realm object and turns user actions into commands for it. Every stored
 * property is read through performOnRealmThreadAndReturnResult and written through
 * performOnRealmThread. Type, connection state and model data are derived from those fields on
 * each read. Most commands build a LightStateOutDto, fill its empty slots from this light, and
 * queue it on PilotingQueueManager. Previews, pulses, BLE and sensor calls go straight to
 * LightActionControllerImpl. Setting the home id forms a loop: sendSetHomeIdWithRetry sends over
 * UDP, SetHomeIdRetryCallback reschedules errors through sendSetHomeIdDelayed, and the timer
 * action calls sendSetHomeIdWithRetry again. The top-level extensions fold a list of light types
 * into one MultipleLightType and classify it.
 */
package com.draratra.wiz.data.entities

import android.graphics.drawable.Drawable
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.communication.comcontrollers.actions.LightActionControllerImpl
import com.draratra.wiz.communication.connectivity.udp.LightUDPConnectionTrackerManager
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.CanReceiveGetSetSensor
import com.draratra.wiz.data.interfaces.CanReceiveSetBle
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.Enlightable
import com.draratra.wiz.data.interfaces.Fadable
import com.draratra.wiz.data.interfaces.GroupableWithErrorId
import com.draratra.wiz.data.interfaces.HasGroupRestrictionsByType
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.HasModelIcon
import com.draratra.wiz.data.interfaces.HasPwmMin
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.data.interfaces.HasStartupMode
import com.draratra.wiz.data.interfaces.HasType
import com.draratra.wiz.data.interfaces.HasWizClick
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.data.toOperationMode
import com.draratra.wiz.managers.PilotingQueueManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.extensions.getDrawableCompat
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import java.io.File
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * A list of exactly one type maps to its ONLY_ value, and a type not listed there falls to
 * MIXED_COLOR. Any other size runs the checks below, and duplicates are not collapsed: [DW, DW]
 * has size 2 and becomes MIXED_DIMMABLE, not ONLY_DIMMABLE_WHITE. An empty list matches no check
 * and becomes MIXED_COLOR.
 */
fun List<LightType>.getMultipleLightType(): MultipleLightType = if(size == 1){
    when(this[0]){
        LightType.RGB -> MultipleLightType.ONLY_RGB
        LightType.BACK_LIGHT -> MultipleLightType.ONLY_BACK_LIGHT
        LightType.TW -> MultipleLightType.ONLY_TUNABLE_WHITE
        LightType.DW -> MultipleLightType.ONLY_DIMMABLE_WHITE
        LightType.RETROCONNECTOR -> MultipleLightType.ONLY_RETROCONNECTOR
        LightType.CELLING_FAN -> MultipleLightType.ONLY_CELLING_FAN
        LightType.SOCKET -> MultipleLightType.ONLY_SOCKET
        LightType.RETROCONNECTOR_TRIAC -> MultipleLightType.ONLY_RETROCONNECTOR_TRIAC
        LightType.RETROCONNECTOR_1_10_V -> MultipleLightType.ONLY_RETROCONNECTOR_1_10_V
        LightType.RETROCONNECTOR_0_10_V -> MultipleLightType.ONLY_RETROCONNECTOR_0_10_V
        LightType.RETROCONNECTOR_ON_OFF_LIGHT -> MultipleLightType.ONLY_RETROCONNECTOR_ON_OFF_LIGHT
        LightType.ON_OFF_LIGHT -> MultipleLightType.ONLY_ON_OFF_LIGHT
        LightType.DIMMER_SWITCH -> MultipleLightType.ONLY_DIMMER_SWITCH
        else -> MultipleLightType.MIXED_COLOR
    }
}else{
    when {
        // The first match wins, so order sets precedence. Any colour type makes the mix
        // MIXED_COLOR, and TW then beats the dimmable types: [TW, DW, SOCKET] gives MIXED_WHITE,
        // while [DW, SOCKET] gives MIXED_DIMMABLE.
        intersect(arrayListOf(LightType.RGB, LightType.BACK_LIGHT)).isNotEmpty() -> MultipleLightType.MIXED_COLOR
        contains(LightType.TW) -> MultipleLightType.MIXED_WHITE
        // Once mixed, fans and the dimmable retroconnectors count as dimmable. The on/off
        // retroconnector only joins MIXED_ON_OFF further down.
        intersect(arrayListOf(LightType.DW, LightType.RETROCONNECTOR_0_10_V, LightType.RETROCONNECTOR_1_10_V,
            LightType.RETROCONNECTOR, LightType.RETROCONNECTOR_TRIAC, LightType.CELLING_FAN)).isNotEmpty() -> MultipleLightType.MIXED_DIMMABLE
        // Reached only when no colour, TW or dimmable type is present. For example,
        // [DIMMER_SWITCH, SOCKET] gives MIXED_DIMMER_SWITCH.
        contains(LightType.DIMMER_SWITCH)-> MultipleLightType.MIXED_DIMMER_SWITCH
        // Reached only with none of the types above. For example, [SOCKET, ON_OFF_LIGHT] gives
        // MIXED_ON_OFF.
        intersect(arrayListOf(LightType.ON_OFF_LIGHT, LightType.RETROCONNECTOR_ON_OFF_LIGHT, LightType.SOCKET)).isNotEmpty() -> MultipleLightType.MIXED_ON_OFF
        else -> MultipleLightType.MIXED_COLOR
    }
}

/**
 * ONLY_DIMMER_SWITCH, fans and the dimmable retroconnector variants all count here, matching the
 * dimmable grouping used for mixes.
 */
fun MultipleLightType.isDimmableProduct(): Boolean = arrayOf(MultipleLightType.MIXED_DIMMABLE,
    MultipleLightType.ONLY_DIMMER_SWITCH, MultipleLightType.ONLY_DIMMABLE_WHITE, MultipleLightType.ONLY_RETROCONNECTOR,
    MultipleLightType.ONLY_RETROCONNECTOR_0_10_V, MultipleLightType.ONLY_RETROCONNECTOR_1_10_V,
    MultipleLightType.ONLY_RETROCONNECTOR_TRIAC, MultipleLightType.ONLY_CELLING_FAN).contains(this)

fun MultipleLightType.isTunableWhiteProduct(): Boolean = arrayOf(MultipleLightType.MIXED_WHITE,
    MultipleLightType.ONLY_TUNABLE_WHITE).contains(this)

fun MultipleLightType.isBackLightProduct(): Boolean = arrayOf(MultipleLightType.ONLY_BACK_LIGHT).contains(this)

/**
 * Sockets are included, so a single SOCKET is both an on/off-only product and a smart plug.
 */
fun MultipleLightType.isOnOffOnlyProduct(): Boolean = arrayOf(MultipleLightType.ONLY_ON_OFF_LIGHT,
    MultipleLightType.ONLY_RETROCONNECTOR_ON_OFF_LIGHT, MultipleLightType.MIXED_ON_OFF,
    MultipleLightType.ONLY_SOCKET).contains(this)

fun MultipleLightType.isDimmerSwitch(): Boolean = arrayOf(MultipleLightType.ONLY_DIMMER_SWITCH, MultipleLightType.MIXED_DIMMER_SWITCH).contains(this)

fun MultipleLightType.isSmartPlug(): Boolean = arrayOf(MultipleLightType.ONLY_SOCKET).contains(this)

/**
 * getMultipleLightType never returns MOTION_SENSOR, so this is true only for a value obtained
 * elsewhere.
 */
fun MultipleLightType.isMotionSensor(): Boolean = arrayOf(MultipleLightType.MOTION_SENSOR).contains(this)

/**
 * Only ONLY_ values are listed. A mix of retroconnectors becomes MIXED_DIMMABLE or MIXED_ON_OFF
 * and returns false here.
 */
fun MultipleLightType.isRetroconnector(): Boolean = arrayOf(MultipleLightType.ONLY_RETROCONNECTOR, MultipleLightType.ONLY_RETROCONNECTOR_0_10_V, MultipleLightType.ONLY_RETROCONNECTOR_1_10_V,
    MultipleLightType.ONLY_RETROCONNECTOR_TRIAC, MultipleLightType.ONLY_RETROCONNECTOR_ON_OFF_LIGHT).contains(this)

/**
 * A light of a home. Realm stores the fields below (no @Ignore); every read and write goes through
 * the entity's realm thread, as in the other entities.
 */
open class WizLightEntity : RealmObject(), WizBaseEntity<WizLightEntity>, Enlightable, Nameable, HasRoom, HasHome,
    Fadable, HasStartupMode, HasType, HasPwmMin, HasWizClick, HasModelIcon, HasGroupRestrictionsByType<WizGroupEntity>,
    CanReceiveSetBle, CanReceiveGetSetSensor {

    // The @Ignore fields are kept out of Realm storage. className holds TAG.
    @Ignore
    override var className: String = TAG

    // Captured once, at construction, from the thread that created this instance.
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    // Returns the shared Wiz.lightDao on every read rather than keeping a reference in the object.
    override val dao: AbsBaseDao<*>
        get() = Wiz.lightDao

    override fun getTypedClass(): Class<WizLightEntity> = WizLightEntity::class.java

    // Assigns through the realm-thread setter of id and returns this, so calls can be chained.
    override fun setId(id: Int): WizLightEntity {
        this.id = id
        return this
    }

    // Primary key. equals and hashCode compare only this value, and it is sent as a string to
    // address cloud updates.
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Indexed for lookups by MAC. It is sent with id in every asyncUpdateLight call below.
    @Index
    open var macAddress: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var name: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var home: WizHomeEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var room: WizRoomEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var group: WizGroupEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var displayOrder: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Resolved into entityType through LightType.getById, and checked against LightType.values()
    // by getIsLightTypeUnsupported.
    override var typeId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Key for the lightModel lookup and for getIconFile. While it is null, no model is found and
    // no icon file is returned.
    override var modelId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var iconId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Compared as a plain string with the model's active version in isFwVersionNotEqual.
    override var fwVersion: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var ip: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var localSsid: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var rssi: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Holds only the stored half of the connection state. isLampConnectedInAnyWay and the
    // getIsConnected override also accept UDP.
    override var isConnected: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var isHomeLocked: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var status: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var dimming: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var colorTemperature: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var r: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var g: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var b: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var cw: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var ww: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var ratio: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var scene: WizSceneEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var playingSpeed: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var playingStatus: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Any positive value makes isPlayingRhythm true, while null and 0 do not.
    open var playingRhythmId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fanSpeed: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fanState: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fanMode: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fanRevrs: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var startupMode: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // Stored as an Int and converted with toOperationMode. FAN_ONLY on a model with a detachable
    // light makes isLightDetached true.
    open var operationMode: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var pwmMin: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fadeInTempo: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fadeOutTempo: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var fadeNightEnable: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var temperatureMax: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var temperatureMin: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var mqttCd: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // The stored column keeps its capitalised name.
    @RealmField("MqttReconnectCount")
    open var mqttReconnectCount: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    // As with the field above, the stored column keeps its capitalised name.
    @RealmField("WifiReconnectCount")
    open var wifiReconnectCount: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var timestamp: Long? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var powerConsumptionRate: Double? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var onSince: Long? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var offSince: Long? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var fwUpdateStatus: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var fwUpdateAttempts: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var manualOtaTriggered: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var wizClick1: WizEventActionEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var wizClick2: WizEventActionEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var synchronizationDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var creationDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var updateDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    open var deletionDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    //======================================================================================================================
    // Values computed from the stored fields

    // Lights answer piloting commands on the control port.
    val pilotPort: Int
        get() = Constants.ESP8266.DEFAULT_LIGHT_CONTROL_PORT

    // Connected over the LAN while the light's heartbeats keep coming.
    override val udpConnected: Boolean?
        get() = LightUDPConnectionTrackerManager.lightIsUDPConnected(this)

    // Null counts as not connected on either side. For example, isConnected null with udpConnected
    // true still gives true.
    fun isLampConnectedInAnyWay(): Boolean = isConnected == true || udpConnected == true

    // Interface callers asking for the connection therefore get the combined state, not the stored
    // isConnected alone.
    override fun getIsConnected(): Boolean = isLampConnectedInAnyWay()

    // A null id is read as 0, so only ids above 0 count: 3 gives true, 0 or null give false.
    override val isPlayingRhythm: Boolean
        get() = (playingRhythmId ?: 0) > 0

    // Looked up through lightModelDao on each read, inside the realm thread. It is null when
    // modelId is null or getById returns null.
    override val lightModel: WizLightModelEntity?
        get() = performOnRealmThreadAndReturnResult { modelId?.let { Wiz.lightModelDao.getById(it) } }

    // Null whenever there is no model.
    val websiteUrl: String?
        get() = lightModel?.entityWebsiteUrl

    // modelId 42 gives "42", and a null modelId gives an empty string.
    val formattedModelId: String
        get() = modelId?.toString() ?: ""

    // A null typeId, or one getById resolves to null, falls back to RGB, so this property always
    // has a type.
    override val entityType: LightType
        get() = typeId?.let { LightType.getById(it) } ?: LightType.RGB

    // Loads the icon resource of entityType against the application context, so a light with no
    // typeId shows the RGB icon.
    override val typeDrawable: Drawable?
        get() = Wiz.application.getDrawableCompat(entityType.iconResId)

    // The icon picked for the light, drawn connected or not.
    val iconDrawable: Drawable?
        get() = LightIcon.getIcon(LightIcon.IconSize.normal, displayableLightIconId, isLampConnectedInAnyWay())
            ?.let { Wiz.application.getDrawableCompat(it) }

    // A type id that no LightType knows comes from a product this app cannot drive.
    fun getIsLightTypeUnsupported(): Boolean = typeId?.let { id -> LightType.values().none { it.id == id } } ?: false

    // The firmware differs from the model's active one, so an update is available.
    fun isFwVersionNotEqual(): Boolean {
        // Without a model or its active version there is nothing to compare, so no update is
        // reported.
        val activeFwVersion = lightModel?.entityActiveFwVersion ?: return false
        // A null fwVersion also gives false. Any unequal string counts, whichever of the two
        // versions is newer.
        return fwVersion != null && fwVersion != activeFwVersion
    }

    // A fan whose light is detached runs as a fan only.
    override val isLightDetached: Boolean
        get() = lightModel?.entityHasDetachableLight == true && operationMode.toOperationMode() == OperationMode.FAN_ONLY

    // Without a model, ratio is treated as not supported.
    override val hasRatio: Boolean
        get() = lightModel?.entityHasRatio ?: false

    // Null when no model is found.
    override val fanNoOfSpeed: Int?
        get() = lightModel?.entityFanSpeedSteps

    override val lastSsid: String?
        get() = localSsid

    override val isScenePlaying: Boolean?
        get() = playingStatus

    // Requires a model id, while iconId may be null. The application is passed in a WeakReference,
    // and the retrofit flag is false unless the model says true.
    override fun getIconFile(lightIconSize: LightIcon.IconSize): File? {
        val modId = modelId ?: return null
        return getIconFile(WeakReference(Wiz.application), modId, iconId, lightIconSize, lightModel?.entityIsRetrofit == true)
    }

    // Runs WizLightEntityNameSetter on the realm thread. The name setter wraps its own write as
    // well, and the light is returned as a Displayable.
    override fun setName(name: String): Displayable {
        performOnRealmThread(WizLightEntityNameSetter(this, name))
        return this
    }

    // Makes five separate writes, each through its own realm-thread setter. Values are stored as
    // given, nulls included, and nothing is sent to the light.
    fun setColor(r: Int?, g: Int?, b: Int?, cw: Int?, ww: Int?) {
        this.r = r
        this.g = g
        this.b = b
        this.cw = cw
        this.ww = ww
    }

    //======================================================================================================================
    // Groups

    /**
     * Lights of one group share a type: the error tells colours and whites apart.
     */
    fun canGroupWithLight(light: WizLightEntity?): GroupableWithErrorId =
        if (light == null || light.entityType == entityType) GroupableWithErrorId(true, null)
        else GroupableWithErrorId(false, R.string.Main_Rooms_Colors_and_Whites_Cannot_Be_Grouped)

    // Compares with the first light of the group other than this one. With no group, no lights, or
    // only this light, that light is null and grouping is allowed. An RGB light joining a group
    // whose other member is TW gets the colours-and-whites error.
    override fun canAddToGroup(group: WizGroupEntity?): GroupableWithErrorId =
        canGroupWithLight(group?.lights?.firstOrNull { it.id != id })

    /**
     * Moves the light on the cloud; its answer is merged into the stored light. A null group takes
     * the light out of its group.
     */
    fun putInGroupAndRoom(group: WizGroupEntity?, room: WizRoomEntity?, callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>>) {
        // A null group sends NO_GROUP_ID and a null room sends a null room id. The local group and
        // room fields are not changed here.
        LightRestAPI.asyncUpdateLight(id?.toString(), macAddress, LightOutDto(group?.id ?: NO_GROUP_ID, room?.id), callback)
    }

    // Sends only the new display order. The local displayOrder is not changed here.
    fun reorder(displayOrder: Int, callback: BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>>) {
        LightRestAPI.asyncUpdateLight(id?.toString(), macAddress, LightOutDto(displayOrder), callback)
    }

    //======================================================================================================================
    // Commands. Piloting (sliders) and final states go through PilotingQueueManager's queues.

    private fun pilot(dto: LightStateOutDto) =
        PilotingQueueManager.addCommandToPilotingQueue(this, dto.fillEmptyWithFallbackValues(this))

    // For final states: fills the missing values from this light, then adds the command to the
    // set-state queue.
    private fun setState(dto: LightStateOutDto) =
        PilotingQueueManager.addCommandToSetStateQueue(this, dto.fillEmptyWithFallbackValues(this))

    // Discrete settings go to the set-state queue: power, scene, play or pause, fan state, fan
    // mode and fanRevrs. None of these queued commands passes the callback argument on.
    override fun sendSetPowerStatus(powerStatus: Boolean, callback: CommandCallback<*>?) =
        setState(LightStateOutDto().apply { status = powerStatus })

    // Slider values go to the piloting queue: dimming, speed, ratio, colour, temperature and fan
    // speed.
    override fun sendSetDimming(dimming: Int, callback: CommandCallback<*>?) =
        pilot(LightStateOutDto().apply { this.dimming = dimming })

    // Only the scene id is set. The remaining slots are left to fillEmptyWithFallbackValues.
    override fun sendSetScene(scene: ISceneEntity, callback: CommandCallback<*>?) =
        setState(LightStateOutDto().apply { sceneId = scene.id })

    override fun sendSetSceneSpeed(speed: Int, callback: CommandCallback<*>?) =
        pilot(LightStateOutDto().apply { this.speed = speed })

    override fun sendSetRatio(ratio: Int, callback: CommandCallback<*>?) =
        pilot(LightStateOutDto().apply { this.ratio = ratio })

    override fun sendSetPlayPauseScene(playPause: Boolean, callback: CommandCallback<*>?) =
        setState(LightStateOutDto().apply { playingStatus = playPause })

    // Arguments are positional, in the order setStateAll uses. The first five are r, g, b, cw and
    // ww, colorTemperature takes the temperature slot (the twelfth), and every other slot stays
    // null.
    override fun sendSetColor(red: Int, green: Int, blue: Int, cw: Int, ww: Int, colorTemperature: Int?, callback: CommandCallback<*>?) =
        pilot(LightStateOutDto(red, green, blue, cw, ww, null, null, null, null, null, null, colorTemperature, null, null, null, null, null))

    override fun sendSetColorTemperature(colorTemperature: Int?, callback: CommandCallback<*>?) =
        pilot(LightStateOutDto().apply { temperature = colorTemperature })

    // Sent directly rather than queued. A null callback is replaced by NullCommandCallback.
    override fun sendPulse(delta: Int, duration: Int, callback: CommandCallback<*>?) =
        LightActionControllerImpl.sendSetPulse(this, delta, duration, callback ?: NullCommandCallback<Any>())

    override fun sendSetFanState(fanState: Int, callback: CommandCallback<*>?) =
        setState(LightStateOutDto().apply { this.fanState = fanState })

    override fun sendSetFanMode(fanMode: Int, callback: CommandCallback<*>?) =
        setState(LightStateOutDto().apply { this.fanMode = fanMode })

    override fun sendSetFanSpeed(fanSpeed: Int, callback: CommandCallback<*>?) =
        pilot(LightStateOutDto().apply { this.fanSpeed = fanSpeed })

    override fun sendSetFanRevrs(fanRevrs: Int, callback: CommandCallback<*>?) =
        setState(LightStateOutDto().apply { this.fanRevrs = fanRevrs })

    // The COLOR scene only marks explicit values (a moment's colour or temperature): they, not a scene, go to the light.
    override fun setStateAll(r: Int?, g: Int?, b: Int?, cw: Int?, ww: Int?, scene: ISceneEntity?, dimming: Int?, speed: Int?,
                             temperature: Int?, ratio: Int?, status: Boolean?) =
        setState(LightStateOutDto(r, g, b, cw, ww, dimming, null, scene?.id?.takeIf { it != StaticScene.COLOR.typeId }, speed, null, status,
            temperature, ratio, null, null, null, null))

    // A preview is shown on the light at once, without a piloting intention.
    override fun setStateAllForPreview(r: Int?, g: Int?, b: Int?, cw: Int?, ww: Int?, scene: ISceneEntity?, dimming: Int?, speed: Int?,
                                       temperature: Int?, ratio: Int?, status: Boolean?) =
        LightActionControllerImpl.sendPilotingCommand(this,
            LightStateOutDto(r, g, b, cw, ww, dimming, null, scene?.id?.takeIf { it != StaticScene.COLOR.typeId }, speed, null, status,
                temperature, ratio, null, null, null, null).fillEmptyWithFallbackValues(this), NullCommandCallback<Any>())

    // Does nothing, not even a callback, when environment or region is null. Otherwise the first
    // attempt runs with retryCount 0, and a null callback is replaced by NullCommandCallback.
    override fun sendSetHomeId(homeId: Int, environment: Environment?, region: Region?, callback: CommandCallback<Any>?) {
        if (environment != null && region != null) {
            sendSetHomeIdWithRetry(homeId, environment, region, callback ?: NullCommandCallback(), 0)
        }
    }

    // Failed attempts are retried by SetHomeIdRetryCallback through sendSetHomeIdDelayed.
    fun sendSetHomeIdWithRetry(homeId: Int, environment: Environment, region: Region, commandCallback: CommandCallback<Any>, retryCount: Int) {
        // Each attempt gets a new SetHomeIdRetryCallback carrying its count, and that callback
        // schedules the next attempt on error.
        LightActionControllerImpl.sendSetHomeIdUdp(this, homeId, environment, region,
            SetHomeIdRetryCallback(retryCount, this, homeId, environment, region, commandCallback))
    }

    // The Ref starts empty so the timer action can later reach the subscription, which is only
    // known once subscribe returns.
    fun sendSetHomeIdDelayed(homeId: Int, environment: Environment, region: Region, commandCallback: CommandCallback<Any>, delay: Long, retryCount: Int) {
        val disposable = Ref.ObjectRef<Disposable?>()
        // Flowable.timer emits once after delay milliseconds, and SendSetHomeIdDelayedAction then
        // resends and disposes this subscription. With delay 1000 and retryCount 3, that attempt
        // runs about one second after this call.
        disposable.element = Flowable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeWithErrorHandled(SendSetHomeIdDelayedAction(disposable, this, homeId, environment, region, commandCallback, retryCount))
    }

    // The BLE and sensor commands bypass PilotingQueueManager and go straight to
    // LightActionControllerImpl.
    override fun sendSetBle(env: Environment?, sendSetBleOutDto: SetBleOutDto, commandCallback: CommandCallback<*>) =
        LightActionControllerImpl.sendSetBle(this, env, sendSetBleOutDto, commandCallback)

    override fun sendGetSensor(commandCallback: CommandCallback<in String>) =
        LightActionControllerImpl.sendGetSensor(this, commandCallback)

    override fun sendSetSensor(env: Environment?, sendSetSensorOutDto: SetSensorOutDto, commandCallback: CommandCallback<*>) =
        LightActionControllerImpl.sendSetSensor(this, env, sendSetSensorOutDto, commandCallback)

    //======================================================================================================================

    override fun equals(other: Any?): Boolean {
        // Checks identity first, then the exact class, then id. Two lights whose ids are both null
        // compare equal, and hashCode agrees by hashing a null id to 0.
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as WizLightEntity).id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        // Runs super.toString on the realm thread. A null result becomes an empty string.
        return performOnRealmThreadAndReturnResult { super.toString() } ?: ""
    }

    companion object {
        /**
         * Also serves as the value of className.
         */
        private const val TAG = "WizLightEntity"

        // The group id the cloud reads as "no group".
        private const val NO_GROUP_ID = 0
    }
}
