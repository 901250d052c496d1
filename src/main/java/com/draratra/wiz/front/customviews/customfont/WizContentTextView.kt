/*
 * Body text view that reads gravity and a typeface style from XML, then fixes the font to
 * sans-serif at 17sp with slight letter spacing. Its colour is chosen once in init, based on
 * whether the view is clickable. The one-argument constructor skips init, which leaves fontStyle
 * at 0 and the default styling.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.draratra.wiz.R

class WizContentTextView : AppCompatTextView {
    var fontStyle = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs,
            R.styleable.WizContentTextView, 0, 0)
        try {
            gravity = a.getInteger(1, Gravity.CENTER_HORIZONTAL)
            // fontStyle holds a Typeface style constant, so a value of 1 gives bold; it defaults
            // to NORMAL.
            fontStyle = a.getInt(0, Typeface.NORMAL)
        } finally {
            a.recycle()
        }
        setTypeface(Typeface.SANS_SERIF, fontStyle)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            letterSpacing = 0.01f
        }
        // isClickable reflects the XML clickable value read by the super constructor, so changing
        // it later does not change the colour.
        if (isClickable) {
            setTextColor(context.resources.getColor(R.color.tao_blue))
        } else {
            setTextColor(context.resources.getColor(R.color.wiz_content_text_color))
        }
    }
}
