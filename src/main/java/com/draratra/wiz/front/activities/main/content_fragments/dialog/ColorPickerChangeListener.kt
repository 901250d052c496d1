/*
 * Relays color-picker drags to the scene adapter: it stores the picked color, refreshes the row
 * before the picker, and forwards the color with the action-up flag.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.front.customviews.colorpickerrect.ColorPickerRectOverlay

internal class ColorPickerChangeListener(private val adapter: SceneRVAdapter,
                                         private val holder: SceneRVAdapter.ViewHolder) : ColorPickerRectOverlay.ColorChangeListener {
    override fun onColorChanged(view: ColorPickerRectOverlay, colorWithWhite: ColorWithWhite, isActionUp: Boolean) {
        adapter.colorWithWhite = colorWithWhite
                    // Rebinds the row just before this holder so it redraws from the new adapter
                    // colorWithWhite.
                    adapter.notifyItemChanged(holder.adapterPosition - 1)
        adapter.viewHolderClicksListener.onColorSelected(colorWithWhite, isActionUp)
    }
}
