/*
 * Turns a colour temperature into a localized display name or an indicator drawable; a null
 * Context yields null.
 */
package com.draratra.wiz.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable

import com.draratra.wiz.R

fun Int.getTemperatureName(context: Context?, approximated: Boolean = true): String? {
    return if (approximated) {
        context?.getString(R.string.Scene_CustomWhiteTemperatureName, "~" + this.roundTo(100))
    } else {
        context?.getString(R.string.Scene_CustomWhiteTemperatureName, this.toString())
    }
}

/**
 * Goes from temperature to RGB triple to colour to a bordered indicator.
 */
fun Int.getTemperatureIconDrawable(context: Context?): Drawable? =
    this.colorTemperatureToRGB().rgbTripleToColor().colorToIndicatorDrawableWithBorder(context)
