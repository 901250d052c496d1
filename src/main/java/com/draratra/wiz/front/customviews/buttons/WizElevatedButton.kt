/*
 * Builds a button from a CardView that inflates a layout holding one TextView, and forwards text,
 * color and size to that TextView. XML attributes are read once during construction into backing
 * fields and then copied onto the TextView. After that, each public property updates both its
 * field and the TextView. On API 21 and above a state list animator drives elevation; below that
 * the card gets a fixed elevation. The theme's selectableItemBackground is laid over the card as
 * its foreground.
 */
package com.draratra.wiz.front.customviews.buttons

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.getColorCompat
import com.draratra.wiz.utils.extensions.getDrawableCompat
import com.draratra.wiz.utils.extensions.sp
import org.jetbrains.anko.textColor

class WizElevatedButton : CardView {

    /**
     * Each constructor ends in init. Kotlin runs the property initializers below right after the
     * super call and before this body, so values set by init are not reset to their defaults.
     */
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * This stays null until init finds it in the inflated layout; setters called before then only
     * update the backing field.
     */
    private var textView: TextView? = null

    private var _text: String = ""

    var text: String
        get() = _text
        set(value) {
            _text = value
            textView?.text = value
        }

    private var _textColor: Int = 0

    var textColor: Int
        get() = _textColor
        set(value) {
            _textColor = value
            textView?.textColor = value
        }

    private var _textSize = 0

    /**
     * The size is held in pixels and applied with COMPLEX_UNIT_PX, so a value of 42 gives 42 px
     * text with no further scaling.
     */
    var textSize: Int
        get() = _textSize
        set(value) {
            _textSize = value
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
        }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.widget_wiz_elevated_button, this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.animator_on_touch_drop_elevation
            )
        } else {
            cardElevation = 4.dp().toFloat()
        }

        // This stays true when no attributes are given.
        var isAllCaps = true
        // Without attrs the fields keep their defaults: empty text, color 0 and size 0 px.
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                it, R.styleable.WizElevatedButton, 0, 0
            )
            try {
                // The styleable indices are read as follows: 2 is the text color (default
                // tao_blue), 3 is the size (default 14sp), 1 is the text and 0 is the all-caps
                // flag.
                _textColor = a.getColor(
                    2, context.getColorCompat(R.color.tao_blue)
                )
                _textSize = a.getDimensionPixelSize(
                    3, 14.sp()
                )
                _text = a.getString(1) ?: ""
                isAllCaps = a.getBoolean(0, true)
            } finally {
                // Calling recycle in finally releases the TypedArray even if a read throws.
                a.recycle()
            }
        }

        textView = findViewById(R.id.tv_wiz_elevated_button_text)
        // The values read above are applied straight to the TextView; the properties themselves
        // are not reassigned here.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView?.text = text
        textView?.textColor = textColor
        textView?.isAllCaps = isAllCaps

        val outValue = TypedValue()
        // Passing true resolves references, so resourceId points at the drawable itself. That
        // drawable then becomes the touch feedback drawn over the card.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = context.getDrawableCompat(outValue.resourceId)
    }
}
