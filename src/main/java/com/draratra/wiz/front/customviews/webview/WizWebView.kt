/*
 * A WebView that notifies one registered listener when vertical scrolling is clamped at the bottom
 * edge, detected from over-scroll events.
 */
package com.draratra.wiz.front.customviews.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class WizWebView : WebView {
    var mListener: OnBottomReachedListener? = null

    interface OnBottomReachedListener {
        fun onBottomReached()
    }

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (clampedY) {
            // A clamp at scrollY 0 is the top edge, so only a clamp at a nonzero offset counts as
            // reaching the bottom.
            if (scrollY != 0) mListener?.onBottomReached()
        }
    }

    fun setOnBottomReachedListener(l: OnBottomReachedListener) {
        mListener = l
    }

}
