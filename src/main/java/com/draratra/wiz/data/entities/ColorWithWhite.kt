/*
 * Models a light color as RGB channels plus cool-white (cw) and warm-white (ww) levels, a
 * saturation and an optional color temperature. When RGB is all zero, a temperature is derived
 * from cw and ww on a 2700–6500 K scale. The colorTemperature getter falls back to that derived
 * value when no temperature was stored. isCustomWhite decides whether displayColor renders that
 * temperature or blends the white levels into RGB, and that result also feeds isBlackInRGB and
 * likelyName. equals and hashCode both ignore cw and ww once a non-zero temperature is set.
 */
package com.draratra.wiz.data.entities

import android.graphics.Color
import android.util.Pair
import androidx.core.graphics.ColorUtils
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.NamedColorHelper
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.utils.extensions.colorTemperatureToRGB
import com.draratra.wiz.utils.extensions.rgbTripleToColor
import com.draratra.wiz.utils.math.NumberUtils

class ColorWithWhite {
    var r = 0
    var g = 0
    var b = 0
    var cw = 0
    var ww = 0
    var saturation = 0f
    /**
     * Rounded form of the temperature derived from cw and ww; it is null whenever any RGB channel
     * is non-zero.
     */
    private val colorTemperatureNarrow: Int?
        get() {
            val d = colorTemperatureNarrow(cw, ww) ?: return null
            return Math.round(d).toInt()
        }
    /**
     * Reading returns the stored value if one is set, otherwise the derived one, so it can be
     * non-null even when nothing was assigned.
     */
    var colorTemperature: Int? = null
        get() = field ?: colorTemperatureNarrow
        set(colorTemperature) {
            field = colorTemperature
        }
    var customWhiteScene: ISceneEntity? = null
        get() {
            // A scene is returned only for custom whites. A positive stored temperature is looked
            // up first, otherwise the derived one; the result is null if neither is usable or if
            // no white scene's temperature contains the value.
            if (isCustomWhite) {
                if (colorTemperatureNarrow == null && (colorTemperature ?: return null) <= 0) {
                    return null
                }
                if (colorTemperature != null && (colorTemperature ?: return null) > 0) {
                    return WizSceneEntity.whiteScenes
                        .firstOrNull { e -> e.staticScene?.temperature?.contains(colorTemperature!!) ?: false }
                }
                val customCT = colorTemperatureNarrow
                return WizSceneEntity.whiteScenes
                    .firstOrNull { e ->
                        e.staticScene?.temperature?.contains(customCT!!) ?: false
                    }
            }
            return null
        }

    /**
     * Splits a temperature around the 4600 K midpoint. Below it, the first value scales and the
     * second is fixed at 255; at or above it, the first is 255 and the second scales. For example,
     * 3650 gives (127, 255) and 6500 gives (255, 0). Inputs outside 2700–6500 are not clamped.
     */
    fun colorTemperatureToCW(
        colorTemperature: Int
    ): Pair<Int, Int> {
        val mid = (COOL_WHITE_COLOR_TEMP - WARM_WHITE_COLOR_TEMP) / 2 + WARM_WHITE_COLOR_TEMP
        return if (colorTemperature < mid) {
            val wwVal = ((colorTemperature - WARM_WHITE_COLOR_TEMP) / (mid - WARM_WHITE_COLOR_TEMP) * WARM_WHITE_MAX).toInt()
            Pair(wwVal, WARM_WHITE_MAX)
        } else {
            val cwVal = ((COOL_WHITE_COLOR_TEMP - colorTemperature) / (COOL_WHITE_COLOR_TEMP - mid) * COOL_WHITE_MAX).toInt()
            Pair(COOL_WHITE_MAX, cwVal)
        }
    }

