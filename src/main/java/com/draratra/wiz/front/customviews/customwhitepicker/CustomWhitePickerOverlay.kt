/*
 * A horizontal slider drawn as a ring pointer. It maps the pointer's x between two side margins to
 * a colour temperature between two integer resources and reports that value to one listener. The
 * margins and the pointer radius are computed from the view height on the first onDraw, so a touch
 * before then uses a zero margin. Each draw moves the pointer to the position of the selected
 * white, so a drag stays visible only if the caller passes the reported value back through
 * setWhiteSelected.
 */
package com.draratra.wiz.front.customviews.customwhitepicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.utils.convert.ConvertDisplayUtils

class CustomWhitePickerOverlay : View {
    //FIELDS
    private val mPointerPadding = convertDisplayUtils.convertDpToPixel(1f)
    private val mPointerStrokeWidth = convertDisplayUtils.convertDpToPixel(2f)
    private var mPointerColor: Paint?
    private var mPadding = 0f
    private var mWhiteSelected: ColorWithWhite? = null
    private var mCustomWhiteChangeListener: CustomWhiteChangeListener? = null
    /**
     * Null until the first draw, and it also serves as the flag that the size-based values have
     * been set.
     */
    private var mCurrentHeight: Float? = null

    private var mPointerX = 0f
    private var mPointerY = 0f
    private var mPointerRadius = 0f
    var COLOR_TEMPERATURE_MAX = Wiz.resources.getInteger(R.integer.slider_temperature_max)
    var COLOR_TEMPERATURE_MIN = Wiz.resources.getInteger(R.integer.slider_temperature_min)

    companion object{
        private val convertDisplayUtils = ConvertDisplayUtils()
        private val TAG: String = CustomWhitePickerOverlay::class.java.simpleName


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mCurrentHeight == null) {
            mCurrentHeight = (height / 2).toFloat()
            // The radius is half the height less twice the stroke and twice the gap, so the
            // stroked ring fits inside the view. For example, a height of 60px with a 4px stroke
            // and a 2px gap gives 30 - 8 - 4 = 18px.
            mPointerRadius = (height / 2).toFloat() - 2 * mPointerStrokeWidth - 2 * mPointerPadding
            mPadding = mCurrentHeight!!
        }
        if (mWhiteSelected != null) {
            setPosition(getPositionFromColorWithWhite(mWhiteSelected!!))
        }
        if (mWhiteSelected != null) {
            mPointerX = normalizePointX(mPointerX, mPadding)
            mCurrentHeight?.let { currentHeight ->
                mPointerColor?.let {
                    canvas.drawCircle(
                        mPointerX,
                        currentHeight,
                        mPointerRadius, it
                    )
                }
            }
        }
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stops a scrolling parent from taking the gesture, so horizontal drags reach the slider.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) {
            parent.requestDisallowInterceptTouchEvent(true)

            mPointerX = normalizePointX(event.x, mPadding)
            mPointerY = event.y

            // isActionUp is true only on release, so the listener can tell the final value from
            // the values sent during the drag.
            dispatchEventColorTemperatureChanged(
                calculateColorTemperature(mPointerX),
                event.action == MotionEvent.ACTION_UP
            )
            invalidate()
        }
        // Every event is consumed, cancel included, so the view keeps receiving the rest of the
        // gesture.
        return true
    }

    private fun setPosition(x: Float) {
        mPointerX = normalizePointX(x, mPadding)
    }

    private fun getPositionFromColorWithWhite(mWhiteSelected: ColorWithWhite?): Float {
        if (mWhiteSelected == null) {
            return 0f
        }
        // A linear map of the temperature onto the track between the margins. For example, width
        // 300, margin 30, range 2000–6000 and a temperature of 4000 give 0.5, so x = 30 + 0.5 ×
        // 240 = 150. This throws if colorTemperature is null.
        val temperaturePercent = (mWhiteSelected.colorTemperature!! - COLOR_TEMPERATURE_MIN).toFloat() / (COLOR_TEMPERATURE_MAX - COLOR_TEMPERATURE_MIN)
        return mPadding + temperaturePercent * (width - 2 * mPadding)
    }

    private fun dispatchEventColorTemperatureChanged(colorTemperature: Int, isActionUp: Boolean): Boolean {
        return if (mCustomWhiteChangeListener == null) {
            false
        } else { mCustomWhiteChangeListener?.onColorTemperatureChanged(this, colorTemperature, isActionUp)
            true }
    }

    /**
     * Works on the full width, not the padded track. In the left half, cool white rises from 0 to
     * its max while warm stays at max. In the right half, cool stays at max and warm falls to 0,
     * so x at 75% gives warm at half its max. Exactly 50% takes the first branch, and an x outside
     * the view gives both maxima.
     */
    private fun calculateCwWw(x: Float) :Pair<Int,Int> {
        val percentage = (x / width)
        val percent = percentage * 100
        val cwww:Pair<Int,Int>
        if (0 <= percent && percent <= 50.toFloat()) {
            cwww = Pair(Math.round(ColorWithWhite.COOL_WHITE_MAX * percentage * 2),ColorWithWhite.WARM_WHITE_MAX)
        }
        else if (50.toFloat() <= percent && percent <= 100.toFloat())
        {
            cwww = Pair(ColorWithWhite.COOL_WHITE_MAX, Math.round(ColorWithWhite.WARM_WHITE_MAX * (1 - 2 * (percentage - 0.5f))))
        }
        else{
            cwww = Pair(ColorWithWhite.COOL_WHITE_MAX ,ColorWithWhite.WARM_WHITE_MAX)
        }
        return cwww
    }

    /**
     * The inverse of getPositionFromColorWithWhite: x = 150 in the example above gives 4000. toInt
     * truncates, and because onTouchEvent clamps x first, the result stays within the range.
     */
    private fun calculateColorTemperature(x: Float): Int {
        val percentage = (x - mPadding) / (width - 2 * mPadding)

        return (percentage * (COLOR_TEMPERATURE_MAX - COLOR_TEMPERATURE_MIN) + COLOR_TEMPERATURE_MIN).toInt()


    }

    private fun normalizePointX(x: Float, padding: Float): Float {
        var x = x
        if (x < padding) {
            x = padding
        } else if (x > width - padding) {
            x = width - padding
        }
        return x
    }
    /**
     * The new value takes effect on the next draw, because this setter does not invalidate the
     * view.
     */
    fun setWhiteSelected(mWhiteSelected: ColorWithWhite?) {
        this.mWhiteSelected = mWhiteSelected
    }

    fun setOnCustomWhiteChangeListener(mCustomWhiteChangeListener: CustomWhiteChangeListener) {
        this.mCustomWhiteChangeListener = mCustomWhiteChangeListener
    }

    interface CustomWhiteChangeListener {
        fun onColorTemperatureChanged(view :CustomWhitePickerOverlay, colorTemperature: Int, isActionUp: Boolean)
    }


    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The paint uses a stroke style, so the pointer is drawn as a ring rather than a filled disc.
     */
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mPointerRadius = 0f

        mPointerColor = Paint(Paint.ANTI_ALIAS_FLAG)
        mPointerColor?.color = ResourcesCompat.getColor(resources, R.color.tao_grey_dark, null)
        mPointerColor?.strokeWidth = mPointerStrokeWidth
        mPointerColor?.style = Paint.Style.STROKE
    }




}
