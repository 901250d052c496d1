/*
 * Describes what an event does when it fires, chosen by typeId: apply a light mode, run a moment,
 * or turn the light off. From that one value the interface derives an icon, a display name, an
 * outgoing DTO and a selectable dialog item. The icon, the name and the two cursor flags read the
 * global HomeManager.currentHomeId, so their results depend on which home is current when they are
 * read. toEventActionOutDto reads the cursor flags, which go through toSelectedSceneListItem. For
 * light modes, the icon and the name also require mode to be non-null.
 */
package com.draratra.wiz.data.interfaces

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.EventActionOutDto
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.colors.ColorsUtils
import com.draratra.wiz.utils.extensions.getClosestColorName
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.getTemperatureName

interface IEventAction {

    // region Properties
    var mode: String?
    var fallback: Int?
    var dimming: Int?
    var speed: Int?
    var typeId: Int?
    var momentId: Int?
    // endregion

    // region Derived
    val eventActionSpeedEnabled: Boolean get() {
        // The speed setting counts as enabled only when the selected item carries a scene whose
        // speedCursorEnabled is true. A moment item has no scene, and a missing mode or an unknown
        // type gives no item, so all of these give false.
        return this.toSelectedSceneListItem(HomeManager.currentHomeId)?.scene?.speedCursorEnabled ?: false
    }

    val eventActionBrightnessEnabled: Boolean get() {
        // Same rule as the speed flag, but using dimmingCursorEnabled. toEventActionOutDto relies
        // on this flag to decide whether dimming is sent at all.
        return this.toSelectedSceneListItem(HomeManager.currentHomeId)?.scene?.dimmingCursorEnabled ?: false
    }

    val lightModeStringIfExist: String? get() {
        // Gives the mode string only for light-mode actions; for any other type it returns null
        // even if mode holds a value.
        return if (this.typeId == EventActionType.LIGHTMODE.value) this.mode else null
    }

