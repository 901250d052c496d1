/*
 * Shows a row of light model icons capped by an overflow marker. transformLightsList turns lights
 * into list items, and LightsAdapter inflates one of two layouts per item, using the item type's
 * ordinal as the view type. Light items load their icon into the ImageView only while an activity
 * is current, then dim it; overflow items print the hidden count as "+ n".
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.interfaces.HasModelIcon
import com.draratra.wiz.utils.Constants

import java.lang.ref.WeakReference

class LightsAdapter(
    private val data: List<OverflowLightListItem>,
    private val lightViewLayout: Int,
    private val lightViewResId: Int,
    private val overflowCountLayout: Int,
    private val overflowCountResId: Int,
    private val layoutInflater: LayoutInflater
) : RecyclerView.Adapter<LightsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View, position: Int) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each layout holds only one of the two ids, so the other lookup gives null and binds go
         * through safe calls.
         */
        internal var ivIcon: ImageView? = itemView.findViewById(lightViewResId)
        internal var tvOverflowCount: TextView? = itemView.findViewById(overflowCountResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutResIdUsed: Int
        // The view type is the item type's ordinal from getItemViewType; any value other than
        // OVERFLOW_COUNT falls back to the light layout.
        if (viewType == OverflowLightListItemType.LIGHT.ordinal) {
            layoutResIdUsed = lightViewLayout
        } else if (viewType == OverflowLightListItemType.OVERFLOW_COUNT.ordinal) {
            layoutResIdUsed = overflowCountLayout
        } else {
            layoutResIdUsed = lightViewLayout
        }
        return ViewHolder(layoutInflater.inflate(layoutResIdUsed, parent, false), viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The activity is passed on only as a weak reference; with no current activity, light rows
        // are left without an icon.
        val activity = Wiz.application.currentActivity?.run { WeakReference<Activity>(this) }

        data.getOrNull(position)?.let { item ->
            if (item.type == OverflowLightListItemType.OVERFLOW_COUNT) {
                item.overflowCount?.toInt()?.let { count ->
                    // + count
                    holder.tvOverflowCount?.apply {
                        // For a count of 4 this shows "+ 4".
                        text = String.format("+ %s", count)
                    }
                }

            } else {
                // Light
                item.light?.run {
                    if (activity != null) {
                        holder.ivIcon?.apply {
                            val viewRef = WeakReference(this)
                            getIconAndSetToImageView(
                                activity,
                                viewRef,
                                measuredWidth,
                                measuredHeight,
                                LightIcon.IconSize.small
                            )
                            alpha = Constants.OPACITY.SEMI

                        }
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside data are treated as light rows.
        return data.getOrNull(position)?.type?.ordinal ?: OverflowLightListItemType.LIGHT.ordinal
    }

    override fun getItemCount(): Int {
        return data.size
    }
}

// Keeps the first showLimit lights and appends one item with the count of the remaining ones
fun List<HasModelIcon>?.transformLightsList(showLimit: Int): MutableList<OverflowLightListItem> {
    val list = mutableListOf<OverflowLightListItem>()
    this?.mapIndexed { index, light ->
        if (index < showLimit) list.add(OverflowLightListItem(light))
    }

    // For 5 lights and a showLimit of 3, indexes 0 to 2 become light items and the overflow is 5 -
    // 3 = 2, giving 4 items. A null receiver gives an empty list, and a showLimit at or above the
    // size adds no overflow item.
    val lightsOverflowCount = this?.size?.minus(showLimit) ?: 0
    if (lightsOverflowCount > 0) list.add(OverflowLightListItem(lightsOverflowCount))
    return list
}
