/*
 * Merges an incoming legacy light report into a stored light entity and reports whether anything
 * changed. The object serves as the light factory: it exposes the light DAO and entity class, and
 * `merge` does all its work inside `performOnRealmThreadAndReturnResult`. Related objects (home,
 * scene, room, group) are looked up through their DAOs, using the current thread id where one is
 * passed. Plain fields are copied only when the DTO value is non-null and differs from the entity.
 * The order of steps matters: the scene id is normalized first, and the scene, dimmable and color
 * steps all read that rewritten id.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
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

object LightFactoryLegacy: IFactory<LightInDtoLegacy, WizLightEntity> {
    /**
     * Resolved from `Wiz.lightDao` on every access rather than stored in the object.
     */
    override val dao: AbsBaseDao<WizLightEntity> get() {
        return Wiz.lightDao
    }

    /**
     * Each block sets `updated` when it changes the entity, and that flag is the closure's result;
     * if the realm call yields null, the `?: false` at the end makes the method return false.
     */
    override fun merge(wizLightEntity: WizLightEntity, dto: LightInDtoLegacy) = Store.instance.performOnRealmThreadAndReturnResult {
        var updated = false
        // updating id
        if(dto.id != null && wizLightEntity.id == null) {
            wizLightEntity.id = dto.id
            updated = true
        }

        if(dto.homeId != null && dto.homeId != wizLightEntity.home?.id) {
            // If no home is found for this id, the entity keeps its old home and this block does
            // not mark it updated.
            val home = Wiz.homeDao.getById(dto.homeId!!, Thread.currentThread().id)
            if (home != null) {
                wizLightEntity.home = home
                updated = true
            }
        }

        // update current scene
        wizLightEntity.typeId?.let { typeId ->
            wizLightEntity.colorTemperature?.let { colorTemperature ->
                dto.currentScene?.id?.let { sceneId ->
                    if (LightType.isMapToWhiteScene(typeId, sceneId, colorTemperature)) {
                        // This rewrites the DTO's scene id in place. Every later step (scene
                        // lookup, dimmable fallback, `isColor`) therefore sees the white scene.
                        // The test uses the entity's stored color temperature, not the DTO's.
                        dto.currentScene?.id = StaticScene.WHITE.typeId
                    }
                }
            }
        }

        // A null `isConnected` counts as connected; only an explicit false blocks the change. A
        // color-scene report with `allColorFieldsZero` is also skipped, so it does not switch the
        // scene.
        if(dto.currentScene?.id!= null && dto.currentScene?.id != wizLightEntity.scene?.id && dto.isConnected != false && !(dto.currentScene?.id == StaticScene.COLOR.typeId && dto.allColorFieldsZero)) {
            val scene = Wiz.sceneDao.getById(dto.currentScene?.id, Thread.currentThread().id)
            if (scene != null) {
                wizLightEntity.scene = scene
                // Moving to any scene other than the color scene clears the stored color channels
                // and temperature. The color block below can then only restore them when the DTO
                // scene id is null or the color scene.
                if (scene != StaticScene.COLOR.certainScene) {
                    wizLightEntity.setColor(0, 0, 0, 0, 0)
                    wizLightEntity.colorTemperature = 0
                }
                updated = true
            }
        }

        // update white scene
        if (listOf(LightType.getById(dto.type ?: 0)).getMultipleLightType().isDimmableProduct()) {
            val tempScene = dto.temperature?.let {
                Wiz.sceneDao.getById(StaticScene.WHITE.typeId)
            } ?: run {
                val sceneId = dto.currentScene?.id
                val scene = Wiz.sceneDao.getById(sceneId)
                // only scenes listed as valid for dimmable lights are kept, otherwise fall back to white
                (if (WizSceneEntity.DWValidSceneIds.firstOrNull { id -> sceneId == id } == null) null else scene)
                    ?: Wiz.sceneDao.getById(StaticScene.WHITE.typeId)
            }
            // Compared with `!=`, so this uses the entity's `equals`.
            if(tempScene != null && tempScene != wizLightEntity.scene) {
                wizLightEntity.scene = tempScene
                updated = true
            }
        }

        /** update room
         *  if the current dto doesn't have any roomId set and the light already has a room
         *  it will ignore this block and don't change anything
         */
        if (!(dto.roomId == -1 && wizLightEntity.room==null) && dto.roomId != null && dto.roomId != wizLightEntity.room?.id) {
            if (dto.roomId == -1) {
                wizLightEntity.room = null
                updated = true
            } else {
                val room = Wiz.roomDao.getById(dto.roomId!!, Thread.currentThread().id)
                if (room != null) {
                    wizLightEntity.room = room
                    updated = true
                }
            }
        }

        /** update group
         *  if the current dto doesn't have any groupId set and the light already has a group
         *  it will ignore this block and don't change anything
         */
        if (!(dto.groupId == -1 && wizLightEntity.group==null) && dto.groupId != null && dto.groupId != wizLightEntity.group?.id) {
            if (dto.groupId == -1) {
                wizLightEntity.group = null
                updated = true
            } else {
                val group = Wiz.groupDao.getById(dto.groupId!!, Thread.currentThread().id)
                if (group != null) {
                    wizLightEntity.group = group
                    updated = true
                }
            }
        }

        if(dto.modelId != null && dto.modelId != wizLightEntity.modelId) {
            wizLightEntity.modelId = dto.modelId
            updated = true
        }

        // `dto.type` was already read by the dimmable check above, before this line stores it on
        // the entity.
        if(dto.type != null && wizLightEntity.typeId != dto.type) {
            wizLightEntity.typeId = dto.type
            updated = true
        }

        if(dto.macAddress != null && dto.macAddress != wizLightEntity.macAddress) {
            wizLightEntity.macAddress = dto.macAddress
            updated = true
        }

        if(dto.ip != null && dto.ip != wizLightEntity.ip) {
            wizLightEntity.ip = dto.ip
            updated = true
        }

        if(dto.name != null && dto.name != wizLightEntity.name) {
            wizLightEntity.name = dto.name
            updated = true
        }

        if(dto.displayOrder != null && dto.displayOrder != wizLightEntity.displayOrder) {
            wizLightEntity.displayOrder = dto.displayOrder
            updated = true
        }

        if(dto.startupMode != null && dto.startupMode != wizLightEntity.startupMode) {
            wizLightEntity.startupMode = dto.startupMode
            updated = true
        }

        if(dto.fadeInTempo != null && dto.fadeInTempo != wizLightEntity.fadeInTempo) {
            wizLightEntity.fadeInTempo = dto.fadeInTempo
            updated = true
        }

        if(dto.fadeOutTempo != null && dto.fadeOutTempo != wizLightEntity.fadeOutTempo) {
            wizLightEntity.fadeOutTempo = dto.fadeOutTempo
            updated = true
        }

        if(dto.fadeNightEnable != null && dto.fadeNightEnable != wizLightEntity.fadeNightEnable) {
            wizLightEntity.fadeNightEnable = dto.fadeNightEnable
            updated = true
        }

        if(dto.isHomeLocked != null && dto.isHomeLocked != wizLightEntity.isHomeLocked)  {
            wizLightEntity.isHomeLocked = dto.isHomeLocked
            updated = true
        }

        if(dto.isConnected!=null && dto.isConnected != wizLightEntity.isConnected)  {
            wizLightEntity.isConnected = dto.isConnected
            updated = true
        }

        if(dto.status!=null && dto.status != wizLightEntity.status) {
            wizLightEntity.status = dto.status
            updated = true
        }

        // Both `status` and `state` write the entity's `status`. Because `state` is applied
        // second, it wins. Example: status 1 and state 2 leave status 2, with `updated` true.
        if(dto.state!=null && dto.state != wizLightEntity.status) {
            wizLightEntity.status = dto.state
            updated = true
        }



        // update color
        val isColor = (dto.currentScene?.id ?: StaticScene.COLOR.typeId) == StaticScene.COLOR.typeId &&
                !dto.allColorFieldsZero &&
                dto.isConnected != false

        // `isColor` treats a missing scene id as the color scene. The comparison builds
        // `ColorWithWhite` values with nulls read as 0 and saturation derived from RGB. The copy
        // below, however, writes the raw DTO values, so a null channel in the DTO is stored as
        // null.
        if (isColor) {
            val inColor = ColorWithWhite(dto.r ?: 0, dto.g ?: 0, dto.b ?: 0, dto.cw ?: 0, dto.ww ?: 0, ColorWithWhite.saturationFromRGB(dto.r ?: 0, dto.g ?: 0, dto.b ?: 0),dto.temperature ?: 0)
            val entityColor = ColorWithWhite(wizLightEntity.r ?: 0, wizLightEntity.g ?: 0, wizLightEntity.b ?: 0, wizLightEntity.cw ?: 0, wizLightEntity.ww ?: 0, ColorWithWhite.saturationFromRGB(wizLightEntity.r ?: 0, wizLightEntity.g ?: 0, wizLightEntity.b ?: 0),wizLightEntity.colorTemperature ?: 0)
            if (inColor != entityColor) {
                wizLightEntity.r = dto.r
                wizLightEntity.g = dto.g
                wizLightEntity.b = dto.b
                wizLightEntity.cw = dto.cw
                wizLightEntity.ww = dto.ww
                wizLightEntity.colorTemperature = dto.temperature
                updated = true
            }
        }

        if(dto.dimming != null && dto.dimming != wizLightEntity.dimming) {
            wizLightEntity.dimming = dto.dimming
            updated = true
        }

        if(dto.ratio != null && dto.ratio != wizLightEntity.ratio) {
            wizLightEntity.ratio = dto.ratio
            updated = true
        }

        // updating fan details
        if(dto.fanSpeed != null && dto.fanSpeed != wizLightEntity.fanSpeed) {
            wizLightEntity.fanSpeed = dto.fanSpeed
            updated = true
        }

        if(dto.fanState != null && dto.fanState != wizLightEntity.fanState) {
            wizLightEntity.fanState = dto.fanState
            updated = true
        }

        if(dto.fanMode != null && dto.fanMode != wizLightEntity.fanMode) {
            wizLightEntity.fanMode = dto.fanMode
            updated = true
        }

        if(dto.fanRevrs != null && dto.fanRevrs != wizLightEntity.fanRevrs) {
            wizLightEntity.fanRevrs = dto.fanRevrs
            updated = true
        }

        if(dto.playingStatus != null && dto.playingStatus != wizLightEntity.playingStatus) {
            wizLightEntity.playingStatus = dto.playingStatus
            updated = true
        }
        if(dto.playingSpeed != null && dto.playingSpeed != wizLightEntity.playingSpeed) {
            wizLightEntity.playingSpeed = dto.playingSpeed
            updated = true
        }

        // `speed` also writes `playingSpeed`. It runs after `playingSpeed`, so it wins when both
        // are present and differ.
        if(dto.speed != null && dto.speed != wizLightEntity.playingSpeed) {
            wizLightEntity.playingSpeed = dto.speed
            updated = true
        }

        if(dto.fwUpdateStatus != null && dto.fwUpdateStatus != wizLightEntity.fwUpdateStatus) {
            wizLightEntity.fwUpdateStatus = dto.fwUpdateStatus
            updated = true
        }

        if(dto.fwVersion != null && dto.fwVersion != wizLightEntity.fwVersion) {
            wizLightEntity.fwVersion = dto.fwVersion
            updated = true
        }

        // `lock` writes the same `isHomeLocked` field as the earlier block, and being later, it
        // takes precedence.
        if(dto.lock != null && dto.lock != wizLightEntity.isHomeLocked) {
            wizLightEntity.isHomeLocked = dto.lock
            updated = true
        }

        if(dto.iconId != null && dto.iconId != wizLightEntity.iconId) {
            wizLightEntity.iconId = dto.iconId
            updated = true
        }

        // rssi is only updated when it changes by more than 10
        if(dto.rssi != null && abs(abs(wizLightEntity.rssi ?: 0) - abs(dto.rssi ?: 0)) > 10) {
            // The test compares magnitudes, so sign is ignored. Example: stored -60 and incoming
            // -72 give 12, which updates; incoming -65 gives 5, which is ignored; 60 against -60
            // gives 0. A null stored value counts as 0.
            wizLightEntity.rssi = dto.rssi
            updated = true
        }

        if(dto.mqttReconnectCount != null && dto.mqttReconnectCount != wizLightEntity.mqttReconnectCount) {
            wizLightEntity.mqttReconnectCount = dto.mqttReconnectCount
            updated = true
        }

        if(dto.wifiReconnectCount != null && dto.wifiReconnectCount != wizLightEntity.wifiReconnectCount) {
            wizLightEntity.wifiReconnectCount = dto.wifiReconnectCount
            updated = true
        }

        if(dto.localSsid != null && dto.localSsid != wizLightEntity.localSsid) {
            wizLightEntity.localSsid = dto.localSsid
            updated = true
        }

        if(dto.mqttCd != null && dto.mqttCd != wizLightEntity.mqttCd) {
            wizLightEntity.mqttCd = dto.mqttCd
            updated = true
        }

        // Unlike the other fields, the timestamp is written whenever present, even if unchanged.
        // So any DTO carrying a timestamp makes the result true.
        if (dto.timestamp != null) {
            wizLightEntity.timestamp = dto.timestamp!!
            updated = true
        }

        // The labeled return exits the realm lambda, not `merge` itself.
        return@performOnRealmThreadAndReturnResult updated
    } ?: false

    /**
     * The Java class of the entity, supplied for the `IFactory` contract.
     */
    override val entityClass: Class<WizLightEntity> get() = WizLightEntity::class.java

}
