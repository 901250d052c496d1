/*
 * RecyclerView version of the light icon picker: each bound row shows its icon, emits its position
 * on rxIconClick when tapped, and is styled by whether its position equals selected. The selected
 * row is made opaque on a white circle and slides up as its top margin animates to 0. Other rows
 * are semi-transparent, drop the background and keep the full margin. Running selection animators
 * are tracked per holder, so a rebind can stop the old one first.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import android.animation.ValueAnimator
import java.util.WeakHashMap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.utils.Constants

import io.reactivex.processors.PublishProcessor

import kotlin.math.roundToInt

internal class LightIconsRvAdapter(var mData: ArrayList<LightIcon>, val rxIconClick: PublishProcessor<Int>) : RecyclerView.Adapter<LightIconViewHolder>() {
    /**
     * Position drawn as selected; changing it restyles rows only when they are rebound.
     */
    var selected: Int = 0

    /**
     * method to set the on display icon image view
     * with the default icon.
     */
    var onDisplayDefaultIcon: (ImageView) -> Unit = {}

    /**
     * Weak keys let holders that are garbage collected drop out of the map without explicit
     * removal.
     */
    private val selectionAnims = WeakHashMap<LightIconViewHolder, ValueAnimator>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightIconViewHolder =
        LightIconViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.light_icon_item, parent, false)
        )

    override fun getItemCount(): Int = mData.size // Number of icons

    // Binds an icon to its view holder and emits its position on click
    override fun onBindViewHolder(holder: LightIconViewHolder, position: Int) {
        val icon = mData[position]
        if (icon.isDefaultIcon()) onDisplayDefaultIcon(holder.iconIv)
        else holder.iconIv.setImageDrawable(
            ResourcesCompat.getDrawable(
                Wiz.resources,
                icon.iconConnectedResId,
                null
            )
        )
        animateIconSelection(holder, position)
        holder.itemView.setOnClickListener {
            // Emits the position this row was last bound with, not one read at click time.
            rxIconClick.onNext(position)
        }

    }

    private fun animateIconSelection(vh: LightIconViewHolder, position: Int) {
        // Holders are recycled, so an animator started for an earlier position could still be
        // moving this view's margin; cancelling it first stops it from overriding the state set
        // below.
        selectionAnims.remove(vh)?.cancel()
        val iconIv = vh.iconIv
        val params = iconIv.layoutParams as RelativeLayout.LayoutParams
        if (position == selected) {
            iconIv.alpha = Constants.OPACITY.FULL
            val anim =
                ValueAnimator.ofInt(Wiz.resources.getDimension(R.dimen.mylights_pairing_light_icon_selected_height_add_up_value).roundToInt(), 0)
            anim.duration = 300
            anim.addUpdateListener { valueAnimator ->

                val animatedMargin = (valueAnimator?.animatedValue as Int?) ?: 0
                val params = iconIv.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = animatedMargin
                params.height = Wiz.resources.getDimension(R.dimen.mylights_settings_light_icon_size).roundToInt()
                params.width = Wiz.resources.getDimension(R.dimen.mylights_settings_light_icon_size).roundToInt()
                // The size and the white background are reapplied on every frame, so the row ends
                // fully styled even if the holder was previously drawn as unselected.
                vh.itemView.background = Wiz.resources.getDrawable(R.drawable.circle_background_full_white)
                iconIv.layoutParams = params
            }
            selectionAnims[vh] = anim
            anim.start()
        } else {
            iconIv.alpha = Constants.OPACITY.SEMI
            vh.itemView.background = Wiz.resources.getDrawable(R.drawable.nothing)
            params.topMargin = Wiz.resources.getDimension(R.dimen.mylights_pairing_light_icon_selected_height_add_up_value).roundToInt()
            params.height = Wiz.resources.getDimension(R.dimen.mylights_settings_light_icon_size).roundToInt()
            params.width = Wiz.resources.getDimension(R.dimen.mylights_settings_light_icon_size).roundToInt()
            iconIv.layoutParams = params
        }
    }
}
