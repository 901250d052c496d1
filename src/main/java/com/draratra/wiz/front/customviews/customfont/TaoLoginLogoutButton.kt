/*
 * Sign-in row whose layout is picked by a boolean attribute, with an icon and a label taken from
 * XML. init reads the attributes and hands them to updateView, which inflates the layout and
 * caches the tvText, ivIcon and rlContainer children. The text property, setText and click
 * registration all go through those cached views, so until updateView runs they do nothing.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.utils.extensions.setInvisible

class TaoLoginLogoutButton : RelativeLayout {
    var tvText: TextView? = null
    var ivIcon: ImageView? = null
    var rlContainer: RelativeLayout? = null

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

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, R.styleable.TaoLoginLogoutButton
            )

            // Attribute index 1 defaults to true, which selects the sign-in layout; false selects
            // the signed-in layout.
            val thirdParty = a.getBoolean(1, true)
            val leftLogoBackground = a.getResourceId(0, 0)
            val text = a.getString(2)

            updateView(if (thirdParty) R.layout.app_settings_sign_in_with_external_account else R.layout.app_settings_signed_with_external_account, leftLogoBackground, text)
            a.recycle()
        }
    }

    var text: String?
        get() = tvText?.text?.toString()
        set(text) {
            if (tvText != null) {
                tvText?.text = text
            }
        }

    fun setText(resString: Int) {
        if (tvText != null) {
            tvText?.text = context.getString(resString)
        }
    }

    fun updateView(layout_id: Int, icon_id: Int?, header_text: String?) {
        inflate(context, layout_id, this)

        tvText = findViewById<View>(R.id.tvText) as? TextView
        ivIcon = findViewById<View>(R.id.ivIcon) as? ImageView
        rlContainer = findViewById<View>(R.id.rlContainer) as? RelativeLayout
        // A null icon id leaves the layout's own image. An id of 0, the value when the attribute
        // is missing, sets a fallback image and passes true to setInvisible.
        if (icon_id != null) {
            if (icon_id != 0) {
                ivIcon?.setImageResource(icon_id)
            } else {
                ivIcon?.setImageResource(R.drawable.icon_google)
                ivIcon?.setInvisible(true)
            }
        }
        tvText?.text = header_text
    }

    /**
     * Clicks are registered on rlContainer rather than on this view, so a listener set before
     * updateView has run is dropped.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        rlContainer?.setOnClickListener(l)
    }
}
