/*
 * Shows a list of WizLightEntity items in a RecyclerView, one inflated light_item_item row per
 * entry. Each view holder looks up its LightItemView once and attaches a long-click listener and
 * the shared drag listener to it. Binding then only assigns the entity for that position and makes
 * the view visible.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightItemView
import com.draratra.wiz.front.drag.LightItemViewLongClickListener

class GroupedLightRVAdapter(
    var context: Context,
    var lights: List<WizLightEntity>,
    var onDragListener: View.OnDragListener
) : RecyclerView.Adapter<GroupedLightRVAdapter.ViewHolder>() {
    companion object {
        private val TAG = GroupedLightRVAdapter::class.java.simpleName
    }

    inner class ViewHolder(itemView: View, var holderItemViewType: Int) : RecyclerView.ViewHolder(itemView) {
        internal var iv_light: LightItemView

        init {
            this.iv_light = itemView.findViewById(R.id.iv_light)
            // Listeners are set once per holder rather than on every bind, so recycled rows keep
            // them and only the bound entity changes.
            this.iv_light.setOnLongClickListener(LightItemViewLongClickListener())
            this.iv_light.setOnDragListener(onDragListener)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.light_item_item, viewGroup, false)
        return ViewHolder(itemView, viewType)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The position must be within lights, which is also what getItemCount reports.
        val wizLightEntityFromHolder = lights[position]

        viewHolder.iv_light.wizLightEntity = wizLightEntityFromHolder
        viewHolder.iv_light.visibility = View.VISIBLE
    }

    override fun getItemCount(): Int {
        return lights.size
    }
}
