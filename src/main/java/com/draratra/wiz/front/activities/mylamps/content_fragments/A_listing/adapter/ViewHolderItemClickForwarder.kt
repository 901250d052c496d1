/*
 * Click callback bound to one view holder that ignores its argument. At click time it resolves the
 * holder's current adapter position to a LampListItem and hands that item to the adapter's
 * itemClickListener.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem

internal class ViewHolderItemClickForwarder(private val adapter: LightListRVAdapter,
                                            private val holder: LightListRVAdapter.ViewHolder) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // getOrNull yields null for -1 or any out-of-range position, so no click is forwarded.
        val item: LampListItem? =
            (adapter.data as List<LampListItem>).getOrNull(holder.adapterPosition)
        item?.apply {
            adapter.itemClickListener.onItemClick(this)
        }
    }

}
