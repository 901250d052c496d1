/*
 * Draws the normal drawer arrow and then, only while isEnabled is set, a filled circle over it.
 * Changing isEnabled asks for a redraw, so callers only need to flip the flag.
 */
package com.draratra.wiz.front.activities

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import com.draratra.wiz.R

/**
 * The navigation drawer toggle with a red dot in its top right corner while isEnabled is true.
 */
class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.tao_red)
    }

    var isEnabled: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isEnabled) return
        val bounds = bounds
        // The radius scales with the width. A drawable 48 px wide gets a 7.2 px dot centred 7.2 px
        // in from the right and top edges, so the dot touches both edges.
        val radius = bounds.width() * BADGE_RADIUS_FACTOR
        canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, badgePaint)
    }

    companion object {
        private const val BADGE_RADIUS_FACTOR = 0.15f
    }
}