    /**
     * Maps cw and ww linearly onto 2700–6500 K around 4600 K: cw=255, ww=0 gives 6500, cw=0,
     * ww=255 gives 2700, and equal levels give 4600. It returns null when the object's own RGB is
     * non-zero, whatever the arguments are.
     */
    fun colorTemperatureNarrow(cwInt: Int, wwInt: Int): Double? {
        if (r == 0 && g == 0 && b == 0) {
            // starting from the middle of the warm-cool range, cool white raises and warm white lowers the temperature
            val diff = COOL_WHITE_COLOR_TEMP - WARM_WHITE_COLOR_TEMP
            val halfDiff = diff / 2.0
            val wwTemp = WARM_WHITE_COLOR_TEMP + halfDiff
            val wwTempOffset = halfDiff * (cwInt.toDouble() / COOL_WHITE_MAX)

            val wwOffset = halfDiff * (wwInt.toDouble() / WARM_WHITE_MAX)
            return wwTemp + wwTempOffset - wwOffset
        }
        return null
    }

    constructor() {
    }

    constructor(r: Int, g: Int, b: Int, cw: Int, ww: Int) {
        this.r = r
        this.g = g
        this.b = b
        this.cw = cw
        this.ww = ww
    }

    constructor(colorTemperature: Int?) : this(0, 0, 0, 0, 0, 0f, colorTemperature)
    constructor(r: Int, g: Int, b: Int, cw: Int, ww: Int, saturation: Float) : this(r, g, b, cw, ww, saturation, null) {}
    constructor(r: Int, g: Int, b: Int, cw: Int, ww: Int, saturation: Float, colorTemperature: Int?) {
        this.r = r
        this.g = g
        this.b = b
        this.cw = cw
        this.ww = ww
        this.saturation = saturation
        this.colorTemperature = colorTemperature
    }

    /**
     * Builds a pure white from the two levels. When both levels are given, the rounded derived
     * temperature is stored; because RGB is zero here, that derived temperature always exists.
     */
    constructor(cw: Int?, ww: Int?) {
        r = 0
        g = 0
        b = 0
        if (cw != null) this.cw = cw
        if (ww != null) this.ww = ww
        saturation = 0f
        if (cw != null && ww != null) {
            val d = colorTemperatureNarrow(cw, ww)
            if (d != null) {
                colorTemperature = Math.round(d).toInt()
            }
        }
    }

    constructor(cw: Int, ww: Int, colorTemperature: Int) : this(0, 0, 0, cw, ww, 0f, colorTemperature)

    /**
     * If areValuesValid rejects the inputs, every field stays at its zero default.
     */
    constructor(color: Int, cw: Int, ww: Int, saturation: Float) {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        if (areValuesValid(r, g, b, ww, cw)) {
            this.r = r
            this.g = g
            this.b = b
            this.cw = cw
            this.ww = ww
            // Saturation goes through NumberUtils.normalize with bounds 0 and 1.
            this.saturation = NumberUtils.normalize(0f, 1f, saturation)
        }
    }

    fun color(): Int = Color.rgb(r, g, b)

    /**
     * Returns false when every channel is non-positive and no positive temperature exists.
     * Otherwise it returns true if a positive temperature exists or RGB is all non-positive. For
     * example, r=255 with cw=100 and no stored temperature has no derived temperature, so the
     * result is false.
     */
    val isCustomWhite: Boolean
        get() {
            if (cw <= 0 && ww <= 0 && r <= 0 && g <= 0 && b <= 0 && (colorTemperature ?: -1) <= 0) {
                return false
            }
            return (colorTemperature ?: -1) > 0 || r <= 0 && g <= 0 && b <= 0
        }
    /**
     * COLOR_TEMP_MIN is the smallest positive Float, so the first case means the temperature is
     * missing or non-positive. Failing that, the result depends on equality with zero or on the
     * nearest named color of displayColor being black.
     */
    val isBlackInRGB: Boolean
        get() = if (r <= 0 && g <= 0 && b <= 0 && cw <= 0 && ww <= 0 && (colorTemperature ?: Int.MIN_VALUE) < COLOR_TEMP_MIN) {
            true
        } else r > COLOR_MAX && g > COLOR_MAX && b > COLOR_MAX && cw > COLOR_MAX && ww > COLOR_MAX
                && (colorTemperature ?: Int.MAX_VALUE) > COLOR_TEMP_MAX
                || this == zero
                || NamedColorHelper.closestColor(displayColor()) == NamedColor.black

