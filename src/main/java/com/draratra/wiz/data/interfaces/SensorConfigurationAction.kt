/*
 * Gives a sensor-triggered light action a display icon and a label for the UI. The intent code
 * decides which fields matter. Mode-bearing intents look at the scene first, then the temperature,
 * then the RGB colour. On/off intents use isOnMotion, and dimming-only intents use a fixed
 * brightness entry. getIconDrawable and getLightModeName branch in the same order, so an action's
 * icon and its name always describe the same case.
 */
package com.draratra.wiz.data.interfaces

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import com.draratra.wiz.R
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.utils.extensions.getClosestColorName
import com.draratra.wiz.utils.extensions.colorToIndicatorDrawableWithBorder
import com.draratra.wiz.utils.extensions.getDrawableCompat
import com.draratra.wiz.utils.extensions.getTemperatureName
import com.draratra.wiz.utils.extensions.getTemperatureIconDrawable

interface SensorConfigurationAction : HasDimming, HasModeIntArray {
    /**
     * Holds one of the INTENT_* codes below. Null or any other value falls through to the generic
     * custom light point icon and label.
     */
    var intent: Int?
    var isOnMotion: Boolean?

    fun getName(context: Context?) = getLightModeName(context)

    companion object {
        const val INTENT_DIMMING_AND_MODE = 1
        const val INTENT_ON_OFF = 2
        const val INTENT_DIMMING = 3
        const val INTENT_MODE = 4
    }

    fun getIconDrawable(context: Context?): Drawable? {
        return when {
            // A set scene id wins over temperature, and temperature wins over RGB. A scene id that
            // StaticScene does not resolve falls back to the custom light point icon.
            intent == INTENT_DIMMING_AND_MODE || intent == INTENT_MODE -> when {
                sceneId != null -> context?.getDrawableCompat(
                    StaticScene.getFromId(sceneId!!)?.iconResIdBig
                        ?: R.drawable.icon_rhythm_custom_light_point
                )
                temperature != null -> temperature?.let { it.getTemperatureIconDrawable(context) }
                // All-zero RGB shows the custom light point instead of a black indicator. Null
                // channels fail this check, so an all-null colour reaches the else branch and
                // becomes Color.rgb(0, 0, 0).
                red == 0 && green == 0 && blue == 0 -> context?.getDrawableCompat(R.drawable.icon_rhythm_custom_light_point)
                else -> Color.rgb(red ?: 0, green ?: 0, blue ?: 0).colorToIndicatorDrawableWithBorder(context)
            }
            // A null isOnMotion gives the custom light point icon, not on or off.
            intent == INTENT_ON_OFF -> context?.getDrawableCompat(
                (isOnMotion?.let { if (it) R.drawable.icon_on else R.drawable.icon_off })
                    ?: R.drawable.icon_rhythm_custom_light_point
            )
            intent == INTENT_DIMMING -> context?.getDrawableCompat(R.drawable.ic_brightness_more)
            else -> context?.getDrawableCompat(R.drawable.icon_rhythm_custom_light_point)
        }
    }

    fun getLightModeName(context: Context?): String? {
        return when {
            intent == INTENT_DIMMING_AND_MODE || intent == INTENT_MODE -> when {
                // Uses the same precedence as getIconDrawable but returns the scene's string
                // resource instead of its big icon.
                sceneId != null -> context?.getString(
                    StaticScene.getFromId(sceneId!!)?.stringResId
                        ?: R.string.Circadian_Custom_Light_Point_Label
                )
                temperature != null -> temperature?.let { it.getTemperatureName(context) }
                red == 0 && green == 0 && blue == 0 -> context?.getString(R.string.Circadian_Custom_Light_Point_Label)
                else -> Color.rgb(red ?: 0, green ?: 0, blue ?: 0).getClosestColorName(context)
            }
            intent == INTENT_ON_OFF -> context?.getString(
                (isOnMotion?.let { if (it) R.string.Scene_Name_On else R.string.Scene_Name_Off })
                    ?: R.string.Circadian_Custom_Light_Point_Label
            )
            intent == INTENT_DIMMING -> context?.getString(R.string.Scene_Name_Brightness_Only)
            else -> context?.getString(R.string.Circadian_Custom_Light_Point_Label)
        }
    }

    /**
     * Only intents 1 and 3 carry a brightness level, so on/off and mode-only actions return false.
     */
    fun isDimmable(): Boolean {
        return intent == INTENT_DIMMING_AND_MODE || intent == INTENT_DIMMING
    }
}
