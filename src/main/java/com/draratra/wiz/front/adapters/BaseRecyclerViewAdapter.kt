/*
 * Supplies a generic RecyclerView adapter that holds an item list and counts items from it. Each
 * bind is handed to the view holder's own bindViewHolder, and holders pick up the adapter's shared
 * click listener when they are built.
 */
package com.draratra.wiz.front.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T>(
        context: Context,
        itemList: List<T>,
        recyclerView: RecyclerView? = null)
    : RecyclerView.Adapter<BaseRecyclerViewAdapter<T>.BaseViewHolder>() {

    var context: Context = context
        protected set
    var recyclerView: RecyclerView? = recyclerView

    var onItemClickListener: View.OnClickListener? = null

    open var itemList: List<T>
        get() = itemListField
        set(itemList) {
            itemListField = itemList
            // Any assignment redraws the whole list, even if the items are unchanged.
            notifyDataSetChanged()
        }
    private var itemListField: List<T> = itemList


    /**
     * The listener is read once, in init. It must be set before holders are created, because
     * replacing it later does not reach existing holders.
     */
    abstract inner class BaseViewHolder(itemView: View, assignOnItemClick: Boolean = true) : RecyclerView.ViewHolder(itemView) {

        init {
            if (assignOnItemClick)
                itemView.setOnClickListener(onItemClickListener)
        }

        abstract fun bindViewHolder(position: Int)
    }

    inner class BasicViewHolder(itemView: View) : BaseViewHolder(itemView, false) {

        override fun bindViewHolder(position: Int) {}
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        holder.bindViewHolder(position)
    }

    override fun getItemCount(): Int = itemList.size
}
