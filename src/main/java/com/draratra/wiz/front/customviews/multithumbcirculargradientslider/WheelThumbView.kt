/*
 * A round, elevated card that inflates a layout holding an icon image and keeps its size tied to
 * its corner radius. index, isStartPoint, downX and downY are plain public fields that other code
 * reads and writes.
 */
package com.draratra.wiz.front.customviews.multithumbcirculargradientslider

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.dp
import kotlin.math.roundToInt

class WheelThumbView : CardView {

    lateinit var ivIcon: ImageView
    var index: Int = -1
    var isStartPoint = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        // The elevation is converted from dp, so the shadow scales with screen density.
        cardElevation = 4.dp().toFloat()

        inflate(context, R.layout.widget_rhythm_wheel_thumb, this)
        ivIcon = findViewById(R.id.iv_cwt)
    }

    /**
     * Makes the card a square with side 2 × radius, so the corners form a full circle. For
     * example, a radius of 12.4 gives roundToInt(24.8) = 25 px. layoutParams must already be set
     * when this is called.
     */
    override fun setRadius(radius: Float) {
        super.setRadius(radius)

        layoutParams.apply {
            width = (radius * 2).roundToInt()
            height = (radius * 2).roundToInt()
        }

        requestLayout()
    }

    var downX = 0.0f
    var downY = 0.0f
}
