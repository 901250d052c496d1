/*
 * Null-check helpers: one reports whether every given view is non-null, the other runs a block on
 * five values only when none of them is null.
 */
package com.draratra.wiz.utils.nullchecks

import android.view.View

fun areAllNonNull(vararg views: View?) = views.filter { it == null }.isEmpty()

fun <T1, T2, T3, T4, T5, R : Any> varLet(
    first: T1?,
    second: T2?,
    third: T3?,
    fourth: T4?,
    fifth: T5?,
    block: (T1, T2, T3, T4, T5) -> R
): R? {
    return if (first != null && second != null && third != null && fourth != null && fifth != null) block(
        first,
        second,
        third,
        fourth,
        fifth
    )
    else null
}
