/*
 * Turns a custom-white slider move into a ColorWithWhite for the adapter. It derives the cold and
 * warm white levels from the temperature, stores the result, refreshes the row before the picker,
 * and forwards it to the click listener.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.front.customviews.customwhitepicker.CustomWhitePickerOverlay

internal class CustomWhitePickerChangeListener(private val adapter: SceneRVAdapter,
                                               private val holder: SceneRVAdapter.ViewHolder) : CustomWhitePickerOverlay.CustomWhiteChangeListener {
    override fun onColorTemperatureChanged(view: CustomWhitePickerOverlay, colorTemperature: Int, isActionUp: Boolean) {

        adapter.isTemperatureAllTheSame = true // All lights now share the same temperature

        // The temperature-only object is completed below: colorTemperatureToCW returns a pair
        // whose first value becomes cw and whose second becomes ww, both truncated to Int.
        val colorWithWhite = ColorWithWhite(colorTemperature)

        val retrievedWhites = colorWithWhite.colorTemperatureToCW(colorTemperature)
        colorWithWhite.cw = retrievedWhites.first.toInt()
        colorWithWhite.ww = retrievedWhites.second.toInt()

        adapter.colorWithWhite = colorWithWhite
                    adapter.notifyItemChanged(holder.adapterPosition - 1)
        adapter.viewHolderClicksListener.onWhiteSelected(colorWithWhite, isActionUp)

        // Moves lastChangeTime forward only once at least UPDATE_DELAY milliseconds have passed
        // since the stored time, so rapid moves leave it unchanged.
        if (System.currentTimeMillis() - adapter.lastChangeTime >= adapter.UPDATE_DELAY) adapter.lastChangeTime = System.currentTimeMillis()
    }
}
