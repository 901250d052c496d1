/*
 * Singleton one-Boolean function that ignores its argument and does nothing.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

internal object UpdateOrderNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        //No op.
    }
}
