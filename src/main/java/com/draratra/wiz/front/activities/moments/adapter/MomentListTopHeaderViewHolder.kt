/*
 * Holds the switchers and page label of the moments list's top header, looked up once from
 * itemView. Each lookup uses as?, so a field stays null when its id is missing or names a view of
 * another type, and callers must null-check before switching text or images.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View
import android.widget.ImageSwitcher
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R

class MomentListTopHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tsScenesTopHeaderTitle: TextSwitcher? = null

    var tsScenesTopHeaderScene: TextSwitcher? = null

    var isScenesTopHeader: ImageSwitcher? = null

    var tvScenesTopHeaderPage: TextView? = null

    init {
        tsScenesTopHeaderTitle = itemView.findViewById<View>(R.id.ts_lighting_tips_title) as? TextSwitcher
        tsScenesTopHeaderScene = itemView.findViewById<View>(R.id.ts_lighting_tips_scene) as? TextSwitcher
        isScenesTopHeader = itemView.findViewById<View>(R.id.is_lighting_tips) as? ImageSwitcher
        tvScenesTopHeaderPage = itemView.findViewById<View>(R.id.tv_lighting_tips_page) as? TextView
    }

}
