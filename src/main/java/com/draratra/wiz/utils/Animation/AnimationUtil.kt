/*
 * Animates a view's height open or shut by rewriting its layout height on every animation frame
 * and requesting a new layout. expand measures the height the content wants, starts from 1 px and
 * ends at WRAP_CONTENT. collapse shrinks from the current measured height and hides the view at
 * the end. Both derive the duration from the height in pixels divided by display density, so a 300
 * px view on a density-2 screen runs 150 ms.
 */
package com.draratra.wiz.utils.Animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

object AnimationUtil {
    fun expand(v: View) {
        // Measuring at the parent's exact width with an unspecified height yields the content's
        // natural height; the parent must be a View or the cast throws.
        v.measure(
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = v.measuredHeight

        // The view shrinks to 1 px before it is made visible, so it does not flash at full height
        // before the first frame.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the height goes back to WRAP_CONTENT rather than staying fixed
                // at the measured value, so later content changes can still resize the view.
                v.layoutParams.height = if(interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            // Returning true tells the animation framework that this animation changes the view's
            // bounds.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Expansion speed of 1dp/ms
        a.duration = (targetHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(a)
    }

    fun collapse(v: View) {
        // This uses the height from the last measure pass; the shrunk layout height remains in the
        // params after the view becomes GONE.
        val initialHeight = v.measuredHeight
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the view is hidden instead of being sized to 0.
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    v.layoutParams.apply {
                        height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    }
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Collapse speed of 1dp/ms
        a.duration = (initialHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(a)
    }
}
