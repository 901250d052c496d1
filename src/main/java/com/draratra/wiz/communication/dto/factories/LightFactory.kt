/*
 * Merges a light DTO into a stored light entity and builds outgoing and incoming DTOs from an
 * entity. merge runs its whole body on the insertion Realm thread. It resolves the related home,
 * scene, room and group through the DAOs, rewrites the dto's type and scene id in place where the
 * rules call for it, and then copies each field that is present and differs. It returns true if
 * anything was written. Step order matters: the type is rewritten before it is copied, and the
 * scene id is remapped after the first scene assignment but before the dimmable and color steps
 * read it. Callers also see the mutated dto afterwards.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.LightCurrentStatusInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.entities.getMultipleLightType
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.enums.types.StaticScene
import kotlin.math.abs

object LightFactory : IFactory<LightInDto, WizLightEntity> {
    override fun merge(entity: WizLightEntity, dto: LightInDto): Boolean {
        // The block runs on the insertion thread, and its result is needCommit. If
        // performOnRealmThreadAndReturnResult yields null, the `?: false` after the block turns
        // that into false, so merge never returns null.
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // Set by every branch that changes the entity, so the return value reports whether
            // anything was written.
            var needCommit = false

            // The id is only filled in when the entity has none; a stored id is never overwritten
            // by the dto.
            if (dto.id != null && entity.id == null) {
                entity.id = dto.id
                needCommit = true
            }

            // DAO lookups pass the current thread id, which is the insertion thread here. If the
            // home id is unknown, getById gives null and the old home stays.
            if (dto.home_id != null && dto.home_id != entity.home?.id) {
                Wiz.homeDao.getById(id = dto.home_id, threadId = Thread.currentThread().id)
                    ?.let { home ->
                        entity.home = home
                        needCommit = true
                    }
            }

            // Retroconnector types are rewritten on the dto itself, before the type copy below, by
            // appending the operation mode as three digits. For example, operation_mode 5 appends
            // "005". A null or zero mode appends "010".
            if (dto.type == LightType.RETROCONNECTOR.id) {
                when (dto.operation_mode != null && dto.operation_mode != 0) {
                    true -> dto.type = "${dto.type}${"%03d".format(dto.operation_mode)}".toInt()
                    false -> dto.type = "${dto.type}${"%03d".format(10)}".toInt()
                }
            }

            // This reads the possibly rewritten dto.type, so a retroconnector entity stores the
            // combined number.
            if (dto.type != null && entity.typeId != dto.type) {
                entity.typeId = dto.type
                needCommit = true
            }

            // `connection_status != false` lets both null and true through. Only a dto that
            // explicitly says disconnected skips the scene update.
            if (dto.current_state?.sceneId != null && dto.current_state?.sceneId != entity.scene?.id && dto.connection_status != false) {
                //skip scene id in case "all color values are 0"
                if (dto.current_state?.sceneId != StaticScene.COLOR.typeId || !dto.allColorFieldsZero) {
                    Wiz.sceneDao.getById(id = dto.current_state?.sceneId, threadId = Thread.currentThread().id)
                        ?.let { scene ->
                            entity.scene = scene
                            // Leaving the COLOR scene clears the stored color channels and
                            // temperature. Later color comparisons then start from zeros.
                            if (scene != StaticScene.COLOR.certainScene) {
                                entity.setColor(r = 0, g = 0, b = 0, cw = 0, ww = 0)
                                entity.colorTemperature = 0
                            }
                            needCommit = true
                        }
                }
            }

            //map the incoming scene to WHITE when the light type and its temperature call for it
            if (entity.typeId != null && entity.colorTemperature != null && dto.current_state?.sceneId != null) {
                // This uses entity.colorTemperature, which may have just been reset to 0 above. It
                // only changes the dto's scene id, so the entity scene set earlier is untouched,
                // but the dimmable and color steps below see WHITE.
                if (LightType.isMapToWhiteScene(entity.typeId!!, dto.current_state!!.sceneId!!, entity.colorTemperature!!)) {
                    dto.current_state?.sceneId = StaticScene.WHITE.typeId
                }
            }

            // A null dto.type is looked up as 0. Only dimmable products go through this scene
            // selection.
            if (listOf(LightType.getById(dto.type ?: 0)).getMultipleLightType().isDimmableProduct()) {
                // A present temperature in the current state picks the WHITE scene outright.
                var myScene = if (dto.current_state != null && dto.current_state?.temperature != null) {
                    Wiz.sceneDao.getById(id = StaticScene.WHITE.typeId)
                } else {
                    null
                }

            // Otherwise the dto's scene is kept only if its id is in DWValidSceneIds. Any other
            // id, or a failed lookup, falls back to WHITE.
            if (myScene == null) {
                    myScene = Wiz.sceneDao.getById(id = dto.current_state?.sceneId)
                    if (!WizSceneEntity.DWValidSceneIds.any { it == dto.current_state?.sceneId }) {
                        myScene = null
                    }
                    if (myScene == null) {
                        myScene = Wiz.sceneDao.getById(id = StaticScene.WHITE.typeId)
                    }
                }
                // The scene is only assigned when a scene was found and it differs from the stored
                // one.
                if (myScene != null && myScene != entity.scene) {
                    entity.scene = myScene
                    needCommit = true
                }
            }

            // A room id of -1 clears the room. Any other id is looked up, and an unknown id leaves
            // the current room in place.
            if (dto.room_id != null && dto.room_id != entity.room?.id) {
                if (dto.room_id == null || dto.room_id != -1) {
                    Wiz.roomDao.getById(id = dto.room_id, threadId = Thread.currentThread().id)
                        ?.let { room ->
                            entity.room = room
                            needCommit = true
                        }
                } else {
                    entity.room = null
                    needCommit = true
                }
            }

            // Unlike the other fields, group_id is not skipped when null. A dto without a group_id
            // detaches the entity from its group.
            if (dto.group_id != entity.group?.id) {
                if (dto.group_id == null) {
                    entity.group = null
                    needCommit = true
                } else {
                    // A group id that the DAO cannot find leaves the entity unchanged and does not
                    // mark a commit.
                    Wiz.groupDao.getById(id = dto.group_id, threadId = Thread.currentThread().id)
                        ?.let { group ->
                            entity.group = group
                            needCommit = true
                        }
                }
            }

            // From here on, most fields follow one rule: a null dto value leaves the entity alone,
            // and only a differing value is written and marks a commit.
            if (dto.model_id != null && dto.model_id != entity.modelId) {
                entity.modelId = dto.model_id
                needCommit = true
            }

            if (dto.mac_address != null && dto.mac_address != entity.macAddress) {
                entity.macAddress = dto.mac_address
                needCommit = true
            }

            if (dto.ip != null && dto.ip != entity.ip) {
                entity.ip = dto.ip
                needCommit = true
            }

            if (dto.name != null && dto.name != entity.name) {
                entity.name = dto.name
                needCommit = true
            }

            if (dto.display_order != null && dto.display_order != entity.displayOrder) {
                entity.displayOrder = dto.display_order
                needCommit = true
            }

            if (dto.startup_mode != null && dto.startup_mode != entity.startupMode) {
                entity.startupMode = dto.startup_mode
                needCommit = true
            }

            if (dto.fade_in != null && dto.fade_in != entity.fadeInTempo) {
                entity.fadeInTempo = dto.fade_in
                needCommit = true
            }

            if (dto.fade_out != null && dto.fade_out != entity.fadeOutTempo) {
                entity.fadeOutTempo = dto.fade_out
                needCommit = true
            }

            // The null check just above makes the `!!` hold.
            if (dto.connection_status != null && dto.connection_status != entity.isConnected) {
                entity.isConnected = dto.connection_status!!
                needCommit = true
            }

            // Status and the fields that follow are read from the nested current_state. A missing
            // current_state counts as null for each of them, so none of them change.
            if (dto.current_state?.status != null && dto.current_state?.status != entity.status) {
                entity.status = dto.current_state?.status
                needCommit = true
            }

            // A missing current_state or scene id is treated as COLOR, so a bare color update
            // still reaches the color merge below.
            val scene = dto.current_state?.takeIf { it.sceneId != null }?.sceneId ?: StaticScene.COLOR.typeId;
            if (scene == StaticScene.COLOR.typeId && !dto.allColorFieldsZero) {
                //skip incoming color when all values are 0 or the light is disconnected
                if (dto.connection_status == null || dto.connection_status == true) {
                    // Null incoming channels count as 0 for the comparison. Saturation is derived
                    // from r, g and b, so it differs only when those differ.
                    val dtoRGB = ColorWithWhite(
                        r = dto.current_state?.r ?: 0,
                        g = dto.current_state?.g ?: 0,
                        b = dto.current_state?.b ?: 0,
                        cw = dto.current_state?.cw ?: 0,
                        ww = dto.current_state?.ww ?: 0,
                        saturation = ColorWithWhite.saturationFromRGB(
                            r = dto.current_state?.r ?: 0,
                            g = dto.current_state?.g ?: 0,
                            b = dto.current_state?.b ?: 0
                        ),
                        colorTemperature = dto.current_state?.temperature ?: 0
                    )
                    // Built from the stored entity values with the same zero defaults, so both
                    // sides are compared on equal terms.
                    val roomRGB = ColorWithWhite(
                        r = entity.r ?: 0,
                        g = entity.g ?: 0,
                        b = entity.b ?: 0,
                        cw = entity.cw ?: 0,
                        ww = entity.ww ?: 0,
                        saturation = ColorWithWhite.saturationFromRGB(
                            r = entity.r ?: 0,
                            g = entity.g ?: 0,
                            b = entity.b ?: 0
                        ),
                        colorTemperature = entity.colorTemperature ?: 0
                    )

                    // When the colors differ, the raw dto values are written, so a null channel
                    // becomes null rather than 0. For example, dto r null with stored r 0 compares
                    // equal, and nothing is written.
                    if (dtoRGB != roomRGB) {
                        entity.r = dto.current_state?.r
                        entity.g = dto.current_state?.g
                        entity.b = dto.current_state?.b
                        entity.cw = dto.current_state?.cw
                        entity.ww = dto.current_state?.ww
                        entity.colorTemperature = dto.current_state?.temperature
                        needCommit = true
                    }
                }
            }

            // Dimming, ratio, the fan values and speed each use the present-and-different rule
            // independently.
            if (dto.current_state?.dimming != null && dto.current_state?.dimming != entity.dimming) {
                entity.dimming = dto.current_state?.dimming
                needCommit = true
            }

            if (dto.current_state?.ratio != null && dto.current_state?.ratio != entity.ratio) {
                entity.ratio = dto.current_state?.ratio
                needCommit = true
            }

            if (dto.current_state?.fanSpeed != null && dto.current_state?.fanSpeed != entity.fanSpeed) {
                entity.fanSpeed = dto.current_state?.fanSpeed
                needCommit = true
            }

            if (dto.current_state?.fanState != null && dto.current_state?.fanState != entity.fanState) {
                entity.fanState = dto.current_state?.fanState
                needCommit = true
            }

            if (dto.current_state?.fanMode != null && dto.current_state?.fanMode != entity.fanMode) {
                entity.fanMode = dto.current_state?.fanMode
                needCommit = true
            }

            if (dto.current_state?.fanRevrs != null && dto.current_state?.fanRevrs != entity.fanRevrs) {
                entity.fanRevrs = dto.current_state?.fanRevrs
                needCommit = true
            }

            // The dto's speed is stored as playingSpeed.
            if (dto.current_state?.speed != null && dto.current_state?.speed != entity.playingSpeed) {
                entity.playingSpeed = dto.current_state?.speed
                needCommit = true
            }

            // Firmware update status, attempts and version each come from top-level dto fields,
            // not from current_state.
            if (dto.fw_update_status != null && dto.fw_update_status != entity.fwUpdateStatus) {
                entity.fwUpdateStatus = dto.fw_update_status
                needCommit = true
            }

            if (dto.fw_update_attempts != null && dto.fw_update_attempts != entity.fwUpdateAttempts) {
                entity.fwUpdateAttempts = dto.fw_update_attempts
                needCommit = true
            }

            if (dto.fw_version != null && dto.fw_version != entity.fwVersion) {
                entity.fwVersion = dto.fw_version
                needCommit = true
            }

            if (dto.creation_date != null && dto.creation_date != entity.creationDate) {
                entity.creationDate = dto.creation_date
                needCommit = true
            }

            if (dto.update_date != null && dto.update_date != entity.updateDate) {
                entity.updateDate = dto.update_date
                needCommit = true
            }

            if (dto.icon_id != null && dto.icon_id != entity.iconId) {
                entity.iconId = dto.icon_id
                needCommit = true
            }

            // Signal strength is only stored when its magnitude moves by more than 10. For
            // example, stored -60 with incoming -65 gives 5 and is skipped, while -75 gives 15 and
            // is written. Since absolute values are compared, -60 and 60 count as equal.
            if (dto.rssi != null && abs(abs(entity.rssi ?: 0) - abs(dto.rssi ?: 0)) > 10) {
                entity.rssi = dto.rssi
                needCommit = true
            }

            // Reconnect counters and the local SSID are copied whenever they differ, with no
            // threshold like rssi's.
            if (dto.mqttReconnectCount != null && dto.mqttReconnectCount != entity.mqttReconnectCount) {
                entity.mqttReconnectCount = dto.mqttReconnectCount
                needCommit = true
            }

            if (dto.wifiReconnectCount != null && dto.wifiReconnectCount != entity.wifiReconnectCount) {
                entity.wifiReconnectCount = dto.wifiReconnectCount
                needCommit = true
            }

            if (dto.localSsid != null && dto.localSsid != entity.localSsid) {
                entity.localSsid = dto.localSsid
                needCommit = true
            }

            // Temperature bounds and operation mode are stored as received. operation_mode was
            // also used above to build the retroconnector type.
            if (dto.temperature_max != null && dto.temperature_max != entity.temperatureMax) {
                entity.temperatureMax = dto.temperature_max
                needCommit = true
            }

            if (dto.temperature_min != null && dto.temperature_min != entity.temperatureMin) {
                entity.temperatureMin = dto.temperature_min
                needCommit = true
            }

            if (dto.operation_mode != null && dto.operation_mode != entity.operationMode) {
                entity.operationMode = dto.operation_mode
                needCommit = true
            }

            if (dto.playingRhythmId != null && dto.playingRhythmId != entity.playingRhythmId) {
                entity.playingRhythmId = dto.playingRhythmId
                needCommit = true
            }

            // The power figures come from the nested powerConsumptionLive object. If it is absent,
            // all three are skipped.
            if (dto.powerConsumptionLive?.powerConsumptionRate != null && dto.powerConsumptionLive?.powerConsumptionRate != entity.powerConsumptionRate) {
                entity.powerConsumptionRate = dto.powerConsumptionLive?.powerConsumptionRate
                needCommit = true
            }

            if (dto.powerConsumptionLive?.onSince != null && dto.powerConsumptionLive?.onSince != entity.onSince) {
                entity.onSince = dto.powerConsumptionLive?.onSince
                needCommit = true
            }

            if (dto.powerConsumptionLive?.offSince != null && dto.powerConsumptionLive?.offSince != entity.offSince) {
                entity.offSince = dto.powerConsumptionLive?.offSince
                needCommit = true
            }

            if (dto.pwm_min != null && dto.pwm_min != entity.pwmMin) {
                entity.pwmMin = dto.pwm_min
                needCommit = true
            }

            // The dto's otaTriggered is stored as manualOtaTriggered.
            if (dto.otaTriggered != null && dto.otaTriggered != entity.manualOtaTriggered) {
                entity.manualOtaTriggered = dto.otaTriggered
                needCommit = true
            }

            // A missing click action is created from the dto. An existing one is merged in place,
            // and EventActionFactory.merge decides whether that counts as a change.
            if (dto.wizclick_1 != null) {
                val action = entity.wizClick1
                if (action == null) {
                    entity.wizClick1 = EventActionFactory.create(dto = dto.wizclick_1!!)
                    needCommit = true
                } else if (EventActionFactory.merge(entity = action, dto = dto.wizclick_1!!))
                    needCommit = true
            }
            if (dto.wizclick_2 != null) {
                val action = entity.wizClick2
                if (action == null) {
                    entity.wizClick2 = EventActionFactory.create(dto = dto.wizclick_2!!)
                    needCommit = true
                } else if (EventActionFactory.merge(entity = action, dto = dto.wizclick_2!!))
                    needCommit = true
            }

            // Returns the flag from the thread block rather than from merge itself.
            return@performOnRealmThreadAndReturnResult needCommit
        } ?: false
    }

    /**
     * IFactory uses this DAO and entity class for light entities.
     */
    override val dao: AbsBaseDao<WizLightEntity>
        get() = Wiz.lightDao
    override val entityClass: Class<WizLightEntity>
        get() = WizLightEntity::class.java

    /**
     * Builds the outgoing DTO keyed by MAC address, with an empty string when none is stored. Only
     * the name, group, room and icon are carried over.
     */
    fun createLightOutDto(wizLightEntity: WizLightEntity): LightOutDto {
        return LightOutDto(wizLightEntity.macAddress ?: "").apply {
            wizLightEntity.name?.let { name = it }
            wizLightEntity.group?.let {
                // A group or room without an id leaves the dto's default in place. Ids are
                // narrowed to Int for the dto.
                if (it.id != null)
                    group_id = it.id?.toInt()
            }
            wizLightEntity.room?.let {
                if (it.id != null)
                    room_id = it.id!!.toInt()
            }
            icon_id = wizLightEntity.iconId
        }
    }

    /**
     * Rebuilds an incoming-style DTO from the entity: the id, the group id (null when there is no
     * group) and the current state, including the scene id.
     */
    fun createLightInDto(wizLightEntity: WizLightEntity): LightInDto {
        return LightInDto().apply {
            id = wizLightEntity.id
            group_id = wizLightEntity.group?.id?.toInt();
            current_state = LightCurrentStatusInDto().apply {
                r = wizLightEntity.r
                g = wizLightEntity.g
                b = wizLightEntity.b
                cw = wizLightEntity.cw
                ww = wizLightEntity.ww
                // A null scene gives a null sceneId. If this dto were merged, the color step would
                // then treat it as COLOR.
                sceneId = wizLightEntity.scene?.id
                speed = wizLightEntity.playingSpeed
                // The stored color temperature goes back into current_state.temperature, the same
                // field merge reads it from.
                temperature = wizLightEntity.colorTemperature
                dimming = wizLightEntity.dimming
                ratio = wizLightEntity.ratio
                fanSpeed = wizLightEntity.fanSpeed
                fanMode = wizLightEntity.fanMode
                fanState = wizLightEntity.fanState
                fanRevrs = wizLightEntity.fanRevrs
                // The status is read from current_state, matching where merge takes it from.
                status = wizLightEntity.status
            }
        }
    }
}
