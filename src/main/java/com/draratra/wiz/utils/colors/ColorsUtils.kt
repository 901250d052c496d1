package com.draratra.wiz.utils.colors

import android.graphics.Color
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizColorSceneEntity

/**
 * ColorsUtils
 * -------------------------
 * Utility functions for color conversions and adjustments.
 */
object ColorsUtils {

    /**
     * Updates the saturation value of a base RGB color.
     * @param selectedRgbColor The base color integer.
     * @param saturationValue The new saturation level (0.0f - 1.0f).
     * @return The resulting color integer.
     */
    fun updateSaturation(
        selectedRgbColor: Int,
        saturationValue: Float,
    ): Int {
        // colorToHSV fills hue, saturation and value in that order, so index 1 is saturation.
        // HSVToColor returns a fully opaque color, so the input alpha is lost.
        val newSatHsv = FloatArray(3)
        Color.colorToHSV(selectedRgbColor, newSatHsv)
        newSatHsv[1] = saturationValue
        return Color.HSVToColor(newSatHsv);
    }

    fun addOpaqueAlpha(colorWithWhite: ColorWithWhite): Int {
        return colorWithWhite.displayColor();
    }

    fun addOpaqueAlpha(colorSceneEntity: WizColorSceneEntity): Int {
        // If any RGB channel is null the scene shows as plain white.
        return if (colorSceneEntity.red != null && colorSceneEntity.green != null && colorSceneEntity.blue != null)
            colorSceneEntity.entityColor.displayColor()
        else
            Color.WHITE
    }

    /**
     * Decimal channels separated by spaces, e.g. "255 10 20 30".
     */
    fun toString(color: Int) =
        "${Color.alpha(color)} ${Color.red(color)} ${Color.green(color)} ${Color.blue(color)}"
}
