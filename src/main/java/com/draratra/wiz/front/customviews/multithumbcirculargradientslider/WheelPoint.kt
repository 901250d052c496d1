/*
 * Describes one point on the circular slider: where it sits as a fraction of a turn, and the
 * colors before and after it.
 */
package com.draratra.wiz.front.customviews.multithumbcirculargradientslider

import android.graphics.drawable.Drawable

data class WheelPoint(
        var index: Int = -1,
        var progress: Float, // fraction of a full turn
        var previousColor: Int,
        var nextColor: Int,
        var hasThumb: Boolean = false,
        var iconDrawable: Drawable? = null,
        var isStartPoint: Boolean = false,
        var isEndPoint: Boolean = false
) {
    val position: Float
        get() = if (this.progress > 1f) this.progress - 1 else this.progress

    val angleOnWheelInRadian: Double
        get() = 2 * Math.PI * this.progress
}
