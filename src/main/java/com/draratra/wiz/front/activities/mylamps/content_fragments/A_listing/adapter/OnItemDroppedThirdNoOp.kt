/*
 * Singleton zero-argument function that does nothing when invoked, shared by every caller.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

internal object OnItemDroppedThirdNoOp : () -> Unit {
    override fun invoke() {
        //No op.
    }
}
