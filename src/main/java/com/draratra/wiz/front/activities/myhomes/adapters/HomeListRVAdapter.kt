/*
 * Feeds a RecyclerView with one row per home. setHomes wraps each home in a HomeListItem, and
 * binding fills each row's name, icon and current-home indicator. Each view holder passes taps and
 * long taps on its row, with the item at its current position, to the listener given at
 * construction. Homes are matched by id.
 */
package com.draratra.wiz.front.activities.myhomes.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class HomeListRVAdapter(var context: Context, var rv: RecyclerView, var itemClickListener: IVHItemClickListener): RecyclerView.Adapter<HomeListRVAdapter.ViewHolder>()
{
    internal var data: List<HomeListItem> = ArrayList()


    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val item = getItem(position)

        if(item?.type == HomeListItem.Companion.ItemViewType.HOME)
        {
            item.name?.let { holder.tv_name?.text = it }
            item.icon?.let { holder.iv_icon?.setImageDrawable(it) }
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // indicator shows.
            holder.iv_indicate_new?.visibility = if (isCurrentHome(item)) View.VISIBLE else View.INVISIBLE

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.default_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = data.count()

    fun getItem(index: Int): HomeListItem? = data.getOrNull(index)

    fun indexOf(home: WizHomeEntity): Int
    {
        var i = 0
        for (item in data)
        {
            // With homes whose ids are 4, 7 and 9, a home with id 7 gives 1; an id not in the list
            // gives -1.
            if (item.home?.id == home.id) return i
            i++
        }

        return -1
    }

    /**
     * This replaces the list without notifying the RecyclerView, so callers must trigger the
     * refresh themselves.
     */
    fun setHomes(homes: List<WizHomeEntity>)
    {
        data = homes.map {
            HomeListItem(it)
        }
    }

    fun isCurrentHome(item: HomeListItem?): Boolean
    {
        // A home without an id is never current, even when currentHomeId is also null.
        return (item?.home?.id != null && HomeManager.currentHomeId == item?.home?.id)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        /**
         * as? turns a missing or differently typed view into null, and binding then skips it.
         */
        var rl_item: RelativeLayout? = itemView.findViewById<View>(R.id.rl_item) as? RelativeLayout
        var tv_name: TextView? = itemView.findViewById<View>(R.id.tv_name) as? TextView
        var iv_icon: ImageView? = itemView.findViewById<View>(R.id.iv_icon) as? ImageView
        var iv_indicate_new: ImageView? = itemView.findViewById<View>(R.id.iv_indicate_new) as? ImageView

        init
        {
            // View tap
            rl_item?.let {
                // throttleLast keeps the last tap in each 300 ms window and emits it off the main
                // thread, so the stream switches back to the main thread before calling the
                // listener.
                RxView.clicks(it).throttleLast(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled(
                        {
                            // getOrNull covers an adapterPosition that is NO_POSITION or out of
                            // range after the data changed.
                            data.getOrNull(adapterPosition)?.let { itemClickListener.onItemClick(it) }
                        })

                // View long tap
                RxView.longClicks(it).throttleLast(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled(
                        {
                            data.getOrNull(adapterPosition)?.let { itemClickListener.onItemLongClick(it) }
                        })
            }
        }
    }

    interface IVHItemClickListener
    {
        fun onItemClick(item: HomeListItem)
        fun onItemLongClick(item: HomeListItem)
    }


    companion object
    {
        val TAG = "HomeListRVAdapter"
    }
}
