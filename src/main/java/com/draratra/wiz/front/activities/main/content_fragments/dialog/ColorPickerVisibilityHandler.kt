/*
 * Runs when the color picker's open state is signalled: it shows or hides the expanded picker
 * views, seeds the current selection, and marks the adapter's subscription as fired.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.view.View

internal class ColorPickerVisibilityHandler(private val holder: SceneRVAdapter.ViewHolder,
                                            private val adapter: SceneRVAdapter) : (Boolean?) -> Unit {
    override fun invoke(aBoolean: Boolean?) {
        // colorPickerOpen lives on the adapter class, not the instance, so every adapter shares
        // one open state.
        val visibility: Int = if (!SceneRVAdapter.colorPickerOpen) View.GONE else View.VISIBLE
        holder.rlItemColorExpanded.visibility = visibility
        holder.colorPickerView.visibility = visibility
        holder.colorPickerViewOverlay.visibility = visibility

        if (SceneRVAdapter.colorPickerOpen) { // Update currently selected color once
            // Passes null, which shows no selection, unless the stored color is not black in RGB
            // and the selected item is a color-picker row.
            holder.colorPickerViewOverlay.setColorSelected(
                    adapter.colorWithWhite?.takeIf { !it.isBlackInRGB && (adapter.curSelectedItem?.type == SceneOrHeader.CUSTOM_COLOR_PICKER
                            || adapter.curSelectedItem?.type == SceneOrHeader.CUSTOM_COLOR_PICKER_INDICATOR) })
        }

        // ExpandColorPickerAction resets this flag to false, so it records whether this handler
        // has run since the last expand.
        adapter.hasColorPickerSubscriptionFired.set(true)
    }
}
