/*
 * Converts colour temperatures to RGB, blends and unpacks colours, and builds tinted indicator
 * drawables. Colours move between packed Android ints and Triple(red, green, blue) with components
 * 0 to 255. The drawables are tinted through setColorWithRespectToAndroidVersion.
 */
package com.draratra.wiz.utils.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.draratra.wiz.R
import com.draratra.wiz.data.helpers.NamedColorHelper
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

fun Int.colorTemperatureToRGB(): Triple<Int, Int, Int> {

    // Degree-10 polynomial coefficients for red, green and blue, highest power first
    val arguments = doubleArrayOf(
        -3.928902637877402E-36,
        3.423945993336951E-31,
        -1.2657924040212380E-26,
        2.615949453075483600E-22,
        -3.3369847210643385E-18,
        2.7288169231477116E-14,
        -1.4360749077520471E-10,
        4.75448237584150870E-7,
        -0.000941821856547328,
        1.006778431128783,
        -187.39851573683404,
        2.6868587597015170E-35,
        -1.8721120826889394E-30,
        5.7019304548164610E-26,
        -9.96865980594210900E-22,
        1.10425497313019440E-17,
        -8.0655516766556280E-14,
        3.91177643446637800E-10,
        -0.00000123248598775301670,
        0.00237179685787588860,
        -2.425924557460464,
        1165.4444048573362,
        -5.46614745812271000E-36,
        3.8920267269544648E-31,
        -1.19388683601970740E-26,
        2.05675827129046570E-22,
        -2.17139267926088270E-18,
        1.4350010380313454E-14,
        -5.79500071936993150E-11,
        1.3309850965887335E-7,
        -0.000160313831605857,
        0.169779059459931,
        -31.13127045202668
    )

    // powers holds x^10 down to x^0, so index i lines up with coefficient i in each 11-value
    // slice.
    val powers = (0..10).reversed().map { this.toDouble().pow(it) }
    val coefficientsRed = arguments.sliceArray(0..10)
    val coefficientsGreen = arguments.sliceArray(11..21)
    val coefficientsBlue = arguments.sliceArray(22..32)

    // Each channel is its own polynomial, summed term by term over the shared powers.
    val red = powers.mapIndexed { index, value -> value * coefficientsRed[index] }.sum()
    val green = powers.mapIndexed { index, value -> value * coefficientsGreen[index] }.sum()
    val blue = powers.mapIndexed { index, value -> value * coefficientsBlue[index] }.sum()

    // Values are clamped to 0..255 and then truncated: 300.7 becomes 255, -5.2 becomes 0 and 128.9
    // becomes 128.
    return Triple(
        max(0.0, min(255.0, red)).toInt(),
        max(0.0, min(255.0, green)).toInt(),
        max(0.0, min(255.0, blue)).toInt()
    )
}

fun Triple<Int, Int, Int>.rgbTripleToColor(): Int {
    return Color.rgb(first, second, third)
}

fun Int.colorToIndicatorDrawableWithBorder(context: Context?): Drawable? {
    // Returns null when the context is null or the lookup yields null.
    val drawable = context?.getDrawableCompat(R.drawable.scene_custom_blend) ?: return null
    return drawable.setColorWithRespectToAndroidVersion(this)
}

/**
 * Same as the bordered version, but uses the backlight drawable.
 */
fun Int.colorToIndicatorDrawableWithoutBorder(context: Context?): Drawable? {
    val drawable = context?.getDrawableCompat(R.drawable.scene_custom_backlight) ?: return null
    return drawable.setColorWithRespectToAndroidVersion(this)
}

/**
 * Linear blend per channel: position 0 gives startColor and 1 gives endColor. Example: (0,0,0) to
 * (255,100,50) at 0.5 gives 127.5, 50 and 25, rounded to (128, 50, 25).
 */
fun getColorAtGradient(startColor: Triple<Int, Int, Int>, endColor: Triple<Int, Int, Int>, position: Float): Int {
    val red = startColor.first + position * (endColor.first - startColor.first)
    val green = startColor.second + position * (endColor.second - startColor.second)
    val blue = startColor.third + position * (endColor.third - startColor.third)

    val roundedRgb = Triple(red.roundToInt(), green.roundToInt(), blue.roundToInt())

    return roundedRgb.rgbTripleToColor()
}

/**
 * Inverse of rgbTripleToColor; alpha is dropped.
 */
fun Int.getRGB(): Triple<Int, Int, Int> = Triple(Color.red(this), Color.green(this), Color.blue(this))

/**
 * Null when the context is null; otherwise the string resource named by the nearest entry from
 * NamedColorHelper.
 */
fun Int.getClosestColorName(context: Context?): String? =
    context?.getString(NamedColorHelper.closestColor(this).name)
