/*
 * Singleton zero-argument function whose invocation has no effect, shared by every caller.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

internal object OnItemDroppedSecondNoOp : () -> Unit {
    override fun invoke() {
        //No op.
    }
}
