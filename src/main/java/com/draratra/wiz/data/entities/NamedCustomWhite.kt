/*
 * Holds a custom white whose identity is its color temperature alone, so color and name play no
 * part in equality or hashing. It also formats that temperature, rounded to the nearest hundred,
 * for display.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import kotlin.math.roundToInt

data class NamedCustomWhite(var color: Int, var colorTemperature: Int?, var name: String?){

    override fun equals(other: Any?): Boolean {
        return (other is NamedCustomWhite && colorTemperature == other.colorTemperature)
    }

    override fun hashCode(): Int {
        return colorTemperature?.hashCode() ?: 0
    }

    companion object {
        const val CUSTOM_WHITE_MATCH_TOLERANCE = 15

        fun getCustomWhiteString(colorTemperature: Int?): String {
            // Null, zero or negative temperatures give an empty string.
            return if(colorTemperature != null && colorTemperature > 0) {
                String.format("~${Wiz.getString(R.string.Scene_CustomWhiteTemperatureName)}", roundColorTemperature(colorTemperature).toString())
            } else ""
        }

        fun roundColorTemperature(colorTemperature: Int): Long {
            // Example: 2749 becomes 27.49, rounds to 27 and returns 2700, while 2750 rounds up to
            // 28 and returns 2800.
            return (100 * (colorTemperature.toDouble() / 100).roundToInt()).toLong()
        }
    }
}
