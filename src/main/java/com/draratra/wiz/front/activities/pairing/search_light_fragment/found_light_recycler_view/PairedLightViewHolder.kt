/*
 * Looks up the row's PairedLightItemView by id light_layout once per holder, so that binding
 * reuses it.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment.found_light_recycler_view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R

class PairedLightViewHolder(view: View): RecyclerView.ViewHolder(view) {
	val ivLightIcon = view.findViewById<PairedLightItemView>(R.id.light_layout)
}
