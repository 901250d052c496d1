/*
 * Base for screens whose title is shown in a layout TextView with id title rather than the default
 * action bar title. The base onCreate calls initViews before initData, so the TextView is found
 * before the title resource is applied.
 */
package com.draratra.wiz.front.activities

import android.view.MenuItem
import android.widget.TextView
import com.draratra.wiz.R

abstract class BackMenuActivity : BaseActivityNavDrawer() {

    companion object {
        private const val TAG = "BackMenuActivity"
    }

    private var tvTitle: TextView? = null


    override fun initViews() {
        super.initViews()
        // The double-bang throws if the layout has no view with id title, and both setTitle
        // overrides below depend on this field.
        this.tvTitle = findViewById(R.id.title)!!
    }

    override fun initData() {
        super.initData()
        setTitle(getTitleResId())

    }

    /**
     * Subclasses override this to choose the title resource; the default is the app name.
     */
    open fun getTitleResId() = R.string.App_Name

    fun getTitleTextView(): TextView? = tvTitle

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun setTitle(resId: Int) {
        // Resource ids of zero or below are ignored, leaving the current title in place.
        if (resId > 0) tvTitle!!.setText(resId)

    }

    override fun setTitle(title: CharSequence?) {
        // A null or empty title is ignored, leaving the current title in place.
        if (title != null && title != "") tvTitle!!.text = title

    }

    object PageTransitionAnimation {
        val SLIDE_HORIZONTAL = intArrayOf(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)
        /**
         * Holds the same four resources as SLIDE_HORIZONTAL with its first and second pairs
         * swapped.
         */
        val SLIDE_HORIZONTAL_OUT = intArrayOf(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out)
        val SLIDE_VERTICAL_UP_AND_DOWN = intArrayOf(R.anim.slide_bottom_in, 0, 0, R.anim.slide_bottom_out)
        val SLIDE_HORIZONTAL_FINISH_ONLY = intArrayOf(R.anim.slide_right_in, R.anim.slide_right_out)
        val SLIDE_HORIZONTAL_OUT_AND_OUT = intArrayOf(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out)
        val NO_ANIMATION = intArrayOf()
    }
}
