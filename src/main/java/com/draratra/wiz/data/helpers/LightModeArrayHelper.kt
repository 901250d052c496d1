/*
 * Converts the seven-integer JSON light-mode array to and from scene list items, color values and
 * scene entities. The helper object reads arrays either through the Gson tree parser or through
 * the array-string extension at the bottom of the file. getParametersFromFavoriteArrayInt turns a
 * parsed array into a scene, color or temperature triple, and the
 * getSceneListItemFromLightModeString overloads choose a SceneListItem from that triple. Writers
 * start from a fresh zero array and fill in only the slots they own.
 */
package com.draratra.wiz.data.helpers

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.ISceneDao
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizColorSceneEntity
import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.data.helpers.LightModeArrayHelper.FAVORITE_ARRAY_SIZE
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_B
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_CW
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_G
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_R
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_SCENE
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_TEMP
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_WW
import java.lang.reflect.Type

object LightModeArrayHelper {

    /**
     * Slot layout of every light-mode array: 0 scene, 1 to 3 red, green and blue, 4 warm white, 5
     * cool white, 6 temperature.
     */
    val POSITION_SCENE = 0
    val POSITION_R = 1
    val POSITION_G = 2
    val POSITION_B = 3
    val POSITION_WW = 4
    val POSITION_CW = 5
    val POSITION_TEMP = 6

    /**
     * Arrays of any other length are rejected by isFavoritesJsonArrayColorWithWhite and
     * getParametersFromFavoriteArrayInt.
     */
    val FAVORITE_ARRAY_SIZE = 7

    val parser = JsonParser()

    /**
     * Each read builds a new array, so the writers below can set slots without touching a shared
     * instance.
     */
    val FAVORITES_ARRAY_ZERO: JsonArray
        get() {
            val array = JsonArray()
            intArrayOf(0, 0, 0, 0, 0, 0, 0).forEach { array.add(JsonPrimitive(it)) }
            return array
        }

    /**
     * Differs from FAVORITES_ARRAY_ZERO only in the scene slot.
     */
    val FAVORITES_ARRAY_OFF: JsonArray
        get() {
            val array = JsonArray()
            intArrayOf(-3, 0, 0, 0, 0, 0, 0).forEach { array.add(JsonPrimitive(it)) }
            return array
        }

    /**
     * Null input returns null. Example: "[0,255,0,0,10,20,0]" gives r 255, cw 20 and ww 10,
     * because CW is passed before WW.
     */
    fun toColorWithWhite(lightModeArrayString: String?): ColorWithWhite? {
        if (lightModeArrayString == null) return null
        // Text that is not a JSON array makes the parse or asJsonArray throw instead of returning
        // null.
        val jsonArray = parser.parse(lightModeArrayString).asJsonArray
        return if (isFavoritesJsonArrayColorWithWhite(jsonArray)) {
            ColorWithWhite(
                jsonArray[POSITION_R].asInt,
                jsonArray[POSITION_G].asInt,
                jsonArray[POSITION_B].asInt,
                jsonArray[POSITION_CW].asInt,
                jsonArray[POSITION_WW].asInt
            )
        } else null
    }

    /**
     * The scene and temperature slots are ignored, so a scene-only or temperature-only array
     * counts as no color.
     */
    private fun isFavoritesJsonArrayColorWithWhite(array: JsonArray): Boolean {
        return (array.size() == FAVORITE_ARRAY_SIZE) && (
            array[POSITION_R].asInt != 0 ||
            array[POSITION_G].asInt != 0 ||
            array[POSITION_B].asInt != 0 ||
            array[POSITION_CW].asInt != 0 ||
            array[POSITION_WW].asInt != 0
        )
    }

    /**
     * Passes state true, so the result never short-circuits to OFF, and uses the application's
     * scene DAO.
     */
    fun getSceneListItemFromLightModeString(lightModeString: String, currentHomeId: Int): SceneListItem? {
        return getSceneListItemFromLightModeString(true, lightModeString, currentHomeId, Wiz.iSceneDao)
    }

