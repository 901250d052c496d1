/*
 * Gives a type four favourite-scene slots, each an optional event action entity, and reads them
 * back by slot number 1 to 4. A slot's light-mode string is a JSON integer array. The colour
 * reader parses it through shared helpers, and the temperature reader uses the shared Gson parser.
 * favoriteColorWithWhites combines both readers into one entry per slot.
 */
package com.draratra.wiz.data.interfaces

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizEventActionEntity
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.helpers.getParametersFromFavoriteArrayInt
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt

interface HasFavoriteScenes {
    var extendedFavorite1: WizEventActionEntity?
    var extendedFavorite2: WizEventActionEntity?
    var extendedFavorite3: WizEventActionEntity?
    var extendedFavorite4: WizEventActionEntity?

    fun getFavoriteEventAction(favoriteSceneNumber: Int): EventAction? {
        // Slot numbers outside 1..4 give null, the same as an empty slot.
        return when (favoriteSceneNumber) {
            1 -> extendedFavorite1?.toEventAction()
            2 -> extendedFavorite2?.toEventAction()
            3 -> extendedFavorite3?.toEventAction()
            4 -> extendedFavorite4?.toEventAction()
            else -> null
        }
    }

    fun getFavoriteLightMode(favoriteSceneNumber: Int): String? {
        // Uses the same slot mapping; a null here makes both readers below return null early.
        return when (favoriteSceneNumber) {
            1 -> extendedFavorite1?.lightModeStringIfExist
            2 -> extendedFavorite2?.lightModeStringIfExist
            3 -> extendedFavorite3?.lightModeStringIfExist
            4 -> extendedFavorite4?.lightModeStringIfExist
            else -> null
        }
    }

    fun getFavoriteSceneColorWithWhite(favoriteSceneNumber: Int): ColorWithWhite? {
        // Null when the slot is empty or does not parse; only the colour element of the parsed
        // triple is kept.
        val favoriteSceneSettings = getFavoriteLightMode(favoriteSceneNumber)?:return null
        return favoriteSceneSettings.parseIntArrayStringToArrayInt()?.getParametersFromFavoriteArrayInt()?.second
    }

    /**
     * Always four entries in slot order; a slot with no colour becomes a ColorWithWhite built from
     * its temperature, which may itself be null.
     */
    val favoriteColorWithWhites: List<ColorWithWhite>
        get() = FAVORITES_ARRAY.map { fs -> getFavoriteSceneColorWithWhite(fs) ?: ColorWithWhite(getFavoriteSceneTemperature(fs)) }


    fun getFavoriteSceneTemperature(favoriteSceneNumber: Int): Int? {
        val favoriteSceneSettings = getFavoriteLightMode(favoriteSceneNumber) ?: return null
        // Unlike the colour path, this parse is not wrapped: a string that is not a JSON array
        // throws instead of giving null.
        val jsonArray = parser.parse(favoriteSceneSettings).asJsonArray
        // Reports a temperature only for arrays of exactly the favourite size with a non-zero
        // value at the temperature position; zero means none.
        return if (jsonArray.size() == LightModeArrayHelper.FAVORITE_ARRAY_SIZE && jsonArray[LightModeArrayHelper.POSITION_TEMP].asInt != 0) {
            jsonArray[LightModeArrayHelper.POSITION_TEMP].asInt
        } else {
            null
        }
    }

    /**
     * True when the array has the favourite size and at least one of the five channel values is
     * non-zero, so an all-zero colour counts as no colour.
     */
    fun isFavoritesJsonArrayColorWithWhite(array: JsonArray): Boolean {
        return array.size() == LightModeArrayHelper.FAVORITE_ARRAY_SIZE
                && (array[LightModeArrayHelper.POSITION_R].asInt != 0
                || array[LightModeArrayHelper.POSITION_G].asInt != 0
                || array[LightModeArrayHelper.POSITION_B].asInt != 0
                || array[LightModeArrayHelper.POSITION_CW].asInt != 0
                || array[LightModeArrayHelper.POSITION_WW].asInt != 0)
    }

    companion object {
        /**
         * A single parser shared by every implementer through the companion.
         */
        val parser = JsonParser()
        /**
         * The slot numbers that favoriteColorWithWhites walks; their order fixes the list's order.
         */
        val FAVORITES_ARRAY = intArrayOf(1, 2, 3, 4)
    }
}
