/*
 * Holds the views of one link row and turns a tap on the row container into an openExternalLink
 * call carrying the row's adapter position.
 */
package com.draratra.wiz.front.activities.AboutWiz

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R

class AboutWizExternalLinkViewHolder(itemView: View, val adapter: AboutWizListAdapter?, val onItemClickListener: AboutWizListAdapter.OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {

    var tvUrlName: TextView? = itemView.findViewById<View>(R.id.tv_text) as? TextView
    var rlContainer: RelativeLayout? = itemView.findViewById<View>(R.id.ll_nav_item_row) as? RelativeLayout
    var divider: LinearLayout? = itemView.findViewById<View>(R.id.divider) as? LinearLayout

    init {

        rlContainer?.setOnClickListener {
            // The position is read at click time, not bind time, so it tracks later moves. It is
            // RecyclerView.NO_POSITION (-1) for a detached holder, and that value is passed on
            // unchanged.
            val position = adapterPosition
            onItemClickListener?.openExternalLink(position)
        }

    }


}
