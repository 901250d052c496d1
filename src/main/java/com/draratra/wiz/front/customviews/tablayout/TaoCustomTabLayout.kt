package com.draratra.wiz.front.customviews.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout of the pilot panel pages. It is shown only while more than one page is enabled.
 */
class TaoCustomTabLayout : TabLayout {

    private var pager: ViewPager? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        super.setupWithViewPager(viewPager, autoRefresh)
        pager = viewPager
    }

    /**
     * Removes the side padding of the tabs, so they share the width evenly.
     */
    fun setUpPadding() {
        val tabStrip = getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until tabStrip.childCount) {
            val tab = tabStrip.getChildAt(i)
            tab.setPadding(0, tab.paddingTop, 0, tab.paddingBottom)
        }
    }

    /**
     * enabledTabs holds one flag per page, in page order; enabledCount is how many are true. With
     * one enabled page the tabs hide and that page shows; with none, or flags that do not match
     * the pages, the tabs hide and the first page shows.
     */
    fun setEnabledTabs(enabledTabs: List<Boolean>, enabledCount: Int) {
        for (i in 0 until tabCount) {
            getTabAt(i)?.view?.isEnabled = enabledTabs.getOrNull(i) ?: false
        }
        val viewPager = pager
        if (viewPager == null || enabledTabs.size != viewPager.adapter?.count || enabledCount < 1) {
            visibility = View.GONE
            viewPager?.currentItem = 0
        } else if (enabledCount == 1) {
            visibility = View.GONE
            viewPager.currentItem = enabledTabs.indexOf(true)
        } else {
            visibility = View.VISIBLE
        }
    }
}
