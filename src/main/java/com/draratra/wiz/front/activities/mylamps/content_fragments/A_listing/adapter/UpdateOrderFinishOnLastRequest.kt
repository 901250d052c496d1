/*
 * Completion callback for one request in a sequence of order updates, and its Boolean result is
 * ignored. Only the request at or past the end runs the finish steps: onLoadFinish, then updateAll
 * for the current home, then endAction if one is set.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import com.draratra.wiz.managers.HomeManager

internal class UpdateOrderFinishOnLastRequest(private val index: Int,
                                              private val lastIndex: Int,
                                              private val adapter: LightListRVAdapter,
                                              private val endAction: (() -> Unit)?) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // With lastIndex 4, indices 0 to 3 do nothing and index 4 finishes. If the active list has
        // shrunk to 3 items, index 3 also finishes.
        if ((index >= lastIndex) || (index >= adapter.getListSizeExcludingInactiveElements())) {           //The last request finished!
            adapter.onLoadFinish.invoke()
            adapter.updateAll(HomeManager.currentHome)
            endAction?.invoke()
        }
    }

}
