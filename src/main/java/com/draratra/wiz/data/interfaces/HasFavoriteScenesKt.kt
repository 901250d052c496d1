/*
 * Turns a stored favourite, a JSON integer array string, into either a scene-picker entry or saved
 * colour and white records for the current home. Both functions run the string through
 * parseIntArrayStringToArrayInt and getParametersFromFavoriteArrayInt, which give a scene, a
 * colour with white and a temperature. Each returns early when parsing gives null. The first only
 * builds objects. The second writes through the app-wide customWhiteSceneDao and colorSceneDao,
 * and creates a row only when a count query finds none.
 */
@file:JvmName("HasFavoriteScenesKt")

package com.draratra.wiz.data.interfaces

import com.google.gson.JsonArray
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizColorSceneEntity
import com.draratra.wiz.data.entities.WizCustomWhiteSceneEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.getParametersFromFavoriteArrayInt
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader

fun getSceneListItemFromStringFavorite(favorite: String, currentHomeId: Int): SceneListItem? {
    // Unpacks the helper's triple; a string that does not parse ends the function with null.
    val (scene, colorWithWhite, colorTemperature) = favorite.parseIntArrayStringToArrayInt()?.let {
        it.getParametersFromFavoriteArrayInt()
    }?: return null
    return when {
        // A scene wins unless it is the static COLOR scene, in which case the colour or
        // temperature branches decide.
        scene != null && scene.staticScene != StaticScene.COLOR -> SceneListItem(SceneOrHeader.SCENE, scene)
        colorWithWhite != null -> {
            // Custom whites become saved white entries keyed by colour temperature; any other
            // colour becomes a saved colour entry.
            if (colorWithWhite.isCustomWhite) {
                SceneListItem(
                    SceneOrHeader.SAVED_CUSTOM_WHITE,
                    WizCustomWhiteSceneEntity(
                        currentHomeId,
                        colorWithWhite.colorTemperature
                    )
                )
            } else {
                // Saturation is computed from r, g and b only, so the white channels do not change
                // it.
                SceneListItem(
                    SceneOrHeader.SAVED_COLOR,
                    WizColorSceneEntity(
                        currentHomeId,
                        colorWithWhite.r,
                        colorWithWhite.g,
                        colorWithWhite.b,
                        colorWithWhite.ww,
                        colorWithWhite.cw,
                        ColorWithWhite.saturationFromRGB(
                            colorWithWhite.r,
                            colorWithWhite.g,
                            colorWithWhite.b
                        ).toFloat()
                    )
                )
            }
        }
        // Reached only when there is no usable scene and no colour; a bare temperature becomes a
        // saved custom white.
        colorTemperature != null -> {
            ColorWithWhite(colorTemperature)
            SceneListItem(
                SceneOrHeader.SAVED_CUSTOM_WHITE,
                WizCustomWhiteSceneEntity(
                    currentHomeId,
                    colorTemperature
                )
            )
        }
        else -> null
    }
}

/**
 * Does nothing when there is no current home or when the array does not parse.
 */
fun addCustomColorOrWhiteIfUnavailable(favoriteJsonArray: JsonArray?, currentHome: WizHomeEntity?) {
    if (currentHome != null) {
        // A null array becomes the string "null" through Kotlin's nullable toString before
        // parsing.
        val (_, colorWithWhite, colorTemperature) = favoriteJsonArray.toString().parseIntArrayStringToArrayInt()
            ?.let { it.getParametersFromFavoriteArrayInt() } ?: return
        // The colour and temperature checks are separate ifs, so one favourite can add both a
        // colour or custom white and a further custom white.
        if (colorWithWhite != null) {
            if (colorWithWhite.isCustomWhite) {
                // Creates a row only when the count is zero, so repeated calls with the same
                // favourite add nothing new for this home.
                if (Wiz.customWhiteSceneDao.getCountForHomeAndCustomWhite(currentHome, colorWithWhite) == 0L) {
                    Wiz.customWhiteSceneDao.create(
                        WizCustomWhiteSceneEntity(
                            currentHome.id,
                            colorWithWhite.colorTemperature
                        )
                    )
                }
            } else {
                if (Wiz.colorSceneDao.getCountForHomeAndColor(currentHome, colorWithWhite) == 0L) {
                    Wiz.colorSceneDao.create(WizColorSceneEntity(
                        currentHome.id,
                        colorWithWhite
                    ))
                }
            }
        }

        if (colorTemperature != null) {
            // Wrapped in ColorWithWhite so that the same custom-white count query can match it.
            val customWhite = ColorWithWhite(colorTemperature)
            if (Wiz.customWhiteSceneDao.getCountForHomeAndCustomWhite(
                    currentHome,
                    customWhite
                ) == 0L
            ) {
                Wiz.customWhiteSceneDao.create(
                    WizCustomWhiteSceneEntity(
                        currentHome.id,
                        customWhite.colorTemperature
                    )
                )
            }
        }
    }
}
