/*
 * Tints a drawable by multiplying it with a colour, working on a mutated wrapper.
 */
package com.draratra.wiz.utils.extensions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.setColorWithRespectToAndroidVersion(color: Int): Drawable {
    // mutate keeps the tint from spreading to other drawables that share this resource.
    val res = DrawableCompat.wrap(this).mutate()

    DrawableCompat.setTintMode(res, PorterDuff.Mode.MULTIPLY)
    DrawableCompat.setTint(res, color)

    return res
}