    fun getSceneListItemFromLightModeString(
        state: Boolean?,
        lightModeString: String,
        currentHomeId: Int,
        sceneDao: ISceneDao<ISceneEntity>
    ): SceneListItem? {
        // The string is parsed and resolved before the state check, so malformed text can throw
        // even when state is false.
        val integers = lightModeString.parseIntArrayStringToArrayInt()
        val parameters = if (integers == null) null else integers.getParametersFromFavoriteArrayInt(sceneDao)
        val scene = parameters?.first
        val colorWithWhite = parameters?.second
        val customWhite = parameters?.third

        // Only an explicit false forces OFF; a null state is treated like true.
        if (state == false) {
            return SceneListItem(SceneOrHeader.SCENE, StaticScene.OFF.certainScene)
        }
        // A resolved scene wins unless it is the COLOR scene, which falls through to the color or
        // temperature values.
        if (scene != null && scene != StaticScene.COLOR.certainScene) {
            return SceneListItem(SceneOrHeader.SCENE, scene)
        } else if (colorWithWhite != null) {
            // ColorWithWhite decides whether it is a custom white; if so, only its temperature is
            // kept.
            if (colorWithWhite.isCustomWhite) {

                return SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, WizCustomWhiteSceneEntity(currentHomeId, colorWithWhite.colorTemperature))
            } else {
                return SceneListItem(SceneOrHeader.SAVED_COLOR, WizColorSceneEntity(
                    currentHomeId,
                    colorWithWhite.r,
                    colorWithWhite.g,
                    colorWithWhite.b,
                    colorWithWhite.ww,
                    colorWithWhite.cw,
                    ColorWithWhite.saturationFromRGB(colorWithWhite.r, colorWithWhite.g, colorWithWhite.b)
                ))
            }
        } else if (customWhite != null) {
            // Reached for arrays with a temperature but with no color or white channel set.
            return SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, WizCustomWhiteSceneEntity(currentHomeId, customWhite))
        } else {
            return null
        }
    }

    /**
     * Delegates to the Int overload with the intent's id.
     */
    fun getSceneListItemFromLightModeString(lightModeString: String?, intent: ScheduleIntent, currentHomeId: Int, sceneDao: ISceneDao<ISceneEntity>): SceneListItem? {
        return getSceneListItemFromLightModeString(lightModeString, intent.id, currentHomeId, sceneDao)
    }

    /**
     * The intent decides the result first; the array matters only for the two mode-carrying
     * intents and for the fallback branch.
     */
    fun getSceneListItemFromLightModeString(lightModeString: String?, intent: Int?, currentHomeId: Int, sceneDao: ISceneDao<ISceneEntity>): SceneListItem? {
        // A null string leaves scene, color and temperature all null.
        val integers = if (lightModeString == null) null else lightModeString.parseIntArrayStringToArrayInt()
        val parameters = if (lightModeString == null || integers == null) null else integers.getParametersFromFavoriteArrayInt(sceneDao)
        val scene = parameters?.first
        val colorWithWhite = parameters?.second
        val customWhite = parameters?.third

        // A null intent or an id matching no branch falls to else, which can wrap a null scene.
        return when {
            intent == ScheduleIntent.ON_ONLY.id                        -> { SceneListItem(SceneOrHeader.SCENE, StaticScene.ON.certainScene) }
            intent == ScheduleIntent.OFF.id                            -> { SceneListItem(SceneOrHeader.SCENE, StaticScene.OFF.certainScene) }
            intent == ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE.id ||
            intent == ScheduleIntent.ON_WITH_DIMMING_AND_MODE.id       -> {
                if (scene != null && scene != StaticScene.COLOR.certainScene) {
                    SceneListItem(SceneOrHeader.SCENE, scene)
                } else if (colorWithWhite != null) {
                    if (colorWithWhite.isCustomWhite) {
                        SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, WizCustomWhiteSceneEntity(currentHomeId, colorWithWhite.colorTemperature))
                    } else {
                        SceneListItem(SceneOrHeader.SAVED_COLOR, WizColorSceneEntity(
                            currentHomeId,
                            colorWithWhite.r,
                            colorWithWhite.g,
                            colorWithWhite.b,
                            colorWithWhite.ww,
                            colorWithWhite.cw,
                            ColorWithWhite.saturationFromRGB(colorWithWhite.r, colorWithWhite.g, colorWithWhite.b)
                        ))
                    }
                } else if (customWhite != null) {
                    SceneListItem(SceneOrHeader.SAVED_CUSTOM_WHITE, WizCustomWhiteSceneEntity(currentHomeId, customWhite))
                } else {
                    null
                }
            }
            // Brightness without mode ignores the stored array.
            intent == ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE.id   -> { SceneListItem(SceneOrHeader.SCENE, StaticScene.BRIGHTNESS_ONLY.certainScene) }
            else                                                            -> { SceneListItem(SceneOrHeader.SCENE, scene) }
        }
    }

    /**
     * A null item writes SCENE_NOT_EXISTS to the scene slot and zeros elsewhere; scene, color and
     * temperature are all written when present.
     */
    fun getLightModeJson(sceneListItem: SceneListItem?): JsonArray {
        val scene = sceneListItem?.scene
        val color = sceneListItem?.color
        val temperature = sceneListItem?.customWhite

        // This is a fresh array from the getter, so setting its slots below mutates no shared
        // state.
        val jsonArray = FAVORITES_ARRAY_ZERO
        // Uses the entity id, unlike getLightModeStringFromSceneId, which writes typeId.
        jsonArray[POSITION_SCENE] = JsonPrimitive(scene?.id ?: StaticScene.SCENE_NOT_EXISTS)
        jsonArray[POSITION_R] = JsonPrimitive(color?.red ?: 0)
        jsonArray[POSITION_G] = JsonPrimitive(color?.green ?: 0)
        jsonArray[POSITION_B] = JsonPrimitive(color?.blue ?: 0)
        jsonArray[POSITION_CW] = JsonPrimitive(color?.coolWhiteLevel ?: 0)
        jsonArray[POSITION_WW] = JsonPrimitive(color?.warmWhiteLevel ?: 0)
        jsonArray[POSITION_TEMP] = JsonPrimitive(temperature?.colorTemperature ?: 0)
        return jsonArray
    }

    /**
     * Only the scene slot is filled; all color and temperature slots stay zero.
     */
    fun getLightModeJson(scene: ISceneEntity?): JsonArray {
        val jsonArray = FAVORITES_ARRAY_ZERO
        jsonArray[POSITION_SCENE] = JsonPrimitive(scene?.id ?: StaticScene.SCENE_NOT_EXISTS)
        return jsonArray
    }

    /**
     * The scene slot stays 0, so getParametersFromFavoriteArrayInt will not treat the result as a
     * stored scene.
     */
    fun getLightModeJson(colorWithWhite: ColorWithWhite?): JsonArray {
        val jsonArray = FAVORITES_ARRAY_ZERO
        jsonArray[POSITION_R] = JsonPrimitive(colorWithWhite?.r ?: 0)
        jsonArray[POSITION_G] = JsonPrimitive(colorWithWhite?.g ?: 0)
        jsonArray[POSITION_B] = JsonPrimitive(colorWithWhite?.b ?: 0)
        jsonArray[POSITION_CW] = JsonPrimitive(colorWithWhite?.cw ?: 0)
        jsonArray[POSITION_WW] = JsonPrimitive(colorWithWhite?.ww ?: 0)
        // Temperature is written alongside the channels, so an array can carry both.
        jsonArray[POSITION_TEMP] = JsonPrimitive(colorWithWhite?.colorTemperature ?: 0)
        return jsonArray
    }

    /**
     * The array length is not checked, so an array shorter than seven elements makes indexing
     * throw.
     */
    fun getColorWithWhite(array: JsonArray): ColorWithWhite {
        // A positive temperature takes priority and the color channels are ignored; a zero or
        // negative temperature builds the color from the channels.
        return if (array[POSITION_TEMP].asInt > 0) {
            ColorWithWhite(array[POSITION_TEMP].asInt)
        } else ColorWithWhite(
            array[POSITION_R].asInt,
            array[POSITION_G].asInt,
            array[POSITION_B].asInt,
            array[POSITION_CW].asInt,
            array[POSITION_WW].asInt,
        )
    }

    /**
     * Example: a scene with typeId 5 gives "[5,0,0,0,0,0,0]".
     */
    fun getLightModeStringFromSceneId(scene: IStaticScene?): String? {
        return if (scene == null) {
            null
        } else {
            val jsonArray = FAVORITES_ARRAY_ZERO
            // Slots 1 to 6 are already zero in the fresh array, so the sets below leave the values
            // unchanged.
            jsonArray[POSITION_SCENE] = JsonPrimitive(scene.typeId)
            jsonArray[POSITION_R] = JsonPrimitive(0)
            jsonArray[POSITION_G] = JsonPrimitive(0)
            jsonArray[POSITION_B] = JsonPrimitive(0)
            jsonArray[POSITION_CW] = JsonPrimitive(0)
            jsonArray[POSITION_WW] = JsonPrimitive(0)
            jsonArray[POSITION_TEMP] = JsonPrimitive(0)
            parseJsonArrayToString(jsonArray)
        }
    }

}

