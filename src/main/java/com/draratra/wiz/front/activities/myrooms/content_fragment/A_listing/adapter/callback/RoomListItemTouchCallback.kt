/*
 * Handles drag and swipe gestures on room rows of a RecyclerView. In the adapter's reorder mode,
 * rows drag up and down; otherwise, if a swipe listener is set, they swipe sideways. While
 * swiping, a red strip and a delete icon are drawn behind the row. onMove passes each drag step to
 * the adapter and keeps the first source position and item. clearView reports a single drop, from
 * that first position to the last target, and then resets the drag state. Swipe drawables are
 * loaded on the first swipe frame, not at construction.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.callback

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.LightListRVAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.adapter.RoomListRVAdapter
import kotlin.math.abs

class RoomListItemTouchCallback (var roomListRVAdapter: RoomListRVAdapter?, var onSwipeListener: ((position: Int) -> Unit)?) : ItemTouchHelper.Callback() {

    /**
     * -1 means no drag is in progress. clearView sets both positions back to it after every
     * gesture.
     */
    var dragFrom = -1
    var dragTo = -1
    var draggedItem: LampListItem? = null

    var initiated = false

    var background: Drawable? = null
    var icon: Drawable? = null
    var iconMargin: Float? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only ROOM rows can move. Any other row returns 0, so it can be neither dragged nor
        // swiped.
        if (viewHolder.itemViewType == LightListRVAdapter.ItemViewType.ROOM) {
            return when {
                // Reorder mode comes first, so rows can't be swiped while reordering.
                roomListRVAdapter?.isReorderMode == true -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                onSwipeListener != null -> makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
                else -> 0
            }
        }
        return 0
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }

    override fun onMove(recyclerView: RecyclerView, sourceVH: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        roomListRVAdapter?.setIsMoving(sourceVH.adapterPosition)
        // Overwritten on every step, so by the drop it holds the final target.
        dragTo = target.adapterPosition
        val toPosition = target.adapterPosition
        // Read before the move: once the adapter has moved the row, its position is the target.
        val fromPosition = sourceVH.adapterPosition
        roomListRVAdapter?.onItemMoved(fromPosition, toPosition)
        // Only the first step of a drag records the origin and the item.
        if (dragFrom == -1) {
            dragFrom = fromPosition
            draggedItem = roomListRVAdapter?.getItem(sourceVH.adapterPosition)
        }
        // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the row at
        // its new place.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipeListener?.invoke(viewHolder.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // A swipe never goes through onMove, so dragFrom stays -1 and no drop is reported for it.
        if (dragFrom != -1 && dragTo != -1 && draggedItem != null) {
            roomListRVAdapter?.onItemDropped(draggedItem!!, dragFrom, dragTo)
        }
        // Clears the horizontal offset left by a swipe before the view is reused.
        viewHolder.itemView.translationX = 0f
        dragFrom = -1
        dragTo = -1
        draggedItem = null
    }

    /**
     * Loads from application resources, so no view context is needed.
     */
    fun initSwipeElements() {
        initiated = true
        this.background = ColorDrawable(ResourcesCompat.getColor(Wiz.resources, R.color.tao_red, null))
        icon = ContextCompat.getDrawable(Wiz.application.context, R.drawable.ic_delete_white_24dp)
        icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        iconMargin = Wiz.resources.getDimension(R.dimen.rv_delete_icon_margin)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView

        // Draws nothing extra for a row that is no longer bound to an adapter position.
        if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            if (!initiated) {
                initSwipeElements()
            }
            // For a left swipe dX is negative, so the strip covers the uncovered part. With
            // right=1080 and dX=-300, it spans 780 to 1080.
            background?.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background?.draw(c)

            val itemHeight = itemView.bottom - itemView.top
            // The icon only appears once the swipe distance passes the margin. If the margin is
            // not loaded, the threshold is 0.
            if (abs(dX) > iconMargin ?: 0f) {
                icon?.let { deleteIcon ->
                    val intrinsicWidth = deleteIcon.intrinsicWidth
                    val intrinsicHeight = deleteIcon.intrinsicHeight

                    // The icon sits iconMargin in from the right edge, centred vertically. With
                    // right=1080, margin 48, icon 72×72 and row height 200, it spans x 960–1032
                    // and runs from top+64 to top+136.
                    val xMarkLeft = itemView.right - iconMargin!!.toInt() - intrinsicWidth
                    val xMarkRight = itemView.right - iconMargin!!.toInt()
                    val xMarkTop = itemView.top + (itemHeight - intrinsicHeight) / 2
                    val xMarkBottom = xMarkTop + intrinsicHeight

                    deleteIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom)
                    deleteIcon.draw(c)
                }
            }
        }
    }

    /**
     * Swiping is turned on for all rows here. getMovementFlags still decides per row.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * A long press starts a drag, but only where getMovementFlags allows vertical moves.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    companion object {
        val TAG: String = RoomListItemTouchCallback::class.java.simpleName
    }
}
