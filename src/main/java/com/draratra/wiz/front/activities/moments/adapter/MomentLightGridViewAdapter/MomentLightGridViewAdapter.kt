/*
 * Binds moment entries to one of two cell types: group cells receive a WizMomentGroupEntity and
 * light cells receive a WizMomentLightEntity. Each entity is handed to the holder's layout to
 * display. The view type picks the layout when the cell is created. At bind time, the holder's
 * class decides which entity type the displayable is cast to.
 */
package com.draratra.wiz.front.activities.moments.adapter.MomentLightGridViewAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.moments.adapter.MomentLightListGroupViewHolder
import com.draratra.wiz.front.activities.moments.adapter.MomentLightListLightViewHolder

import java.lang.ref.WeakReference

class MomentLightGridViewAdapter(
    override var context: Context,
    override val room: WizRoomEntity?,
    override var weakFragment: WeakReference<IContentFragment>?,
    override var groupLightItemList: ArrayList<BaseLightGridAdapter.GroupLightItem>) : BaseLightGridAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only MOMENT_GROUP gets the group layout; every other viewType value falls through to the
        // light layout.
        return if (viewType == MOMENT_GROUP) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.moment_group_item_item, parent, false)
            MomentLightListGroupViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.moment_light_item_item, parent, false)
            MomentLightListLightViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupLightItem = groupLightItemList[position]
        when (holder) {
            is MomentLightListLightViewHolder -> {
                // The safe cast yields null when the displayable is not a light entity, and that
                // null is what the layout receives. A null light_layout skips the assignment.
                holder.light_layout?.wizMomentLightEntity = (groupLightItem.displayable as? WizMomentLightEntity)
            }
            is MomentLightListGroupViewHolder -> {
                // Likewise, a displayable that is not a group entity assigns null here, and a null
                // group_layout skips the assignment.
                holder.group_layout?.wizMomentGroupEntity = groupLightItem.displayable as? WizMomentGroupEntity
            }
        }
    }
}
