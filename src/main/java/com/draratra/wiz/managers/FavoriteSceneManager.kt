/*
 * Turns displayable state into JSON arrays with fixed slots. Each array holds the color
 * temperature, the scene id and the red, green, blue, cold-white and warm-white channels at the
 * positions given by LightModeArrayHelper. The list form wraps one such array per displayable.
 */
package com.draratra.wiz.managers

import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.helpers.LightModeArrayHelper

object FavoriteSceneManager {
    fun createFavoriteSceneWithDisplayable(displayable: Displayable): JsonArray {
        // The slots are pre-filled with placeholder numbers because JsonArray.set only replaces
        // existing elements. The positional writes below would throw on an empty array.
        val array = JsonArray()

        // initialize the array.
        for (i in 0..LightModeArrayHelper.FAVORITE_ARRAY_SIZE)  array.add(i)

        val colorWithWhite = displayable.curColorWithWhite
        // With no current color, the temperature and every channel fall back to 0. A missing scene
        // stores -2 at POSITION_SCENE.
        array[LightModeArrayHelper.POSITION_TEMP] = JsonPrimitive(colorWithWhite?.colorTemperature ?: 0)
        array[LightModeArrayHelper.POSITION_SCENE] = JsonPrimitive(displayable.curScene?.id ?: -2)
        array[LightModeArrayHelper.POSITION_R] = JsonPrimitive(colorWithWhite?.r ?: 0)
        array[LightModeArrayHelper.POSITION_G] = JsonPrimitive(colorWithWhite?.g ?: 0)
        array[LightModeArrayHelper.POSITION_B] = JsonPrimitive(colorWithWhite?.b ?: 0)
        array[LightModeArrayHelper.POSITION_CW] = JsonPrimitive(colorWithWhite?.cw ?: 0)
        array[LightModeArrayHelper.POSITION_WW] = JsonPrimitive(colorWithWhite?.ww ?: 0)

        return array
    }

    /**
     * The outer array keeps the input order, and an empty list gives an empty array.
     */
    fun createFavoriteSceneWithDisplayables(displayables: List<Displayable>): JsonArray {
        val outerArray = JsonArray()
        displayables.forEach {
            outerArray.add(createFavoriteSceneWithDisplayable(it))
        }

        return outerArray
    }
}
