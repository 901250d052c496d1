/*
 * Adapts a list of ExternalLinkItem into rows. onCreateViewHolder inflates the link row layout and
 * gives each holder the click listener, and onBindViewHolder writes the item's text. The URL is
 * never bound, so a click reports only a position, and the listener maps that position back to a
 * list of its own.
 */
package com.draratra.wiz.front.activities.AboutWiz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R

class AboutWizListAdapter(itemList: List<ExternalLinkItem>, val context: Context, onItemClick: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions given to the listener index this list, so the listener's list must be in the same
     * order for a tap to open that row's link.
     */
    var itemList: List<ExternalLinkItem> = itemList
    var inflater: LayoutInflater
    var onItemClickListener: OnItemClickListener? = null


    override fun getItemCount(): Int {
        return itemList.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val externalLink = inflater.inflate(R.layout.navigationmenu_external_links, parent, false)

        return AboutWizExternalLinkViewHolder(externalLink, this@AboutWizListAdapter, onItemClickListener)


    }

    /**
     * Holders of any other type are left as they are. The divider is shown on every row, the last
     * one included.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AboutWizExternalLinkViewHolder) {

            holder.tvUrlName?.text = itemList[position].text
            holder.divider?.visibility = View.VISIBLE


        }
    }

    init {
        this.inflater = LayoutInflater.from(context)
        // The listener is captured when a holder is created, so reassigning it later reaches only
        // holders created afterwards.
        this.onItemClickListener = onItemClick

    }

    interface OnItemClickListener {

        fun openExternalLink(position: Int)


    }

    companion object {

        val TAG = AboutWizListAdapter::class.java.simpleName
    }


}
