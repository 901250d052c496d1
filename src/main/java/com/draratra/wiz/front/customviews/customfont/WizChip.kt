/*
 * Material Chip that gives every instance blue, sans-serif, single-line text without forced
 * capitals. Each constructor repeats the same four steps.
 */
package com.draratra.wiz.front.customviews.customfont

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import com.google.android.material.chip.Chip
import com.draratra.wiz.R

import org.jetbrains.anko.singleLine

class WizChip : Chip {
    constructor(context: Context?) : super(context) {
        // These steps run after the super constructor, so they override any matching values given
        // in XML or a style.
        setTextColor(resources.getColor(R.color.tao_blue))
        typeface = Typeface.SANS_SERIF
        isAllCaps = false
        singleLine = true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setTextColor(resources.getColor(R.color.tao_blue))
        typeface = Typeface.SANS_SERIF
        isAllCaps = false
        singleLine = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setTextColor(resources.getColor(R.color.tao_blue))
        typeface = Typeface.SANS_SERIF
        isAllCaps = false
        singleLine = true
    }
}
