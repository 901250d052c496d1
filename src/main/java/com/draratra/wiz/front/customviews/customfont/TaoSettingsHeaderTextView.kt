/*
 * Settings header that inflates a fixed layout into itself and shows the text from its first
 * styleable attribute. The attribute is read once in init. If it is absent, or if the one-argument
 * constructor is used, nothing is inflated until updateView is called.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.draratra.wiz.R

class TaoSettingsHeaderTextView : LinearLayout {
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
                attrs, R.styleable.TaoSettingsHeaderTextView
            )

            val header_text = a.getString(0)

            // Sets headerText textView layout
            val headerTextViewLayout = R.layout.settings_header_textview

            if (header_text != null) {
                updateView(headerTextViewLayout, header_text)
            }
            a.recycle()
        }
    }

    fun updateView(layout_id: Int, header_text: String) {
        inflate(context, layout_id, this)

        // tvText is set only when the view with that id is a TaoTextView; otherwise it is null and
        // the text is dropped.
        tvText = findViewById<View>(R.id.tvText) as? TaoTextView
        tvText?.text = header_text
    }
}
