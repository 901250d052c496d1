/*
 * Draws a draggable circular pointer over the color rectangle and turns its position into a
 * ColorWithWhite. Each touch clamps the pointer inside the view, computes a color with
 * calculateColor and hands it to the listener, which also makes it the selected color. Until the
 * first touch, onDraw places the pointer from the selected color through getPositionFromColor;
 * after that it keeps the touched position. The upper half of the view sets the HSV value at full
 * warm white, and the lower half keeps full value while lowering the warm white toward the bottom.
 * halfHeight comes from the first drawn canvas and drives both mappings.
 */
package com.draratra.wiz.front.customviews.colorpickerrect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import kotlin.math.absoluteValue

class ColorPickerRectOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These hold the pointer radius and its gap to the edges. INITIAL is their sum, the smallest
     * coordinate the clamps allow, so initialZero is the top-left pointer position.
     */
    companion object {
        val TAG = "ColorPickerRectOverlay"
        private val convertDisplayUtils = ConvertDisplayUtils()
        val mColorPointerRadius = convertDisplayUtils.convertDpToPx(8)
        val mColorPointerPadding: Float = convertDisplayUtils.convertDpToPixel(2f)
        val INITIAL: Float = mColorPointerPadding + mColorPointerRadius
        val initialZero = Pair(INITIAL, INITIAL)
    }

    /**
     * This is the value at the very top of the view; across the upper half, value scales from 0.1
     * up to 1.
     */
    private val mMinSaturation: Float = 0.1f
    private val mMaxSaturation = 1f
    private val saturationRange: Float
        get() = mMaxSaturation - mMinSaturation

    private var mPointerColor: Paint? = null
    private var mColorSelected: ColorWithWhite? = null
    /**
     * The first touch sets this flag, and nothing in this class clears it. Until then, onDraw
     * follows mColorSelected.
     */
    private var isTouched = false
    /**
     * A halfHeight of 0 means it has not been measured yet; onDraw fills it once from the canvas.
     */
    val HALF_HEIGHT_UNINITIALIZED = 0
    var halfHeight = HALF_HEIGHT_UNINITIALIZED

    private var mColorPickerChangeListener: ColorChangeListener? = null
    private var mPointerX: Float = INITIAL
    private var mPointerY: Float = INITIAL

    interface ColorChangeListener {
        fun onColorChanged(
            view: ColorPickerRectOverlay,
            colorWithWhite: ColorWithWhite,
            isActionUp: Boolean
        )
    }

    init {
        mPointerColor = Paint(Paint.ANTI_ALIAS_FLAG)
        mPointerColor?.color = Color.BLACK
        mPointerColor?.strokeWidth = 3f
        mPointerColor?.style = Paint.Style.STROKE
    }

    /**
     * Set a ColorPickerChangeListener to get notified when the selected color changes.
     */
    fun setOnColorPickerChangeListener(
        colorPickerChangeListener: ColorPickerRectOverlay.ColorChangeListener?
    ) {
        mColorPickerChangeListener = colorPickerChangeListener
    }

    fun setColorSelected(color: ColorWithWhite?) {
        mColorSelected = color
    }

    /**
     * Clamps x to the range from padding + radius to width - radius - padding, so the whole circle
     * and its gap stay inside the view. normalizePointY does the same along the height.
     */
    private fun normalizePointX(x: Float): Float {
        val min = mColorPointerPadding + mColorPointerRadius
        val max = width - mColorPointerRadius - mColorPointerPadding
        var aux = x

        if (aux < min) {
            aux = min
        } else if (aux > max) {
            aux = max
        }

        return aux
    }

    private fun normalizePointY(y: Float): Float {
        val min = mColorPointerPadding + mColorPointerRadius
        val max = height - mColorPointerRadius - mColorPointerPadding
        var aux = y

        if (aux < min) {
            aux = min
        } else if (aux > max) {
            aux = max
        }

        return aux
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (halfHeight == HALF_HEIGHT_UNINITIALIZED) {
            halfHeight = canvas.height / 2
        }

        // Nothing is drawn when there is no selection or when the selection is a custom white.
        if (mColorSelected == null || mColorSelected?.isCustomWhite == true) return

        mPointerX = normalizePointX(mPointerX)
        mPointerY = normalizePointY(mPointerY)

        // Before any touch the pointer follows the selected color, so calling setColorSelected and
        // then invalidating moves it.
        if (!isTouched) {
            getPositionFromColor(mColorSelected).let {
                mPointerX = normalizePointX(it.first)
                mPointerY = normalizePointY(it.second)
            }
        }

        // The pointer is black on the brighter top half and white on the lower half, for contrast.
        mPointerColor?.color = if (mPointerY < halfHeight) Color.BLACK else Color.WHITE
        mPointerColor?.let {
            canvas.drawCircle(mPointerX, mPointerY, mColorPointerRadius.toFloat(), it)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouched) {
            isTouched = true
        }

        // This keeps a scrolling parent from taking over the drag.
        parent.requestDisallowInterceptTouchEvent(true)
        mPointerX = normalizePointX(event.x)
        mPointerY = normalizePointY(event.y)

        // Any other action still moves the pointer but neither notifies nor redraws. ACTION_UP is
        // flagged so the listener can tell a final pick from a drag.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) {
            dispatchEventColorChanged(calculateColor(mPointerX, mPointerY), event.action == MotionEvent.ACTION_UP)
            invalidate()
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    private fun dispatchEventColorChanged(color: ColorWithWhite, isActionUp: Boolean): Boolean {
        var dispatched = false

        if (mColorPickerChangeListener == null) {
            return dispatched
        }

        mColorPickerChangeListener?.onColorChanged(this, color, isActionUp)
        dispatched = true
        // The selection changes only when a listener received the color.
        mColorSelected = color

        return dispatched
    }

    /**
     * Calculate the color at the supplied pointer position.
     *
     * @see Color#HSVToColor(float[])
     */
    private fun calculateColor(x: Float, y: Float): ColorWithWhite {
        // Hue is linear in x over the width minus both paddings; getPositionFromColor applies the
        // inverse.
        val hue = ((x + mColorPointerRadius) * 360f) / (width - mColorPointerPadding - mColorPointerPadding)

        // fraction only picks the branch. Below 0.5 is the upper region, 0.5 up to 1 is the lower
        // region, and anything else gives full value with no warm white.
        val fraction = (y - mColorPointerRadius) / (halfHeight * 2f - mColorPointerPadding - mColorPointerPadding -
                mColorPointerRadius - mColorPointerRadius)

        val whiteness: Float
        val saturation: Float
        when {
            fraction >= 0f && fraction < 0.5.toFloat().absoluteValue -> {
                // For example, halfHeight 100 and y 50 give 0.1 + 0.5 * 0.9 = 0.55.
                val fractionUp = y / halfHeight
                saturation = mMinSaturation + fractionUp * saturationRange.absoluteValue
                whiteness = ColorWithWhite.MAX_WARM_WHITE
            }
            fraction >= 0.5.toFloat().absoluteValue && fraction < 1.toFloat().absoluteValue -> {
                // For example, halfHeight 100 and y 150 give fractionDown 0.5, so whiteness is
                // half of MAX_WARM_WHITE; y 200 gives 0.
                val fractionDown = (y - halfHeight) / halfHeight
                whiteness = minOf((ColorWithWhite.MAX_WARM_WHITE), ((1f - fractionDown) * ((ColorWithWhite.MAX_WARM_WHITE))))
                saturation = 1f
            }
            else -> {
                saturation = 1f
                whiteness = 0f
            }
        }

        // For example, 0.55 * 255 = 140.25, which rounds to 140 and gives 140/255 ≈ 0.549.
        val roundSaturation = Math.round(saturation * 255.0) / 255.0 //round to a multiple of 1/255
        // The rounded figure is passed as the HSV value with saturation 1. That makes the top of
        // the view dark and the middle the pure hue.
        val colorSaturation = Color.HSVToColor(floatArrayOf(hue, 1f, roundSaturation.toFloat()))

        // The RGB parts come from that HSV color. Whiteness is passed as an Int, and the rounded
        // value is passed as the last argument.
        return ColorWithWhite(
            Color.red(colorSaturation),
            Color.green(colorSaturation),
            Color.blue(colorSaturation),
            0,
            whiteness.toInt(),
            roundSaturation.toFloat()
        )
    }

    /**
     * Get the pointer position for the supplied color.
     */
    private fun getPositionFromColor(color: ColorWithWhite?): Pair<Float, Float> {
        // With no color, the pointer goes to the top-left clamp corner.
        if (color == null) return initialZero

        val hsv = floatArrayOf(0f, 1f, 1f)
        Color.colorToHSV(color.color(), hsv)
        val hue = hsv[0] // contains hue in [0..360]
        val value = hsv[2]
        val colorWhite = color.ww

        // This is the inverse of calculateColor's hue. For example, hue 180 on a view whose width
        // minus paddings is 600 gives 300 - radius.
        val newPointerX = (hue * (width - mColorPointerPadding - mColorPointerPadding)) / 360f -
                mColorPointerRadius

        // This inverts the whiteness mapping. ww 140 maps to the upper half by its value, ww 70 to
        // 1.5 * halfHeight, and ww 0 to 2 * halfHeight. The result is clamped by the caller.
        val newPointerY = if (colorWhite == ColorWithWhite.MAX_WARM_WHITE.toInt()) (value - mMinSaturation) / saturationRange * halfHeight else ((colorWhite / ColorWithWhite.MAX_WARM_WHITE) - 1f) * -1 * halfHeight + halfHeight

        return Pair(newPointerX, newPointerY)
    }

}
