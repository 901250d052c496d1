package com.draratra.wiz.front.customviews.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.draratra.wiz.front.customviews.tablayout.TaoCustomTabLayout

/**
 * A ViewPager that, unless its height is fixed, is as high as its tallest page.
 */
class TaoWrapHeightViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    /**
     * One page per view, titled with the view's tag. The tab layout is set up again whenever the
     * pages change, since it rebuilds its tabs then.
     */
    class TaoWrapHeightViewPagerAdapter(private val views: List<View>, private val tabLayout: TaoCustomTabLayout) : PagerAdapter() {

        override fun getCount(): Int = views.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence? = views[position].tag?.toString()

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            tabLayout.setUpPadding()
        }
    }
}
