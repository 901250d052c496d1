/*
 * Merges an incoming moment-light DTO into its stored entity. Each field the DTO carries is
 * copied, and scene, moment and group ids are turned into entities through the app's DAOs.
 * Explicit color values cancel any scene id. After copying, the light's product type can replace
 * the scene with a fixed one. The Boolean result tells the caller whether the entity was changed.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.MomentLightInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.entities.getMultipleLightType
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.enums.types.StaticScene

object MomentsLightFactory : IFactory<MomentLightInDto, WizMomentLightEntity> {
    /**
     * Returns false only when every DTO field is null and the product type forces no scene.
     */
    override fun merge(entity: WizMomentLightEntity, dto: MomentLightInDto): Boolean {
        var notNull = false
        // An id is taken only while the entity has none, so merging never overwrites an existing
        // id.
        if (dto.id != null && entity.id == null) {
            entity.id = dto.id
            notNull = true
        }
        if (dto.r != null) {
            entity.r = dto.r
            notNull = true
        }
        if (dto.g != null) {
            entity.g = dto.g
            notNull = true
        }
        if (dto.b != null) {
            entity.b = dto.b
            notNull = true
        }
        if (dto.cw != null) {
            entity.cw = dto.cw
            notNull = true
        }
        if (dto.ww != null) {
            entity.ww = dto.ww
            notNull = true
        }
        // Temperature, ratio, dimming and status come from the nested current_state, so a DTO
        // without current_state leaves them unchanged.
        if (dto.current_state?.temperature != null) {
            entity.temperature = dto.current_state?.temperature
            notNull = true
        }
        if (dto.current_state?.ratio != null) {
            entity.ratio = dto.current_state?.ratio
            notNull = true
        }
        if (dto.speed != null) {
            entity.playingSpeed = dto.speed
            notNull = true
        }
        if (dto.icon_id != null) {
            entity.iconId = dto.icon_id
            notNull = true
        }

        // Explicit color values take precedence over any scene
        if (dto.r != null || dto.g != null || dto.b != null || dto.cw != null || dto.ww != null || dto.temperature != null) {
            // This writes into the DTO itself. For example, r = 255 with scene_id = 12 makes the
            // lookup below fetch scene id 0. The check reads the top-level dto.temperature, not
            // current_state's.
            dto.scene_id = 0
        }

        if (dto.scene_id != null) {
            // Lookups run with the calling thread's id, and whatever getById returns is stored as
            // the scene.
            entity.scene = Wiz.sceneDao.getById(dto.scene_id!!, Thread.currentThread().id)
            notNull = true
        }
        if (dto.moment_id != null) {
            entity.moment = Wiz.momentDao.getById(dto.moment_id!!, Thread.currentThread().id)
            notNull = true
        }
        if (dto.light_id != null) {
            entity.light_id = dto.light_id
            notNull = true
        }
        if (dto.current_state?.dimming != null) {
            entity.dimming = dto.current_state?.dimming
            notNull = true
        }
        if (dto.group_id != null) {
            entity.group = Wiz.momentGroupDao.getById(dto.group_id!!, Thread.currentThread().id)
            notNull = true
        }
        if (dto.current_state?.status != null) {
            entity.status = dto.current_state?.status
            notNull = true
        }
        if (dto.typeId != null) {
            entity.typeId = dto.typeId
            notNull = true
        }
        if (dto.modelId != null) {
            entity.modelId = dto.modelId
            notNull = true
        }

        // Force a scene the product type can actually show
        val multipleLightType: MultipleLightType = listOf(entity.entityType).getMultipleLightType()
        if (!multipleLightType.isDimmableProduct() && !multipleLightType.isDimmerSwitch()) {
            // Types that are neither dimmable nor dimmer switches are forced to ON only when they
            // are on/off-only; other such types keep their scene.
            if (multipleLightType.isOnOffOnlyProduct()) {
                entity.scene = Wiz.sceneDao.getById(StaticScene.ON.typeId)
                return true
            }
        } else {
            // A null scene fails the valid-id test, and any non-zero temperature forces WHITE too.
            // For example, a dimmable light with temperature 2700 gets WHITE even with a valid
            // scene. Forcing returns true even if nothing was copied.
            if (!WizSceneEntity.DWValidSceneIds.contains(entity.scene?.id) || (entity.temperature != null && entity.temperature != 0)) {
                entity.scene = Wiz.sceneDao.getById(StaticScene.WHITE.typeId)
                return true
            }
        }
        return notNull
    }

    override val entityClass: Class<WizMomentLightEntity>
        get() = WizMomentLightEntity::class.java
    override val dao: AbsBaseDao<WizMomentLightEntity>
        get() = Wiz.momentLightDao
}
