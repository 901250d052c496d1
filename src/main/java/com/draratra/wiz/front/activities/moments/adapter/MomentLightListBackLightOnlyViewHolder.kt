/*
 * Caches a row's backlight image, looked up once, so each bind can reuse it without searching
 * again.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R

class MomentLightListBackLightOnlyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ivBackLight: ImageView? = itemView.findViewById(R.id.ivBackLight)
}
