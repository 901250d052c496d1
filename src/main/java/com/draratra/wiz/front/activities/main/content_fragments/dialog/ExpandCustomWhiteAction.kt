/*
 * Opens the custom white picker for this row. It logs an analytics event, swaps the collapsed row
 * for the expanded top bar, scrolls to it, sets the shared customWhitePickerOpen flag, selects the
 * row, and collapses the color picker.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.view.View
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz

internal class ExpandCustomWhiteAction(private val holder: SceneRVAdapter.ViewHolder,
                                       private val adapter: SceneRVAdapter) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        Wiz.analytic.send(AnalyticEvents.CONTROL_OPEN_CUSTOM_WHITE_SLIDER)
        holder.rlItemCustomWhite.visibility = View.GONE
        holder.rlItemCustomWhiteExpandedTopBar.visibility = View.VISIBLE

        adapter.adaptedView.scrollToPosition(holder.adapterPosition)

        // Set before the next row is rebound below, so that row reads the picker as open.
        SceneRVAdapter.customWhitePickerOpen = true
        adapter.hasColorPickerSubscriptionFired.set(false)

        adapter.notifyItemChanged(holder.adapterPosition + 1)
        adapter.setPositionSelected(holder.adapterPosition) // Select this item when expanding the custom white picker
        // Only one picker stays expanded: opening white closes color.
        adapter.setColorPickerExpanded(false)
    }
}
