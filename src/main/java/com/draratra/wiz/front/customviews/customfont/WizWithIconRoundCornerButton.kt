/*
 * Builds a rounded button whose style attribute picks a trailing icon, then sets fixed text,
 * colour, background and padding in the constructor. The icon and the text use one colour state
 * list, so both change together with the button's state.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.draratra.wiz.R
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.singleLine

class WizWithIconRoundCornerButton : AppCompatButton {
    var attrs:AttributeSet? = null
    var buttonStyle  :Int? = null
    var icon:Drawable? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){

        if(attrs!=null){
            // Only the first attribute of the styleable array is read, defaulting to 0. When attrs
            // is null, buttonStyle stays null, no branch below matches and the button has no icon.
            val customFontStyle=context.theme.obtainStyledAttributes(attrs, R.styleable.WizWithIconRoundCornerButton, 0, 0)
            buttonStyle=customFontStyle.getInteger(0,0)
            customFontStyle.recycle()
        }

        when(buttonStyle){
            0 -> {//smart pairing button
                icon = resources.getDrawable(R.drawable.smart_pairing)
                // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
                // first to a square of minHeight on each side. Style values other than 0 or 1
                // leave the button without an icon.
                icon?.setBounds(0, 0, minHeight, minHeight)
                setCompoundDrawables(null, null, icon, null)


            }
            1 -> {//manual pairing button
                icon = resources.getDrawable(R.drawable.manual_pairing)
                icon?.setBounds(0, 0, minHeight, minHeight)
                setCompoundDrawables(null, null, icon, null)


            }
        }
        setTextColor(ContextCompat.getColorStateList(context, R.color.enable_disable_conditional_color))
        // The tint uses the same colour state list as the text, so the icon follows the same state
        // changes.
        icon?.let { DrawableCompat.setTintList(it, ContextCompat.getColorStateList(context, R.color.enable_disable_conditional_color)) }
        backgroundResource = R.drawable.first_page_button_highlight

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        typeface = Typeface.SANS_SERIF
        gravity = Gravity.CENTER
        isAllCaps = false
        singleLine = true

        // The four conversions give 30dp of padding on the left and right and 15dp on the top and
        // bottom.
        setPadding( ConvertDisplayUtils().convertDpToPx(30,context),ConvertDisplayUtils().convertDpToPx(15,context),
                ConvertDisplayUtils().convertDpToPx(30,context),ConvertDisplayUtils().convertDpToPx(15,context))


    }

}
