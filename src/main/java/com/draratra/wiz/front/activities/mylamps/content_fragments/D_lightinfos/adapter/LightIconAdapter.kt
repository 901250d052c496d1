/*
 * Feeds light icons to an AdapterView. The icon at the selected position is drawn fully opaque and
 * animated upward, while the others stay semi-transparent at a lowered, fixed size. The default
 * icon is not drawn here: its ImageView is handed to the onDisplayDefaultIcon callback, which does
 * nothing until the owner replaces it. setSelected only stores the position, so the highlight
 * moves only when views are next requested through getView.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.utils.Constants

/**
 * Light icons adapter
 */
internal class LightIconAdapter(internal var mData: List<LightIcon>) : BaseAdapter() {
    private var selected: Int = 0 // Currently selected icon

    /**
     * method to set the on display icon image view
     * with the default icon.
     */
    var onDisplayDefaultIcon: (ImageView) -> Unit = {}

    override fun getCount(): Int = mData.size // Number of icons

    override fun getItem(position: Int): LightIcon = mData[position] // Item retrieved by its position

    override fun getItemId(position: Int): Long = 0 // Always 0

    // Called by the Android OS to return the view of an item
    override fun getView(position: Int, view: View?, container: ViewGroup): View {
        // Reuses the recycled view when one is given; otherwise it inflates light_icon_item
        // without attaching it, because the AdapterView attaches the returned view itself.
        val v = view ?: (Wiz.application.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.light_icon_item,
            container,
            false
        )

        val iv = v.findViewById<ImageView>(R.id.im_light_icon)

        if (mData[position].isDefaultIcon()) {
            onDisplayDefaultIcon(iv)
        } else iv.setImageDrawable(
            ResourcesCompat.getDrawable(
                Wiz.resources,
                mData[position].iconConnectedResId,
                null
            )
        )
        iv.alpha = if (position == selected) Constants.OPACITY.FULL else Constants.OPACITY.SEMI

        // Make the icon higher when selected

        val params = iv.layoutParams as RelativeLayout.LayoutParams
        if (position == selected) {
            // The top margin runs from the add-up dimension down to 0 over 300 ms, so the selected
            // icon slides up by that amount, while unselected icons keep that margin and sit
            // lower.
            val anim =
                ValueAnimator.ofInt(Math.round(Wiz.resources.getDimension(R.dimen.mylights_pairing_light_icon_selected_height_add_up_value)), 0)
            anim.duration = 300
            anim.addUpdateListener { valueAnimator ->

                val animatedMargin = (valueAnimator?.animatedValue as Int?) ?: 0
                val params = iv.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = animatedMargin
                iv.layoutParams = params
            }
            anim.start()
        } else {
            params.topMargin = Math.round(Wiz.resources.getDimension(R.dimen.mylights_pairing_light_icon_selected_height_add_up_value))
            params.height = Math.round(Wiz.resources.getDimension(R.dimen.mylights_settings_light_icon_size))
            params.width = Math.round(Wiz.resources.getDimension(R.dimen.mylights_settings_light_icon_size))
            iv.layoutParams = params
        }

        return v
    }

    /**
     * Select one of the icons
     * @param selectedPosition the position selected
     */
    fun setSelected(selectedPosition: Int) {
        // Only stores the position; nothing is redrawn until the adapter's views are rebuilt, for
        // example after notifyDataSetChanged.
        this.selected = selectedPosition
    }
}