    /**
     * Custom whites render their temperature. Other colors have the white levels lightened into
     * each channel, scaled down by saturation and capped at 255.
     */
    fun displayColor(): Int {
        val displayColor: Int
        if (isCustomWhite) {
            displayColor = whitesToDisplayColor(colorTemperature)
        } else {
            val color = NumberUtils.normalize(0, MAX_WARM_WHITE.toInt(), ww + cw).toFloat()
            // The rate is the normalized white sum over 140. A normalized sum of 70 with
            // saturation 0.5 adds 0.5 × 0.5 × 255 = 63.75 to each channel before truncation.
            val rate = color / MAX_WARM_WHITE
            displayColor = Color.rgb(
                    (r + (1.0 - saturation) * rate * COLOR_MAX).toInt().coerceAtMost(COLOR_MAX),
                    (g + (1.0 - saturation) * rate * COLOR_MAX).toInt().coerceAtMost(COLOR_MAX),
                    (b + (1.0 - saturation) * rate * COLOR_MAX).toInt().coerceAtMost(COLOR_MAX)
            )
        }
        return displayColor
    }

    /**
     * Uses the same blend as displayColor, but scales against 255 and does not cap, so a channel
     * can exceed 255.
     */
    fun displayRGB(): Triple<Int, Int, Int> {
        val color = NumberUtils.normalize(0, COLOR_MAX, ww + cw).toDouble()
        val rate = color / COLOR_MAX
        return Triple(
            (r + (1.0 - saturation) * rate * COLOR_MAX).toInt(),
            (g + (1.0 - saturation) * rate * COLOR_MAX).toInt(),
            (b + (1.0 - saturation) * rate * COLOR_MAX).toInt()
        )
    }

    val likelyName: String
        get() = Wiz.getString(NamedColorHelper.closestColor(displayColor()).name)

    /**
     * With no temperature it uses white, which is not a custom white, so it renders from its plain
     * RGB without recursing back here.
     */
    fun whitesToDisplayColor(colorTemp: Int?): Int {
        if (colorTemp == null) {
            return white.displayColor()
        }
        return colorTemp.colorTemperatureToRGB().rgbTripleToColor()
    }

    /**
     * Uses only the cw/ww-derived temperature, so cw=255, ww=0 gives "6500K"; any stored
     * temperature is ignored.
     */
    fun customWhiteName(): String {
        return if (colorTemperatureNarrow == null) {
            ""
        } else String.format("%dK", colorTemperatureNarrow)
    }

    fun areValuesValid(): Boolean {
        return areValuesValid(r, g, b, ww, cw, colorTemperature?.toFloat())
    }

    private fun areValuesValid(r: Int, g: Int, b: Int, warmWhite: Int, coolWhite: Int): Boolean {
        return areValuesValid(r, g, b, warmWhite, coolWhite, null)
    }

    /**
     * Requires RGB within 0–255 and rejects an all-zero color whose temperature is exactly 0. A
     * null temperature does not trigger that rejection.
     */
    private fun areValuesValid(r: Int, g: Int, b: Int, warmWhite: Int, coolWhite: Int, colorTemperature: Float?): Boolean {
        return if (NumberUtils.betweenInclusive(r, COLOR_MIN, COLOR_MAX)
                && NumberUtils.betweenInclusive(g, COLOR_MIN, COLOR_MAX) && NumberUtils.betweenInclusive(b, COLOR_MIN, COLOR_MAX)) {
            if (!NumberUtils.betweenInclusive(ww, WARM_WHITE_MIN, WARM_WHITE_MAX)) {
                false
            } else if (!NumberUtils.betweenInclusive(cw, COOL_WHITE_MIN, COOL_WHITE_MAX)) {
                false
            } else if (r == 0 && g == 0 && b == 0 && warmWhite == 0 && coolWhite == 0 && colorTemperature == 0f) {
                false
            } else true
        } else false
    }