    /**
     * Picks an icon by action type. Light modes look up their list item through
     * LightModeArrayHelper, and mode is asserted non-null there. Moments and off use fixed
     * resources, and an unknown type gives null.
     */
    fun getEventActionDrawable(multipleLightType: MultipleLightType? = null): Drawable? {
        return when (this.typeId) {
            EventActionType.LIGHTMODE.value -> {
                val sceneListItem = LightModeArrayHelper.getSceneListItemFromLightModeString(this.mode!!, HomeManager.currentHomeId)
                when (sceneListItem?.type) {
                    SceneOrHeader.SCENE -> {
                        // When a multipleLightType is given, the scene supplies a type-specific
                        // small icon; otherwise its default small icon is used. A null id gives no
                        // drawable.
                        val iconResId: Int? = if (multipleLightType != null) sceneListItem?.scene?.getSmallIconByType(multipleLightType) else sceneListItem?.scene?.iconResIdSmall
                        when (iconResId) {
                            null -> {
                                null
                            }
                            else -> {
                                iconResId!!.let {
                                    ResourcesCompat.getDrawable(Wiz.resources, it, null)
                                }
                            }
                        }
                    }
                    SceneOrHeader.SAVED_COLOR -> {
                        // A saved colour tints the shared blend drawable after addOpaqueAlpha
                        // makes it opaque. This branch returns whatever the tinting extension
                        // returns, and a null colour gives null.
                        sceneListItem.color?.let { colorInt ->
                            ColorsUtils.addOpaqueAlpha(colorInt).let { colorInt_ ->
                                val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                                drawable?.setColorWithRespectToAndroidVersion(colorInt_)
                            }
                        }
                    }
                    SceneOrHeader.SAVED_CUSTOM_WHITE -> {
                        sceneListItem.customWhite?.let { customWhiteSceneEntity ->
                            val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                            // A custom white tints the same blend drawable with the display colour
                            // of a ColorWithWhite built from its temperature. If no temperature is
                            // set, the result is null.
                            customWhiteSceneEntity.colorTemperature?.let { temperature ->
                                drawable?.setColorWithRespectToAndroidVersion(ColorWithWhite(temperature).displayColor())
                            }
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
            EventActionType.MOMENT.value -> {
                // Every moment shows the same menu icon, whichever moment is referenced.
                ResourcesCompat.getDrawable(Wiz.resources, R.drawable.menu_moment, null)
            }
            EventActionType.OFF.value -> {
                ResourcesCompat.getDrawable(Wiz.resources, StaticScene.OFF.iconResIdSmall, null)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Name shown for the action. The custom light point label is the catch-all: it covers unknown
     * types, unmatched item kinds, scenes not found in StaticScene, and black saved colours.
     */
    val eventActionName: String? get() {
        return when (this.typeId) {
            EventActionType.LIGHTMODE.value -> {
                val sceneListItem = LightModeArrayHelper.getSceneListItemFromLightModeString(this.mode!!, HomeManager.currentHomeId)
                when (sceneListItem?.type) {
                    SceneOrHeader.SCENE -> {
                        sceneListItem.scene?.let {
                            when (it.id) {
                                null -> {
                                    null
                                }
                                else -> {
                                    // Scene ids that StaticScene does not recognise are treated as
                                    // custom and get the generic label.
                                    val gotWizStaticScene = StaticScene.getFromId(it.id!!)
                                    when (gotWizStaticScene) {
                                        null -> {
                                            Wiz.getString(R.string.Circadian_Custom_Light_Point_Label)
                                        }
                                        else -> {
                                            Wiz.getString(gotWizStaticScene.stringResId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    SceneOrHeader.SAVED_COLOR -> {
                        sceneListItem.color?.let { color ->
                            val intR = color.red
                            val intG = color.green
                            val intB = color.blue

                            // A colour whose channels are all 0 is labelled as custom instead of
                            // named. Any other colour is packed with Color.rgb; for example,
                            // channels 255, 0, 0 give an opaque red int that getClosestColorName
                            // turns into a colour name.
                            when {
                                (intR == 0 && intG == 0 && intB == 0) -> {
                                    Wiz.getString(R.string.Circadian_Custom_Light_Point_Label)
                                }
                                else -> {
                                    val rgb = Color.rgb(color.red!!, color.green!!, color.blue!!)
                                    rgb.getClosestColorName(Wiz.application.context)
                                }
                            }
                        }
                    }
                    SceneOrHeader.SAVED_CUSTOM_WHITE -> {
                        sceneListItem.customWhite?.let { saveCustomWhite ->
                            saveCustomWhite.colorTemperature?.let { temperature ->
                                temperature.getTemperatureName(Wiz.application.context)
                            }
                        }
                    }
                    else -> {
                        Wiz.getString(R.string.Circadian_Custom_Light_Point_Label)
                    }
                }
            }
            EventActionType.MOMENT.value -> {
                // If the DAO finds no moment for momentId, the generic sequential moment prefix is
                // used as the name.
                Wiz.momentDao.getById(momentId)?.name ?: Wiz.getString(R.string.Moments_Sequential_Name_Prefix)
            }
            EventActionType.OFF.value -> {
                Wiz.getString(R.string.Scene_Name_Off)
            }
            else -> {
                Wiz.getString(R.string.Circadian_Custom_Light_Point_Label)
            }
        }
    }
    // endregion

    // region Functions
    fun toEventActionOutDto(): EventActionOutDto? {
        // Builds the DTO sent for this action. Light modes send the mode parsed into an int array,
        // moments send only their id, off sends only the type, and unknown types give null.
        return when (typeId) {
            EventActionType.LIGHTMODE.value -> {
                // When fallback equals 1, only type, fallback and mode are sent. Otherwise dimming
                // and speed are added only if the matching cursor is enabled, defaulting to 100
                // when unset. For example, dimming null with brightness enabled sends 100, while
                // dimming 40 with brightness disabled sends null.
                when (fallback) {
                    1 -> {
                        EventActionOutDto(
                            type = typeId,
                            fallback = fallback,
                            mode = mode?.parseIntArrayStringToArrayInt()
                        )
                    }
                    else -> {
                        EventActionOutDto(
                            type = typeId,
                            dimming = eventActionBrightnessEnabled.let { if (it) dimming ?: 100 else null },
                            fallback = fallback,
                            mode = mode?.parseIntArrayStringToArrayInt(),
                            speed = eventActionSpeedEnabled.let { if (it) speed ?: 100 else null }
                        )
                    }
                }
            }
            EventActionType.MOMENT.value -> {
                EventActionOutDto(
                    type = typeId,
                    momentId = momentId
                )
            }
            EventActionType.OFF.value -> {
                EventActionOutDto(
                    type = typeId
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Maps the action to the dialog item that should appear selected. Unlike the icon and the
     * name, light modes here go through getSceneListItemFromStringFavorite with the caller's home
     * id. A null mode gives null.
     */
    fun toSelectedSceneListItem(currentHomeId: Int): SceneListItem? {
        return when (this.typeId) {
            EventActionType.LIGHTMODE.value -> {
                this.mode?.let { getSceneListItemFromStringFavorite(it, currentHomeId) }
            }
            EventActionType.MOMENT.value -> {
                // This item carries only the moment id and no scene, so both cursor flags read
                // false for moments.
                SceneListItem(
                    type = SceneOrHeader.MOMENT,
                    momentId = this.momentId
                )
            }
            EventActionType.OFF.value -> {
                // Off is represented by the stored OFF scene fetched from sceneDao, so its cursor
                // flags come from that entity.
                SceneListItem(
                    type = SceneOrHeader.SCENE,
                    scene = Wiz.sceneDao.getSceneBySceneType(staticScene = StaticScene.OFF)
                )
            }
            else -> {
                null
            }
        }
    }

    // endregion
}
