/*
 * Converts dp and sp to pixels using the system display metrics, truncating the result, and rounds
 * to multiples of ten.
 */
package com.draratra.wiz.utils.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Int.dp() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()


fun Int.sp() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

fun Int.roundTo(digit: Int): Int {
    if (digit % 10 != 0) throw IllegalArgumentException("Digit must be a multiple of 10")

    // Halves round up: 1250.roundTo(100) gives 12.5, then 13, then 1300.
    return Math.round(this.div(digit.toDouble())).toInt() * digit
}
