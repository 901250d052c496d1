/*
 * Draws a ring whose colors come from a list of WheelPoints, with hard color steps at each point.
 * setGradientPoints sorts the points by progress, turns them into gradient stops measured from the
 * lowest progress, and records that lowest progress as a start angle. onDraw builds a
 * SweepGradient from those stops on every draw and rotates the canvas by the start angle plus
 * coordinateRotation, so stop 0 lands on the first point. Setting thickness or coordinateRotation
 * redraws the view, and nothing is drawn until at least two stops exist.
 */
package com.draratra.wiz.front.customviews.multithumbcirculargradientslider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.centerX
import com.draratra.wiz.utils.extensions.centerY
import com.draratra.wiz.utils.extensions.dp

class GradientWheelView : View {
    private var gradientPoints: List<GradientPoint> = listOf()

    fun setGradientPoints(wheelPoints: List<WheelPoint>) {
        // Sorting keeps the stop positions ascending, as SweepGradient needs; the start angle does
        // not depend on this order.
        val sorted = wheelPoints.sortedBy { it.progress }
        this.gradientPoints = getGradientPoints(sorted)
        this.startAngle = getStartAngle(wheelPoints)
        invalidate()
    }

    private var startAngle: Float = 0f

    /**
     * Setting it triggers invalidate; init may replace the default with a value from XML.
     */
    var thickness: Int = 36.dp().toInt() // stroke width
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Extra degrees added to the start angle in onDraw, which turns the whole ring.
     */
    var coordinateRotation: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var rect = RectF()
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) {
        if (attrs != null) {
            val styleAttrArray = context!!.theme.obtainStyledAttributes(
                    attrs, R.styleable.GradientWheelView, 0, 0
            )
            try {
                // Reads index 0 of the GradientWheelView styleable as a pixel size and falls back
                // to 36dp when it is absent; recycle runs even if the read throws.
                thickness = styleAttrArray.getDimensionPixelSize(
                        0,
                        36.dp().toInt()
                )
            } finally {
                styleAttrArray.recycle()
            }
        }

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // This also skips drawing before setGradientPoints has run, because the list starts empty.
        if (gradientPoints.size < 2) return

        // The stroke is centred on the arc path, so insetting by half the thickness plus 1dp keeps
        // it inside the view. For example, a width of 200px and a thickness of 36px give left
        // 18px+1dp and right 182px−1dp.
        rect.top = (thickness / 2).toFloat() + 1.dp()
        rect.left = (thickness / 2).toFloat() + 1.dp()
        rect.right = width.toFloat() - thickness / 2 - 1.dp()
        rect.bottom = height.toFloat() - thickness / 2 - 1.dp()



        paint.strokeWidth = thickness.toFloat()

        val colors = getColors(gradientPoints)
        val positions = getPositions(gradientPoints)
        // The shader is rebuilt on each draw, so new stops show after the next invalidate.
        paint.shader = SweepGradient(
            centerX(),
            centerY(),
            colors,
            positions
        )

        // save and restore confine the rotation to this ring.
        canvas?.save()
        val rotation = startAngle + coordinateRotation

        // Rotate the canvas so the gradient starts at the point with the lowest progress
        canvas?.rotate(
                rotation,
                centerX(),
                centerY()
        )
        // Draw a full circle with positions and colors
        canvas?.drawArc(rect, 0f, 360f, false, paint)

        canvas?.restore()
    }

    // Calculate the positions for points on the gradient color wheel,
    // every point after the first adds two stops at the same position so the color changes sharply there
    private fun getGradientPoints(
            points: List<WheelPoint>
    ): List<GradientPoint> {
        val start = points.minByOrNull { it.progress }?.progress ?: 0f
        val result = mutableListOf<GradientPoint>()

        points.forEachIndexed { index, point ->
            if (index == 0) {
                result.add(
                        GradientPoint(point.nextColor, point.progress - start)
                )
            } else {
                result.add(
                        GradientPoint(point.previousColor, point.progress - start)
                )
                result.add(
                        GradientPoint(point.nextColor, point.progress - start)
                )
            }
        }

        result.add(
                GradientPoint(points.first().previousColor, 1f)
        )
        return result
    }



    private fun getStartAngle(points: List<WheelPoint>): Float {
        // For the example above, the start is 0.25, which gives a rotation of 90 degrees.
        val start = points.minByOrNull { it.progress }?.progress ?: 0f
        return start * 360f
    }

    private fun getColors(points: List<GradientPoint>): IntArray {
        return points.map { it.color }.toIntArray()
    }

    private fun getPositions(points: List<GradientPoint>): FloatArray {
        return points.map { it.position }.toFloatArray()
    }

    data class GradientPoint(var color: Int, var position: Float)
}
