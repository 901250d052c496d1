/*
 * Binds a list of SupportItem rows to a RecyclerView. getItemViewType reports each item's
 * VIEW_TYPE value, onCreateViewHolder picks a layout from that value, and onBindViewHolder fills
 * in the title, subtitle and icon. Clicks are not handled here: the listener is passed into each
 * SupportListViewHolder, which reports the tapped row's adapter position.
 */
package com.draratra.wiz.front.activities.Support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz

/**
 * Adapter Item is of class SupportItem
 * @param itemList The data source for the adapter
 * @param context The context running in
 */
class SupportListAdapter(var itemList: List<SupportItem>, val context: Context, var onItemClickListener: OnItemClickListener?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        val TAG = "SupportListAdapter"
        /**
         * The numeric value, not the ordinal, is what getItemViewType returns and
         * onCreateViewHolder compares, so each value must be distinct.
         */
        enum class VIEW_TYPE(val value: Int) {
            ITEM(0),
            TYPE_SUBTEXTED(1),
            EMAIL(2),
            VIDEO(4)
        }
    }

    var inflater: LayoutInflater = LayoutInflater.from(context)

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

    //PUBLIC FUNCTION
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TYPE_SUBTEXTED gets the subtext layout; ITEM, EMAIL, VIDEO and any unknown viewType
        // all inflate navigationmenu_item.
        if (viewType == VIEW_TYPE.ITEM.value) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.navigationmenu_item, parent, false)
            return SupportListViewHolder(itemView, this, onItemClickListener)
        }else if(viewType == VIEW_TYPE.TYPE_SUBTEXTED.value){
            val itemView = LayoutInflater.from(context).inflate(R.layout.navigationmenu_subtext_item, parent, false)
            return SupportListViewHolder(itemView, this, onItemClickListener)
        }else if(viewType == VIEW_TYPE.EMAIL.value){
            val itemView = LayoutInflater.from(context).inflate(R.layout.navigationmenu_item, parent, false)
            return SupportListViewHolder(itemView, this, onItemClickListener)
        }else if(viewType == VIEW_TYPE.VIDEO.value){
            val itemView = LayoutInflater.from(context).inflate(R.layout.navigationmenu_item, parent, false)
            return SupportListViewHolder(itemView, this, onItemClickListener)
        }else{
            val itemView = LayoutInflater.from(context).inflate(R.layout.navigationmenu_item, parent, false)
            return SupportListViewHolder(itemView, this, onItemClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SupportListViewHolder) {
            // RecyclerView only passes positions below getItemCount, so indexing itemList directly
            // stays in range.
            val item: SupportItem = itemList[position]

            holder.let { supportListViewHolder ->
                supportListViewHolder.tvName?.text = item.text
                // tvData is null when the inflated layout has no tv_sub_text view, and the write
                // is then skipped; an empty data string clears a recycled row's subtitle.
                supportListViewHolder.tvData?.text = item.data
                // The icon is loaded from the application's resources with no theme, using the
                // drawable id stored on the item.
                supportListViewHolder.imIcon?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                    Wiz.resources,
                    item.imageId, null))
                supportListViewHolder.divider?.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // For example, a VIDEO row returns 4, and onCreateViewHolder receives 4 as its viewType.
        return itemList[position].item.value
    }
}
