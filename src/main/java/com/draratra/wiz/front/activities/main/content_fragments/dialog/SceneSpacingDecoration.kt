package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R

/**
 * Leaves the scene row padding above the first row and below the last one, so the list does not
 * touch the dialog's top bar or its bottom edge.
 */
class SceneSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(R.dimen.listitem_scene_padding_top)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = spacing
        if (position == state.itemCount - 1) outRect.bottom = spacing
    }
}
