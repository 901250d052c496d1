/*
 * Compound view that, when built from XML, inflates a caller-chosen layout into itself and puts a
 * header string into that layout's tvText view. The attributes are read once in init, and the
 * one-argument constructor skips init, so that view stays empty until updateView is called.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.draratra.wiz.R

class ChangeableTextView : LinearLayout {
    var tvText: TextView? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.ChangeableTextView
            )

            val header_text = a.getString(1)

            // Sets headerText textView layout
            val changeable_text = a.getResourceId(0, 0)

            // Nothing is inflated unless the text attribute is present; the layout id falls back
            // to 0 when its attribute is missing.
            if (header_text != null) {
                updateView(changeable_text, header_text)
            }
            a.recycle()
        }
    }

    fun updateView(layout_id: Int, header_text: String) {
        inflate(context, layout_id, this)

        // The cast succeeds only for a TaoTextView; any other view type leaves tvText null and the
        // text unset.
        tvText = findViewById<View>(R.id.tvText) as? TaoTextView
        tvText?.text = header_text
    }
}
