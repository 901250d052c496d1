package com.draratra.wiz.utils.convert

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/**
 * dp to pixel conversions and screen and image sizes. Without a context, the system display
 * metrics are used.
 */
class ConvertDisplayUtils {

    fun convertDpToPx(dp: Int): Int = convertDpToPx(dp, Resources.getSystem().displayMetrics)

    fun convertDpToPx(dp: Int, context: Context): Int = convertDpToPx(dp, context.resources.displayMetrics)

    private fun convertDpToPx(dp: Int, metrics: DisplayMetrics): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics))

    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * 0 without an activity.
     */
    fun getScreenWidth(activity: Activity?): Int {
        activity ?: return 0
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * The drawable's intrinsic width in pixels; 0 when it has none.
     */
    fun getImageResourceWidth(res: Resources, resId: Int): Int =
        ResourcesCompat.getDrawable(res, resId, null)?.intrinsicWidth?.coerceAtLeast(0) ?: 0
}
