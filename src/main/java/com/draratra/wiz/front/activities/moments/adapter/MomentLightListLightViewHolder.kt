/*
 * Caches the row's light item view, found once by id, so each bind can assign it a new light
 * entity.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import org.jetbrains.anko.find

class MomentLightListLightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var light_layout: MomentLightListLightItemView? = itemView.find<MomentLightListLightItemView>(R.id.light_layout)
}
