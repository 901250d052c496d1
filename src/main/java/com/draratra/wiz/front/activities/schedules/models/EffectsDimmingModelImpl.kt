/*
 * Supplies scene, mode, dimming and intent for either a schedule being created or an existing one,
 * chosen by isCreate. In create mode, every read and write goes through the shared
 * CreateScheduleEventCache.wizAlarmEntity, so writes do nothing while that entity is null. In edit
 * mode, values come from concernedObject, and setting a scene list item saves through
 * ScheduleFactory. The intent comes from the static scene and a dimming toggle, and a stored
 * intent replaces it.
 */
package com.draratra.wiz.front.activities.schedules.models

import com.draratra.wiz.communication.dto.factories.ScheduleFactory
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.interfaces.HasDimming
import com.draratra.wiz.data.interfaces.HasMode
import com.draratra.wiz.data.interfaces.HasScene
import com.draratra.wiz.data.interfaces.HasScheduleIntent
import com.draratra.wiz.data.interfaces.HasScheduleSceneListItem
import com.draratra.wiz.data.interfaces.HasStatus
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.managers.HomeManager

/**
 * The type bounds make the casts to HasScheduleSceneListItem safe to rely on. Edit mode also needs
 * concernedObject to be a WizAlarmEntity.
 */
@Suppress("UNCHECKED_CAST")
class EffectsDimmingModelImpl<T: HasMode>(var concernedObject: T, val isCreate: Boolean) : EffectsDimmingModel where T: HasScene, T: HasDimming, T: HasStatus, T: HasScheduleIntent, T: HasScheduleSceneListItem {
    override val FULL_DIMMING: Int get() = 100
    override val cachedWizAlarmEntity: WizAlarmEntity? get() = CreateScheduleEventCache.wizAlarmEntity
    override var sceneListItem: SceneListItem?
        get() {
            // Create mode first parses the cached mode string. It falls back to a plain scene item
            // built from the cached scene when there is no mode or parsing gives null.
            return if(isCreate) {
                (
                    CreateScheduleEventCache.wizAlarmEntity?.mode?.let { LightModeArrayHelper.getSceneListItemFromLightModeString(it, HomeManager.currentHomeId) }
                        ?: SceneListItem(SceneOrHeader.SCENE, CreateScheduleEventCache.wizAlarmEntity?.scene)
                )
            }
            else {
                (concernedObject as HasScheduleSceneListItem).scheduleSceneListItem
            }
        }
        set(value) {
            if(isCreate) {
                // Only WizSceneEntity scenes are kept here; any other scene type, or a null value,
                // clears the cached scene.
                CreateScheduleEventCache.wizAlarmEntity?.scene = value?.scene as? WizSceneEntity
                // A cached mode string gets the same scene, so the getter reads the new value.
                CreateScheduleEventCache.wizAlarmEntity?.mode?.let {
                    val listItem: SceneListItem? = LightModeArrayHelper.getSceneListItemFromLightModeString(it, HomeManager.currentHomeId)
                    listItem?.scene = value?.scene
                    CreateScheduleEventCache.wizAlarmEntity?.mode = LightModeArrayHelper.getLightModeJson(listItem).toString()
                }
            }
            else {
                // Edit mode writes only when the schedule already has a mode string; otherwise
                // nothing is saved.
                val wizAlarmEntity = (concernedObject as WizAlarmEntity)
                val dto = ScheduleFactory.createScheduleInDto(wizAlarmEntity)
                val lightMode = concernedObject.mode
                if (lightMode != null) {
                    val listItem: SceneListItem? = LightModeArrayHelper.getSceneListItemFromLightModeString(lightMode, HomeManager.currentHomeId)
                    listItem?.scene = value?.scene
                    dto.mode = LightModeArrayHelper.getLightModeJson(listItem)
                    // The id is set so the merge updates this schedule; the entity returned by the
                    // merge is not kept.
                    dto.id = (concernedObject as WizAlarmEntity).id
                    ScheduleFactory.mergeAndUpdateOnRealmThreadPool(dto) as WizAlarmEntity
                }
            }
        }

    override val lightMode: IStaticScene? get() {
        return when (isCreate) {
            true -> CreateScheduleEventCache.wizAlarmEntity?.scene?.staticScene
            false -> concernedObject.scene?.staticScene
        }
    }
    override val mode: String? get() {
        return when(isCreate) {
            true -> CreateScheduleEventCache.wizAlarmEntity?.mode
            false -> concernedObject.mode
        }
    }

    /**
     * ON, OFF and BRIGHTNESS_ONLY map directly; any other or missing scene depends on
     * isDimmingChecked. For example, a null scene with the box checked gives
     * ON_WITH_DIMMING_AND_MODE.
     */
    override fun intent(isDimmingChecked: Boolean): ScheduleIntent {
        var returnedIntent: ScheduleIntent = when(lightMode) {
            StaticScene.ON -> ScheduleIntent.ON_ONLY
            StaticScene.OFF -> ScheduleIntent.OFF
            StaticScene.BRIGHTNESS_ONLY -> ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE
            else -> if(isDimmingChecked) ScheduleIntent.ON_WITH_DIMMING_AND_MODE else ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE
        }

        // A stored intent overrides the one derived from the light mode
        (when(isCreate) {
            // With no cached entity in create mode, the derived intent is returned as is.
            true -> (CreateScheduleEventCache.wizAlarmEntity ?: return returnedIntent).`_intent`
            false -> concernedObject.`_intent`
        })?.let {
            returnedIntent = it
        }
        return returnedIntent
    }

    /**
     * Falls back to FULL_DIMMING (100) when no dimming is stored, so this getter never yields
     * null.
     */
    override val dimming: Int? get() = when(isCreate) {
        true -> CreateScheduleEventCache.wizAlarmEntity?.dimming ?: FULL_DIMMING
        false -> (concernedObject as? HasDimming)?.dimming ?: FULL_DIMMING
    }

    /**
     * The intent is computed from the given item, not from cached state. The scene, the intent id
     * and the mode JSON are each skipped while the cache entity is null.
     */
    override fun cache(sceneListItem: SceneListItem, newToggleValue: Boolean) {
        CreateScheduleEventCache.wizAlarmEntity?.intent = getIntentFromSceneListItemAndDimming(sceneListItem, newToggleValue).id
        CreateScheduleEventCache.wizAlarmEntity?.scene = (sceneListItem.scene?.let {
            if (it is WizSceneEntity)
                return@let it
            return@let null
        })
        CreateScheduleEventCache.wizAlarmEntity?.mode = LightModeArrayHelper.getLightModeJson(sceneListItem).toString()
    }

    /**
     * Uses the same mapping as intent(), but reads the scene from the given item and ignores any
     * stored intent.
     */
    override fun getIntentFromSceneListItemAndDimming(sceneListItem: SceneListItem, newHasDimmingToggleValue: Boolean): ScheduleIntent {
        return when(sceneListItem.scene?.staticScene) {
            StaticScene.ON -> ScheduleIntent.ON_ONLY
            StaticScene.OFF -> ScheduleIntent.OFF
            StaticScene.BRIGHTNESS_ONLY -> ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE
            else -> if(newHasDimmingToggleValue) ScheduleIntent.ON_WITH_DIMMING_AND_MODE else ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE
        }
    }
}
