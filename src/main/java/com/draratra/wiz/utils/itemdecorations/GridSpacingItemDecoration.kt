/*
 * Sets per-item offsets so that a grid of spanCount columns gets even gaps of spacing pixels.
 * RecyclerView calls getItemOffsets for each child, and the column is derived from the adapter
 * position.
 */
package com.draratra.wiz.utils.itemdecorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean, private val verticalSpacingOnly: Boolean = false) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // When verticalSpacingOnly is set, the horizontal offsets are left untouched.
            if(!verticalSpacingOnly) {
                // The left and right shares add up to spacing between neighbours. With spanCount 3
                // and spacing 30, integer division gives the columns 30/10, 20/20 and 10/30.
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right =
                    (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)
            }
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            if(!verticalSpacingOnly) {
                // The outer edges get no inset. With 3 columns and spacing 30, left/right are
                // 0/20, 10/10 and 20/0.
                outRect.left = spacing * column / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right =
                    spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            }
            // Only rows after the first get a top gap.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
