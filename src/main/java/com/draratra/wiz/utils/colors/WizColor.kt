package com.draratra.wiz.utils.colors

import android.graphics.Color
import java.util.Collections

/**
 * Bulb color with RGB channels plus separate cool and warm white channels, each 0-255.
 */
class WizColor : Color {


    var r = 0
    var g = 0
    var b = 0
    var coolWhite = 0
    var warmWhite = 0

    constructor() : super() {

    }

    /**
     * Setup the color with only the RGB values
     * @param mR
     * Red value (0-255)
     * @param mG
     * Green value (0-255)
     * @param mB
     * Blue value (0-255)
     */
    constructor(
        mR: Int,
        mG: Int,
        mB: Int
    ) : super() {
        r = mR
        g = mG
        b = mB
    }

    /**
     * Setup the color with RGB and CW, WW values.
     * **NOTICE**: This constructor will not normalize the color.
     * @param mR
     * Red value (0-255)
     * @param mG
     * Green value (0-255)
     * @param mB
     * Blue value (0-255)
     * @param mCw
     * Cold white value (0-255)
     * @param mWw
     * Warm white value (0-255)
     */
    constructor(
        mR: Int,
        mG: Int,
        mB: Int,
        mCw: Int,
        mWw: Int
    ) : super() {

        r = mR
        g = mG
        b = mB
        coolWhite = mCw
        warmWhite = mWw
    }

    /**
     * Normalize the color. A normalize color means that the true RGB color would include the white
     * components, but on the bulb it's separated into RGB components and CW, WW components. In
     * order for the color not to be washed out whiteish color, the white component is dimmed out
     * from the rgb components, and the resulting color is normalized.
     *
     * Notice: the warm white component is passed through unchanged, so it is not clamped to 255.
     * @return The normalized color object.
     */
    fun normalizeColor(): WizColor {
        var iR = r
        var iG = g
        var iB = b
        var iCw = coolWhite
        var iWw = warmWhite
        val f_iR = iR.toFloat()
        val f_iG = iG.toFloat()
        val f_iB = iB.toFloat()
        val f_iCw = iCw.toFloat()
        val f_iWw = iWw.toFloat()
        val sum = f_iR + f_iG + f_iB
        val f_iG_desaturate: Float
        val f_iB_desaturate: Float
        if (sum != 0f) {

            // Each channel gives up cool white in proportion to its share of the RGB sum, so the
            // RGB sum drops by exactly the cool white value.
            val f_iR_desaturate =
                f_iR - f_iR / sum * f_iCw
             f_iG_desaturate =
                f_iG - f_iG / sum * f_iCw
             f_iB_desaturate =
                f_iB - f_iB / sum * f_iCw
            val scale: Float
            val rgbSum = f_iR_desaturate + f_iG_desaturate + f_iB_desaturate
            // Caps RGB plus cool white at 255. Example: r=200, g=100, b=0, cw=60 gives 160/80/0.
            // The total is 300, so 45 over, and scale=45/240=0.1875. The result is 130/65/0 with
            // cw 60, which totals 255.
            if (rgbSum + f_iCw > MAX_COMPONENT_VALUE) {
                val rgbOverflow = (rgbSum + f_iCw) - MAX_COMPONENT_VALUE
                scale = rgbOverflow / rgbSum
                return WizColor(
                    Math.round((f_iR_desaturate - f_iR_desaturate * scale)),
                    Math.round((f_iG_desaturate - f_iG_desaturate * scale)),
                    Math.round((f_iB_desaturate - f_iB_desaturate * scale)),
                    Math.round(f_iCw),
                    Math.round(f_iWw)
                );
            }
            return WizColor(
                Math.round(f_iR_desaturate),
                Math.round(f_iG_desaturate),
                Math.round(f_iB_desaturate),
                Math.round(f_iCw),
                Math.round(f_iWw)
            );
        } else {
            // With no RGB part the warm white is passed through; only cool and warm white survive.
            iR = 0
            iG = 0
            iB = 0
            iWw = Math.round(f_iWw)

            // The cold white component is kept even when there is no RGB part
            return WizColor(iR, iG, iB, Math.round(f_iCw), iWw)
        }

    }

    /**
     * Adds the cold white component back into the RGB components, proportionally to each of
     * them, scales the result up to [MAX_COMPONENT_VALUE] when its largest component is below it,
     * and returns the components divided by [MAX_COMPONENT_VALUE].
     *
     * Notice: The method will return an empty color if the RGB components sum to zero
     * @param iR
     * Red value (0-255)
     * @param iG
     * Green value (0-255)
     * @param iB
     * Blue value (0-255)
     * @param iCw
     * Cold white value (0-255)
     * @return The resulting [WizColor] object.
     */
    fun createNormalizedColor(
        iR: Int,
        iG: Int,
        iB: Int,
        iCw: Int
    ): WizColor {

        val f_iR = iR.toFloat()
        val f_iG = iG.toFloat()
        val f_iB = iB.toFloat()
        val f_iCw = iCw.toFloat()

        val sum = f_iR + f_iG + f_iB
        val f_iG_desaturate: Float
        val f_iB_desaturate: Float

        if (sum != 0f) {

            // The reverse of normalizeColor: cool white is spread back over the channels by their
            // share of the RGB sum.
            val f_iR_desaturate =
                f_iR + (f_iR / sum) * f_iCw
            f_iG_desaturate =
                f_iG + (f_iG / sum) * f_iCw
            f_iB_desaturate =
                f_iB + (f_iB / sum) * f_iCw


            val max = Collections.max(
                listOf(
                    f_iR_desaturate,
                    f_iG_desaturate,
                    f_iB_desaturate
                )
            )
            // The channels are scaled so the largest becomes 255 and then divided by 255, so each
            // result rounds to 0 or 1. Example: 100/50/0 with cw 60 gives 140/70/0, then 1/1/0,
            // because Math.round(0.5f) is 1.
            if (max < MAX_COMPONENT_VALUE) {
                // The three-argument constructor leaves cool and warm white at 0.
                return WizColor(
                    Math.round(f_iR_desaturate * (255f / max) / MAX_COMPONENT_VALUE),
                    Math.round(f_iG_desaturate * (255f / max) / MAX_COMPONENT_VALUE),
                    Math.round(f_iB_desaturate * (255f / max) / MAX_COMPONENT_VALUE)
                );
            } else {
                return WizColor(
                    Math.round(f_iR_desaturate / MAX_COMPONENT_VALUE),
                    Math.round(f_iG_desaturate / MAX_COMPONENT_VALUE),
                    Math.round(f_iB_desaturate / MAX_COMPONENT_VALUE)
                );
            }
        } else {
            // An all-zero color with both whites at 0.
            return WizColor();

        }

    }

    companion object {
        private const val TAG = "WizColor"
        val MAX_COLD_WHITE = 155f;
        val MAX_WARM_WHITE = 255f;
        val MAX_COMPONENT_VALUE = 255;
    }
}