/**
 * Produces compact JSON text such as "[0,255,0,0,0,0,0]".
 */
fun parseJsonArrayToString(jsonArray: JsonArray): String {
    return jsonArray.toString()
}

/**
 * Gson parses the text as a JSON integer array; malformed input throws rather than returning null.
 */
fun String.parseIntArrayStringToArrayInt(): Array<Int>? {
    val type: Type?
            = object : TypeToken<Array<Int>>() {}.type
    // The type token is built from a concrete anonymous subclass, so the empty-array fallback is
    // only a guard against a null type.
    return (type ?: return arrayOf<Int>())
        .let { Gson().fromJson<Array<Int>>(this, it) }
}

/**
 * Same resolution as the overload below, using the application's scene DAO.
 */
fun Array<Int>.getParametersFromFavoriteArrayInt() = this.getParametersFromFavoriteArrayInt(
    Wiz.iSceneDao
)

/**
 * Returns null for any length other than seven; otherwise the triple holds scene, color and
 * temperature, with at most one of color and temperature set.
 */
fun Array<Int>.getParametersFromFavoriteArrayInt(sceneDao: ISceneDao<ISceneEntity>): Triple<ISceneEntity?, ColorWithWhite?, Int?>? = if (this.size == FAVORITE_ARRAY_SIZE) {

    // an array holding only zeros stands for the light being off
    if (this.firstOrNull { it != 0 } == null) {
        Triple(
            sceneDao.getSceneBySceneType(StaticScene.OFF),
            null,
            null
        )
    } else {
        // Resolved even when the scene slot is 0, and carried into the color and temperature
        // triples as well.
        val scene = StaticScene.getSceneEntity(
            typeId = this[POSITION_SCENE],
            sceneDao = sceneDao
        )

        // a stored scene takes precedence over color and temperature
        if (this[POSITION_SCENE] != 0) {
            Triple(
                scene,
                null,
                null
            )

        } else if (arrayOf<Int>(this[POSITION_R], this[POSITION_G], this[POSITION_B],this[POSITION_WW],this[POSITION_CW]).none { it != 0 }) {
            // no color nor white channel set: temperature only
            Triple(
                scene,
                null,
                this[POSITION_TEMP]
            )

        } else {
            // Example: [0,255,0,0,0,0,0] gives a color with r 255 and saturation computed from the
            // red, green and blue values.
            Triple(
                scene,
                ColorWithWhite(
                    r = this[POSITION_R],
                    g = this[POSITION_G],
                    b = this[POSITION_B],
                    cw = this[POSITION_CW],
                    ww = this[POSITION_WW],
                    saturation = ColorWithWhite.saturationFromRGB(
                        r = this[POSITION_R],
                        g = this[POSITION_G],
                        b = this[POSITION_B]
                    )
                ),
                null
            )
        }
    }
} else {
    null
}
