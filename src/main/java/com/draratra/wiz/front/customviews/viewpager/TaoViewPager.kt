/*
 * Swiping is turned off by refusing touch events in both the intercept and the touch handler, so
 * drags never turn the page; pages can still be changed from code, and the flag applies from the
 * next event.
 */
package com.draratra.wiz.front.customviews.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager holding a T adapter, whose swiping between pages can be switched off.
 */
open class TaoViewPager<T : PagerAdapter> : ViewPager {

    private var swipeable = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    fun setFragmentStatePagerAdapter(adapter: T) {
        this.adapter = adapter
    }

    /**
     * When swipeable is false the base pager is not called, so it neither intercepts nor starts a
     * drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeable && super.onTouchEvent(ev)
}