    /**
     * Colors with equal RGB and the same non-zero temperature are equal even if cw and ww differ.
     * Without a temperature, cw and ww must match too.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o?.javaClass != javaClass) return false
        val that = o as ColorWithWhite
        if (r != that.r) return false
        if (g != that.g) return false
        if (b != that.b) return false
        if (cw != that.cw && (colorTemperature == null || colorTemperature == 0 || colorTemperature == null)) {
            return false
        }
        return if (ww != that.ww && (colorTemperature == null || colorTemperature == 0 || colorTemperature == null)) {
            false
        } else colorTemperature == that.colorTemperature
    }

    override fun toString(): String {
        return "ColorWithWhite(r=" + r + ", g=" + g + ", b=" + b + ", cw=" + cw + ", ww=" + ww + ", temp=" + colorTemperature + ", saturation=" + saturation + ")"
    }

    override fun hashCode(): Int {
        var result = 15 + r
        result = 4 * result + g
        result = 6 * result + b
        // Mirrors equals: cw and ww are left out of the hash once a non-zero temperature is set,
        // so equal objects hash alike.
        val ignoreWhites = colorTemperature != null && colorTemperature != 0
        result = 20 * result + (if (ignoreWhites) 0 else cw)
        result = 9 * result + (if (ignoreWhites) 0 else ww)
        result = 2 * result + (colorTemperature ?: 0)
        return result
    }

    companion object {
        const val TAG = "ColorWithWhite"
        const val COLOR_MIN = 0
        val COLOR_MAX: Int
            get() = 255
        val WARM_WHITE_MIN: Int
            get() = 0
        val WARM_WHITE_MAX = COLOR_MAX
        val COOL_WHITE_MIN: Int
            get() = 0
        val COOL_WHITE_MAX = COLOR_MAX
        const val MAX_WARM_WHITE = 140f
        val COOL_WHITE_COLOR_TEMP: Float
            get() = 6500f
        val WARM_WHITE_COLOR_TEMP: Float
            get() = 2700f
        val COLOR_TEMP_MIN: Float
            get() = Float.MIN_VALUE
        val COLOR_TEMP_MAX: Float
            get() = Float.MAX_VALUE
        /**
         * Returns twice the HSL lightness, so the result ranges from 0 to 2: pure red gives 1 and
         * white gives 2.
         */
        fun saturationFromRGB(r: Int, g: Int, b: Int): Float {
            val hsl = floatArrayOf(0f, 0f, 0f)
            ColorUtils.RGBToHSL(r, g, b, hsl)
            return hsl[2] * 2
        }

        /**
         * Maps the three white scenes to cw/ww pairs, which the two-argument constructor turns
         * into 4600, 6500 and 2700 K. Any other id gives null.
         */
        fun whitesSceneToCwWw(staticSceneInt: Int): ColorWithWhite? {
            when {
                staticSceneInt == StaticScene.DAYLIGHT.typeId -> {
                    return ColorWithWhite(COOL_WHITE_MAX, WARM_WHITE_MAX)
                }
                staticSceneInt == StaticScene.COOL_WHITE.typeId -> {
                    return ColorWithWhite(COOL_WHITE_MAX, 0)
                }
                staticSceneInt == StaticScene.WARM_WHITE.typeId -> {
                    return ColorWithWhite(COOL_WHITE_MIN, COOL_WHITE_MAX)
                }
            }
            return null
        }

        /**
         * A new instance is built on every access, so a caller may mutate the result without
         * affecting others.
         */
        val white: ColorWithWhite
            get() = ColorWithWhite(COLOR_MAX, COLOR_MAX, COLOR_MAX, 0, 0)
        /**
         * Stores temperature 0 explicitly, so its cw and ww still take part in equals.
         */
        val zero: ColorWithWhite
            get() = ColorWithWhite(COLOR_MIN, COLOR_MIN, COLOR_MIN, 0, 0, 0f, 0)
    }
}
