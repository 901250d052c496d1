package com.draratra.wiz.data.helpers

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.ISceneDao
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper.FAVORITE_ARRAY_SIZE
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_B
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_CW
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_G
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_R
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_SCENE
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_TEMP
import com.draratra.wiz.data.helpers.LightModeArrayHelper.POSITION_WW
import com.draratra.wiz.data.interfaces.ISceneEntity
import java.lang.reflect.Type

fun parseJsonArrayToString(jsonArray: JsonArray): String {
    return jsonArray.toString()
}

/**
 * Parses text such as "[1,2,3]" with Gson. Empty input yields null, and malformed text makes Gson
 * throw JsonSyntaxException.
 */
fun String.parseIntArrayStringToArrayInt(): Array<Int>? {
    val type: Type?
            = object : TypeToken<Array<Int>>() {}.type
    return (type ?: return arrayOf<Int>())
        .let { Gson().fromJson<Array<Int>>(this, it) }
}

fun Array<Int>.getParametersFromFavoriteArrayInt() = this.getParametersFromFavoriteArrayInt(
    Wiz.iSceneDao
)

/**
 * Returns (scene, color, temperature) only for arrays of exactly FAVORITE_ARRAY_SIZE. A non-zero
 * scene slot wins, then temperature when all color and white channels are zero, otherwise color.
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
        // Looked up before branching, because the temperature and color results also carry this
        // scene in the first slot.
        val scene = StaticScene.getSceneEntity(
            favoriteColor = this[POSITION_SCENE],
            iSceneDAO = sceneDao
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
            // Both white channels are kept, but maxSaturation is derived from red, green and blue
            // only.
            Triple(
                scene,
                ColorWithWhite(
                    red = this[POSITION_R],
                    green = this[POSITION_G],
                    blue = this[POSITION_B],
                    coldWhite = this[POSITION_CW],
                    warmWhite = this[POSITION_WW],
                    maxSaturation = ColorWithWhite.saturationFromRGB(
                        red = this[POSITION_R],
                        green = this[POSITION_G],
                        blue = this[POSITION_B]
                    )
                ),
                null
            )
        }
    }
} else {
    // Wrong-sized arrays return null here instead of failing on an out-of-range index.
    null
}
