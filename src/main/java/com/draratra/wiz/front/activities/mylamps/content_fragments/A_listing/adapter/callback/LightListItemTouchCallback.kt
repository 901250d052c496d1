/*
 * Drives long-press drag reordering of the light list through ItemTouchHelper, allowing a drag
 * only in reorder mode and only on rows that are not divider, topmost, bottommost or room rows.
 * Each onMove step is forwarded to both adapters, and the start position and item are recorded
 * once. clearView reports the drop to both and resets dragFrom, dragTo and draggedItem, so those
 * fields hold state for exactly one gesture.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.callback

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.ItemTouchHelperAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.LightListRVAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem

import kotlin.math.sign

class LightListItemTouchCallback(var lightListRVAdapter: LightListRVAdapter?,
                                 var itemTouchHelperAdapter: ItemTouchHelperAdapter<in LampListItem>?) : ItemTouchHelper.Callback() {

    var draggedItem: LampListItem? = null

    /**
     * A value of -1 means no move has happened yet in the current gesture.
     */
    var dragFrom = -1
    var dragTo = -1





    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val movement = lightListRVAdapter?.isReorderMode
        // When the adapter is null or reorder mode is off, movement is null or false, and 0
        // disables any drag for the row.
        return if ((movement != true) ||
            (viewHolder.getItemViewType() == LightListRVAdapter.ItemViewType.DIVIDER) ||
            (viewHolder.getItemViewType() == LightListRVAdapter.ItemViewType.TOPMOST) ||
            (viewHolder.getItemViewType() == LightListRVAdapter.ItemViewType.BOTTOMMOST) ||
            (viewHolder.getItemViewType() == LightListRVAdapter.ItemViewType.ROOM)) {
            0
        } else makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.END or ItemTouchHelper.START)

    }

    override fun onMove(recyclerView: RecyclerView,
                        sourceVH: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        val adapterPosition = sourceVH.adapterPosition
        lightListRVAdapter?.setIsMoving(adapterPosition)

        dragTo = target.adapterPosition
        val to = target.adapterPosition

        lightListRVAdapter?.onItemMoved(sourceVH.adapterPosition, to)

        if (dragFrom == -1) {     //Only the first move of a drag records where it started
            dragFrom = sourceVH.adapterPosition
            draggedItem = lightListRVAdapter?.getItem(sourceVH.adapterPosition)
        }
        //Set the list height to the full height of the data.
        val layoutParams = recyclerView.layoutParams
        layoutParams?.height = lightListRVAdapter?.getDataHeightInPx()?.toInt()!!
        recyclerView.layoutParams = layoutParams


        // This passes the gesture's original start rather than this step's source, so the listener
        // sees the whole span so far.
        itemTouchHelperAdapter?.onItemMoved(dragFrom, dragTo)
        return true
    }

    /**
     * Swipe flags are set in getMovementFlags, but returning false here means only vertical drags
     * ever start.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun canDropOver(recyclerView: RecyclerView,
                             current: RecyclerView.ViewHolder,
                             target: RecyclerView.ViewHolder): Boolean {
        // Dropping onto the bottommost row is blocked, while every other row type is a valid
        // target, including rows that cannot be dragged themselves.
        return target.getItemViewType() != LightListRVAdapter.ItemViewType.BOTTOMMOST
    }

    override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView,
                                              viewSize: Int,
                                              viewSizeOutOfBounds: Int,
                                              totalSize: Int,
                                              msSinceStartScroll: Long): Int {
        // Speed ignores elapsed time and overshoot size: an overshoot of -30 gives -12, 30 gives
        // 12, and 0 gives 0.
        val direction = viewSizeOutOfBounds.sign //-1, 0 or 1
        return direction * DRAG_SCROLL_SPEED
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // This is skipped when the long press ended without any move, so no drop is reported.
        if (dragFrom != -1 && dragTo != -1) {
            // A target of 5 is reported as 4, and 0 stays 0, so the value never goes negative.
            dragTo = if (dragTo > 0) dragTo - 1 else dragTo //Offset for the adapter item positions
            draggedItem?.let {
                lightListRVAdapter?.onItemDropped(it, dragFrom, dragTo)
                itemTouchHelperAdapter?.onItemDropped(it, dragFrom, dragTo)
            }
        }
        // The reset always runs, so the next drag's first onMove records a fresh start.
        dragFrom = -1
        dragTo = -1
        draggedItem = null
    }

    companion object {
        private val TAG = LightListItemTouchCallback::class.java.simpleName
        private const val DRAG_SCROLL_SPEED = 12 //pixels
    }

}
