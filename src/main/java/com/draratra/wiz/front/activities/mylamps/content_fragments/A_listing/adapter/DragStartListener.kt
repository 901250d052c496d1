/*
 * Contract for beginning a drag from a given list row's view holder.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import androidx.recyclerview.widget.RecyclerView

interface DragStartListener {
    fun onStartDrag(holder: RecyclerView.ViewHolder)
}
