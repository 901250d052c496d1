/*
 * RecyclerView holder that looks up the light_icon_item ImageView once, so each bind reuses it.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R

class LightIconViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val iconIv: ImageView = view.findViewById(R.id.im_light_icon)
}
