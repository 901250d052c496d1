/*
 * Describes one point of a daily light rhythm: a time of day, a type and a light setting given as
 * a scene id, a color temperature or RGB values. Default methods turn that setting into a name, an
 * icon and a wheel color, checking scene first, then temperature, then RGB, and treating all-zero
 * RGB as a custom point. compareTo orders points by time, then by type, and toOutDto packs a point
 * for sending.
 */
package com.draratra.wiz.data.interfaces

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.out.RhythmLightPointOutDto
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.utils.extensions.colorTemperatureToRGB
import com.draratra.wiz.utils.extensions.colorToIndicatorDrawableWithBorder
import com.draratra.wiz.utils.extensions.getClosestColorName
import com.draratra.wiz.utils.extensions.rgbTripleToColor
import com.draratra.wiz.utils.extensions.getDrawableCompat
import com.draratra.wiz.utils.extensions.getTemperatureIconDrawable
import com.draratra.wiz.utils.extensions.getTemperatureName

interface RhythmLightPoint : HasHourAndMinute, Comparable<RhythmLightPoint> , HasRGB {
    companion object {
        const val TYPE_WAKE_UP = "wake"
        const val TYPE_SLEEP = "sleep"
        const val TYPE_DEFAULT = "default"
        const val TYPE_CUSTOM = "custom"
        const val TYPE_TRANSITION = "transition"
    }

    var id : Int?
    var type : String?
    override var hour: Int?
    override var minute: Int?
    override var red: Int?
    override var green: Int?
    override var blue: Int?
    var temperature : Int?
    var brightness : Int?
    var sceneId : Int?

    fun getName(context: Context?): String? {
        return when {
            type == TYPE_WAKE_UP -> {
                context?.getString(R.string.General_Wake)
            }
            type == TYPE_SLEEP -> {
                context?.getString(R.string.General_Sleep)
            }
            else -> {
                getLightModeName(context)
            }
        }
    }

    fun getIconDrawable(context: Context?): Drawable? {
        if (type == TYPE_WAKE_UP) {
            return context?.getDrawableCompat(R.drawable.icon_rhythm_wake_up)
        } else if (type == TYPE_SLEEP) {
            return context?.getDrawableCompat(R.drawable.icon_rhythm_sleep)
        } else {
            if (sceneId != null) {
                // A scene id that StaticScene cannot resolve still gets the custom light point
                // icon instead of falling through to temperature or RGB.
                return context?.getDrawableCompat(StaticScene.getFromId(sceneId)?.iconResIdBig ?: R.drawable.icon_rhythm_custom_light_point)
            }
            temperature?.let { return it.getTemperatureIconDrawable(context) }
            // A null channel is not equal to 0, so a point with missing RGB and no scene or
            // temperature skips this branch and is drawn black by the line below.
            if (red == 0 && green == 0 && blue == 0) {
                return context?.getDrawableCompat(R.drawable.icon_rhythm_custom_light_point)
            }
            return Color.rgb(red ?: 0, green ?: 0, blue ?: 0).colorToIndicatorDrawableWithBorder(context)
        }
    }

    fun getLightModeName(context: Context?): String? {
        if (sceneId != null) {
            return context?.getString(StaticScene.getFromId(sceneId)?.stringResId ?: R.string.Circadian_Custom_Light_Point_Label)
        }
        temperature?.let { return it.getTemperatureName(context) }
        if (red == 0 && green == 0 && blue == 0) {
            return context?.getString(R.string.Circadian_Custom_Light_Point_Label)
        }
        return Color.rgb(red ?: 0, green ?: 0, blue ?: 0).getClosestColorName(context)
    }

    val nextColorOnWheel: Int get() {
        // Unlike the icon and the name, temperature takes priority over the scene here, so a point
        // holding both a temperature and a scene id gets its color from the temperature.
        return temperature?.colorTemperatureToRGB()?.rgbTripleToColor()
            ?: StaticScene.getFromId(sceneId)?.representColor
            ?: Triple(red ?: 0, green ?: 0, blue ?: 0).rgbTripleToColor()
    }

    override fun compareTo(other: RhythmLightPoint): Int {
        return if (minutesSinceMidNight == other.minutesSinceMidNight) {
            // Points at the same time are ordered by their type; without a type they count as equal
            type?.let { it.typeSequence().compareTo(other.type?.typeSequence() ?: 0) } ?: 0
        } else {
            minutesSinceMidNight.compareTo(other.minutesSinceMidNight)
        }
    }

    /**
     * At equal times a transition (0) sorts before a wake up (1), default and custom tie (2), and
     * sleep (3) comes last; a null other type counts as 0. Any other type string throws, so
     * sorting fails.
     */
    private fun String.typeSequence() : Int {
        return when(this) {
            TYPE_WAKE_UP -> 1
            TYPE_DEFAULT -> 2
            TYPE_CUSTOM -> 2
            TYPE_TRANSITION -> 0
            TYPE_SLEEP -> 3
            else -> throw IllegalArgumentException("Unexpected Light point type")
        }
    }

    fun toOutDto(): RhythmLightPointOutDto {
        // A missing hour or minute becomes -1, and mode always has seven entries: scene id, red,
        // green, blue, two zeros and temperature, with nulls sent as 0.
        return RhythmLightPointOutDto(
            hour = hour ?: -1,
            minute = minute ?: -1,
            brightness = brightness,
            type = type,
            mode = listOf(sceneId ?: 0, red ?: 0, green ?: 0, blue ?: 0, 0 , 0, temperature ?: 0)
        )
    }

    /**
     * Without a matching scene a point has no speed but counts as dimmable.
     */
    val hasSpeed : Boolean
        get() = StaticScene.getFromId(this.sceneId)?.isDynamic ?: false

    val isDimmable : Boolean
        get() = StaticScene.getFromId(this.sceneId)?.isDimmable ?: true
}
