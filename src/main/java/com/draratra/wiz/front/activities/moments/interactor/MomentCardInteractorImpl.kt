/*
 * Turns a moment's stored lights into the small scene icons shown on its card.
 * getMomentLightListByMoment loads the lights of momentEntity, getUniqueSceneList maps each light
 * to a scene item and collapses duplicates, and getSceneIconResource or getColorSceneDrawable then
 * picks an icon for each item based on its light type. momentEntity is the shared state here: both
 * list methods return null until it is set. Resources and the light DAO are read through the Wiz
 * application object.
 */
package com.draratra.wiz.front.activities.moments.interactor

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.LightType
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.getMultipleLightType
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.entities.isTunableWhiteProduct
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.front.activities.moments.adapter.SceneList.MomentSceneListItem
import com.draratra.wiz.front.activities.moments.contracts.MomentCardContract
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion

class MomentCardInteractorImpl : MomentCardContract.Interactor {

    override var momentEntity: WizMomentEntity? = null

    override fun getColorSceneDrawable(color: ColorWithWhite, lightType: LightType?): Drawable? {
        val displayColor = color.displayColor()
        // A null type is treated as NONE and wrapped in a one-element list, so the same
        // multiple-light-type checks used elsewhere can be applied.
        val multipleLightType = listOf(lightType ?: LightType.NONE).getMultipleLightType()

        // Dimmable and dimmer-switch types get the white scene icon, and all other types get the
        // custom blend icon. Either drawable is then tinted with displayColor, or null is returned
        // if it could not be loaded.
        val drawable = if (multipleLightType.isDimmableProduct() || multipleLightType.isDimmerSwitch()) {
            ResourcesCompat.getDrawable(Wiz.resources, StaticScene.WHITE.iconResIdSmall, null)
        } else {
            ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
        }

        return drawable?.setColorWithRespectToAndroidVersion(displayColor)
    }

    override fun getMomentLightListByMoment(): List<WizMomentLightEntity>? =
        momentEntity?.run {
            // Keeps only lights whose current status contains ON or OFF, then orders them by
            // displayOrder.
            Wiz.momentLightDao.getMomentLightByMoment(this).filter {
                it.curStatus.contains(LightStatus.ON) || it.curStatus.contains(LightStatus.OFF)
            }.sortedBy { it.displayOrder }
        }

    override fun getUniqueSceneList(lights: List<WizMomentLightEntity>): List<MomentSceneListItem>? =

        momentEntity?.run {
            // groupBy keys drops equal items and keeps first-occurrence order. distinctBy then
            // keeps the first item for each on/off type id, scene id and colour temperature.
            // Because lightType is not part of that key, two lights in the same scene that differ
            // only in type give one item, carrying the first light's type.
            lights.asSequence().map {
                val lightType = it.entityType
                val multipleLightType = listOf(lightType).getMultipleLightType()

                // A false or null status maps to the OFF item.
                if (it.status == true) {
                    // Colour-scene lights carry their current colour instead of a scene.
                    // On/off-only types show ON whatever scene they hold.
                    if (it.scene?.id == StaticScene.COLOR.typeId) {
                        MomentSceneListItem(it.curColorWithWhite, lightType = lightType)
                    } else if (multipleLightType.isOnOffOnlyProduct()) {
                        MomentSceneListItem(StaticScene.ON, lightType = lightType)
                    } else {
                        MomentSceneListItem(it.scene, lightType = lightType)
                    }
                } else {
                    MomentSceneListItem(StaticScene.OFF, lightType = lightType)
                }
            }.groupBy { it }
                // items are considered the same when on/off scene, scene and color temperature match
                .keys.distinctBy { listOf(it.sceneOnOff?.typeId, it.sceneEntity?.id, it.colorWithWhite?.colorTemperature) }
        }

    override fun getSceneIconResource(
        uniqueMomentScene: List<MomentSceneListItem>,
        momentScene: MomentSceneListItem
    ): Int? {

        // A missing type falls back to NONE.
        val multipleLightType = listOf(momentScene.lightType ?: LightType.NONE).getMultipleLightType()

        // Every item that is not OFF, including ON and colour items, goes through the type checks
        // below.
        if (momentScene.sceneOnOff != StaticScene.OFF) {

            // Tunable white types use the TW variant of the scene icon, and dimmable types use the
            // DW variant. If the scene entity is null, control falls through to the generic
            // lookup.
            if (multipleLightType.isTunableWhiteProduct()) {
                momentScene.sceneEntity?.let {
                    return it.iconResIdSmallTW
                }
            } else if (multipleLightType.isDimmableProduct() || multipleLightType.isDimmerSwitch()) {
                momentScene.sceneEntity?.let { return it.iconResIdSmallDW }
            } else if (multipleLightType.isOnOffOnlyProduct()) {
                // On/off-only types return the on/off scene icon, which is null when sceneOnOff is
                // null.
                return momentScene.sceneOnOff?.iconResIdSmall
            }

            // Reached for types that match no branch, and for tunable or dimmable items with no
            // scene entity, which end up returning null.
            momentScene.sceneEntity?.let { return it.iconResIdSmall }
            return null

        } else {
            // OFF items use the OFF icon regardless of light type.
            return momentScene.sceneOnOff?.iconResIdSmall
        }
    }
}
