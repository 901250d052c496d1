/*
 * Adapts the View role onto one RecyclerView adapter: each notify call goes straight through with
 * the same position, and getCurrentAdapter returns that adapter.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.light_grid_viper

import androidx.recyclerview.widget.RecyclerView

class LightGridViewImpl(val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    LightGridContract.View {


    override fun notifyItemInserted(position: Int) {
        adapter.notifyItemInserted(position)
    }


    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun notifyItemRemoved(position: Int) {
        adapter.notifyItemRemoved(position)
    }

    override fun getCurrentAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter
}
