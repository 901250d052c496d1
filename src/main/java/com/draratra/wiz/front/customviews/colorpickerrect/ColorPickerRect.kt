/*
 * Paints a hue spectrum one pixel column at a time. Each column is a 1 px vertical line stroked
 * with its own LinearGradient, running from tao_white at the top to the fully saturated hue at the
 * bottom. generateColorPickerPaints builds the list of paints, which is cached together with the
 * width and height it was built for. hsv maps a column index to its hue.
 */
package com.draratra.wiz.front.customviews.colorpickerrect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R

/**
 * Custom rectangle color picker background.
 *
 * The horizontal axis represents the hue; each column is a vertical gradient from white to that hue.
 */
class ColorPickerRect @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        val TAG = "ColorPickerRect"
    }

    private var mColorPickerPaint: Paint = Paint()
    /**
     * The list holds one entry per column, indexed by x, and is null until the first draw.
     */
    private var paints: ArrayList<Paint>? = null
    private var savedWidth = 0
    private var savedHeight = 0

    init {
        mColorPickerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mColorPickerPaint.strokeWidth = 1f.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Paints hold one shader per column, so they are rebuilt only when the width or height
        // changes, not on every frame.
        if (paints == null || savedWidth != canvas.width || savedHeight != height) {
            generateColorPickerPaints(canvas.width)
            savedWidth = canvas.width
            savedHeight = height
        }

        // getOrNull skips any column index that the list does not hold.
        for (i in 0..canvas.width) {
            paints?.getOrNull(i)?.let {
                canvas.drawLine(
                    i.toFloat(),
                    0f,
                    i.toFloat(),
                    canvas.height.toFloat(),
                    it
                )
            }
        }
    }

    /**
     * Replaces the whole list with canvasWidth + 1 new paints. The gradient ends at the view
     * height, so each shader stretches over the full height.
     */
    fun generateColorPickerPaints(canvasWidth: Int) {
        paints = arrayListOf()

        for (i in 0..canvasWidth) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.strokeWidth = 1f
            paint.shader =
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(),
                    ResourcesCompat.getColor(resources, R.color.tao_white, null),
                    Color.HSVToColor(hsv(i, canvasWidth.toFloat())),
                    Shader.TileMode.CLAMP
                )

            paints?.add(paint)
        }
    }

    /**
     * Hue grows linearly across the width while saturation and value stay at 1. With a width of
     * 720, column 180 gives hue 90, and column 720 gives 360, the same red as column 0.
     */
    fun hsv(x: Int, canvasWidth: Float): FloatArray {
        val hue = x * 360.0f / canvasWidth
        val sat = 1.0f
        val value = 1.0f
        return floatArrayOf(hue, sat, value)
    }


}
