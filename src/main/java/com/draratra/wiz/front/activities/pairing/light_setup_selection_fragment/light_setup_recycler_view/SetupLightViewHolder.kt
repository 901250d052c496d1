/*
 * Holds one recycler row and looks up its light item view once, at creation, so later binding can
 * reuse it.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.light_setup_recycler_view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R

class SetupLightViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val ivLightIcon: SetupLightItemView = view.findViewById(R.id.light_layout)

}
