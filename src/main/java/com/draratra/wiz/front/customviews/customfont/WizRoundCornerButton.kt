/*
 * Button with a fixed look: a state-dependent text colour, centred single-line sans-serif text at
 * 20sp without forced capitals, a drawable background and fixed padding. Each of the three
 * constructors repeats the same steps after the super call. Because of that, these values override
 * whatever XML or a style set, and any change to the look must be made in all three constructors.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.draratra.wiz.R
import com.draratra.wiz.utils.convert.ConvertDisplayUtils

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.singleLine

class WizRoundCornerButton : AppCompatButton {
    constructor(context: Context) : super(context) {
        // This is a colour state list, so the text colour follows the view's state, for example
        // whether it is enabled.
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.enable_disable_conditional_color))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        typeface = Typeface.SANS_SERIF
        gravity = Gravity.CENTER
        backgroundResource = R.drawable.first_page_button_highlight
        isAllCaps = false
        singleLine = true
        // Padding is set after the background because assigning a background drawable can replace
        // the view's padding with the drawable's own. The values 30 and 15 are passed to
        // convertDpToPx for the horizontal and vertical sides.
        setPadding(ConvertDisplayUtils().convertDpToPx(30, getContext()), ConvertDisplayUtils().convertDpToPx(15, getContext()), ConvertDisplayUtils().convertDpToPx(30, getContext()), ConvertDisplayUtils().convertDpToPx(15, getContext()))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.enable_disable_conditional_color))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        typeface = Typeface.SANS_SERIF
        gravity = Gravity.CENTER
        backgroundResource = R.drawable.first_page_button_highlight
        isAllCaps = false
        singleLine = true
        setPadding(ConvertDisplayUtils().convertDpToPx(30, getContext()), ConvertDisplayUtils().convertDpToPx(15, getContext()), ConvertDisplayUtils().convertDpToPx(30, getContext()), ConvertDisplayUtils().convertDpToPx(15, getContext()))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.enable_disable_conditional_color))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        typeface = Typeface.SANS_SERIF
        gravity = Gravity.CENTER
        backgroundResource = R.drawable.first_page_button_highlight
        isAllCaps = false
        singleLine = true
        setPadding(ConvertDisplayUtils().convertDpToPx(30, getContext()), ConvertDisplayUtils().convertDpToPx(15, getContext()), ConvertDisplayUtils().convertDpToPx(30, getContext()), ConvertDisplayUtils().convertDpToPx(15, getContext()))
    }
}
