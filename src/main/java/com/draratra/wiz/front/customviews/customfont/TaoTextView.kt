/*
 * Text view that is set up to switch to a Roboto font loaded from the app's assets when built from
 * XML. The switch is gated by the companion flag, which is false. With the flag false, init
 * returns without reading attributes, and the view keeps the standard AppCompatTextView typeface.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.draratra.wiz.R

class TaoTextView : AppCompatTextView {

    companion object {
        /**
         * Setting this to true makes every XML-inflated instance load the asset font in init.
         */
        private val useThisFont = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // The custom font is only applied when useThisFont is enabled
        if (useThisFont && attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.TaoTextView)

            a.getInt(0, 0)
            val typeFace = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.otf")
            typeface = typeFace
            a.recycle()
        }
    }
}
