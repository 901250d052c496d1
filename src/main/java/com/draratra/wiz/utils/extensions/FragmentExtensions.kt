/*
 * Resource lookups for fragments that tolerate a missing context, plus a themed network error
 * dialog shown through showDialogOnlyWhenResumed.
 */
package com.draratra.wiz.utils.extensions

import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragment

fun Fragment.getPixel(@DimenRes dimenResId: Int): Int = resources.getDimensionPixelSize(dimenResId)

/**
 * Returns 0, which is fully transparent, when the fragment has no context.
 */
fun Fragment.getColorCompat(@ColorRes colorResId: Int): Int =
    context?.let { ContextCompat.getColor(it, colorResId) } ?: 0

/**
 * Null when the fragment is detached or when no id is given.
 */
fun Fragment.getDrawableCompat(@DrawableRes drawableResId: Int?): Drawable? =
    context?.let { cxt ->
        drawableResId?.let {
            ContextCompat.getDrawable(cxt, it)
        }
    }

fun ContentFragment.showGeneralNetworkErrorDialog() {
    // alert stays null without a context. The dialog has no buttons, so it closes only by being
    // cancelled.
    val alert = context?.let { activity ->
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.TaoAlertDialogCustom))
            .setMessage(getString(R.string.General_Network_Error))
            .setCancelable(true)
            .create()
    }

    showDialogOnlyWhenResumed(alert)
}
