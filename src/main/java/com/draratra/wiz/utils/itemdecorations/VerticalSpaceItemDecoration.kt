/*
 * Spaces rows apart by setting a bottom inset in each row's offset rectangle, which RecyclerView
 * adds outside the row when it lays the row out.
 */
package com.draratra.wiz.utils.itemdecorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves verticalSpaceHeight pixels below every row but the last.
 */
class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // A view with no adapter position gets no gap. With 5 items, positions 0 to 3 get the gap
        // and position 4 does not. Without an adapter the count is 0, so no row gets one.
        if (position != RecyclerView.NO_POSITION && position < itemCount - 1) {
            outRect.bottom = verticalSpaceHeight
        }
    }
}
