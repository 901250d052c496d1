/*
 * Draws a pill-shaped chip behind its text and changes colors with the selected state. setSelected
 * changes only the text color: white when selected, tao_blue otherwise. onDraw reads isSelected on
 * each frame to either fill or outline the rounded rectangle with the same tao_blue paint, so both
 * the text and the shape follow one flag.
 */
package com.draratra.wiz.front.customviews.buttons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.getColorCompat

class SelectedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextView(context, attrs) {

    /**
     * Every frame reuses this paint; onDraw changes only its style.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        paint.color = context.getColorCompat(R.color.tao_blue)
        paint.strokeWidth = 1.dp().toFloat()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isSelected) {
            setTextColor(context.getColorCompat(R.color.white))
        } else {
            setTextColor(context.getColorCompat(R.color.tao_blue))
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Using half the height as the corner radius makes the ends full semicircles. For example,
        // a 40 px tall view gets 20 px corners.
        val radius: Float = height / 2f
        paint.style = if (isSelected) Paint.Style.FILL else Paint.Style.STROKE
        rect.left = 0f
        rect.top = 0f
        rect.right = width.toFloat()
        rect.bottom = height.toFloat()

        // The shape is drawn before super.onDraw so the text lands on top of it.
        canvas?.drawRoundRect(rect, radius, radius, paint)
        super.onDraw(canvas)
    }
}
