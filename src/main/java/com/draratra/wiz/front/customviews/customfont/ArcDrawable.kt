/*
 * Draws a white disc across the canvas width and rings it with two stroked arcs, black then grey,
 * that meet end to end. One shared Paint serves the fill and both strokes, so draw resets style
 * and colour before each shape. The stroke width is read once in init.
 */
package com.draratra.wiz.front.customviews.customfont

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz

class ArcDrawable : Drawable() {
    val paint: Paint = Paint()
    val oval: RectF
    val strokeWidth: Float
    override fun draw(canvas: Canvas) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        canvas.drawCircle(width / 2, height / 2, width / 2, paint)
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        // The oval is inset by half the stroke because a stroke is centred on its path, which
        // keeps the ring on the canvas: a 100px canvas with a 4px stroke gives 2 to 98.
        oval.left = strokeWidth / 2
        oval.top = strokeWidth / 2
        oval.right = width - strokeWidth / 2
        oval.bottom = height - strokeWidth / 2
        // The black arc runs from 228 to 403 degrees, which is 43; the grey arc then sweeps 185
        // degrees from 43 back to 228, closing the ring at 360.
        canvas.drawArc(oval, 228f, 175f, false, paint)
        paint.color = Wiz.resources.getColor(R.color.tao_pale_grey)
        canvas.drawArc(oval, 43f, 185f, false, paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        oval = RectF()
        strokeWidth =
            Wiz.resources.getDimensionPixelSize(R.dimen.group_light_circle_view_stroke)
                .toFloat()
        paint.strokeWidth = strokeWidth
    }
}
