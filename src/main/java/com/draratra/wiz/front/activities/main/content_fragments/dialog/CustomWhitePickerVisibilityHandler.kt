/*
 * Runs when the custom white picker's open state is signalled. It shows or hides the picker views,
 * sets or clears the selected white, copies the adapter's temperature range into the overlay, and
 * paints the track as a left-to-right gradient sampled across that range.
 */
package com.draratra.wiz.front.activities.main.content_fragments.dialog

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.draratra.wiz.utils.extensions.colorTemperatureToRGB
import com.draratra.wiz.utils.extensions.rgbTripleToColor
import kotlin.math.ceil

internal class CustomWhitePickerVisibilityHandler(private val holder: SceneRVAdapter.ViewHolder,
                                                  private val adapter: SceneRVAdapter) : (Boolean?) -> Unit {
    override fun invoke(aBoolean: Boolean?) {
        val visibility: Int = if (!SceneRVAdapter.customWhitePickerOpen) View.GONE else View.VISIBLE
        holder.rlItemCustomWhitePickerExpanded.visibility = visibility
        holder.ivCustomWhitePicker.visibility = visibility
        holder.customWhitePickerOverlay.visibility = visibility

        if (SceneRVAdapter.customWhitePickerOpen) { // Update currently selected color once
            val selectedWhite = adapter.colorWithWhite
            // A white is marked only if it is a custom white and all lights share one temperature;
            // otherwise the overlay shows no selection.
            if (selectedWhite != null && selectedWhite.isCustomWhite && adapter.isTemperatureAllTheSame) holder.customWhitePickerOverlay.setWhiteSelected(adapter.colorWithWhite)
            else holder.customWhitePickerOverlay.setWhiteSelected(null)
        }

        // The overlay's limits follow the adapter's temperatureRange on every call, so a changed
        // range takes effect here.
        holder.customWhitePickerOverlay.COLOR_TEMPERATURE_MAX = adapter.temperatureRange.last
        holder.customWhitePickerOverlay.COLOR_TEMPERATURE_MIN = adapter.temperatureRange.first

        adapter.hasCustomWhitePickerSubscriptionFired.set(true)

        // Set custom white gradient
        val stepSize = ceil((adapter.temperatureRange.last - adapter.temperatureRange.first).toDouble() / 10.0).toInt()
        // When the span is not a multiple of the step, the last stop falls short of
        // temperatureRange.last.
        val gradientColors = (adapter.temperatureRange.first..adapter.temperatureRange.last).step(stepSize).map {
            it.colorTemperatureToRGB().rgbTripleToColor()
        }.toIntArray()

        val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
        holder.ivCustomWhitePicker.setImageDrawable(gradient)
    }
}
