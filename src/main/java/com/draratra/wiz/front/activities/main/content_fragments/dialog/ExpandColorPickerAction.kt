/*
 * Opens the color picker for this row: it swaps the collapsed row for the expanded top bar,
 * scrolls to it, sets the shared open flag, and collapses the white picker.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.view.View

internal class ExpandColorPickerAction(private val holder: SceneRVAdapter.ViewHolder,
                                       private val adapter: SceneRVAdapter) : (Any?) -> Unit {
    override fun invoke(unit: Any?) {
        holder.rlItemColor.visibility = View.GONE
        holder.rlItemColorExpandedTopBar.visibility = View.VISIBLE

        adapter.adaptedView.scrollToPosition(holder.adapterPosition)

        SceneRVAdapter.colorPickerOpen = true
        // Cleared so ColorPickerVisibilityHandler can set it again once it has applied the new
        // state.
        adapter.hasColorPickerSubscriptionFired.set(false)

        // Rebinds the following row so it redraws now that colorPickerOpen is true.
        adapter.notifyItemChanged(holder.adapterPosition + 1)
        adapter.setPositionSelected(holder.adapterPosition) // Select this item when expanding the color picker
        // Only one picker stays expanded: opening color closes white.
        adapter.setWhitePickerExpanded(false)
    }
}
