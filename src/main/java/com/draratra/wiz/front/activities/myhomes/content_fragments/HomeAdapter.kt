/*
 * Adapts a list of WizHomeEntity items for an AdapterView. The constructor copies the given homes
 * into the adapter's own list. getView inflates a row or reuses a recycled one through a
 * ViewHolder kept in the row's tag. It then shows the row's name and makes the indicator visible
 * only for the home whose id equals HomeManager.currentHomeId.
 */
package com.draratra.wiz.front.activities.myhomes.content_fragments

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.managers.HomeManager

class HomeAdapter : BaseAdapter {
    private val mLayoutInflater: LayoutInflater
    private var mData: MutableList<WizHomeEntity>? = null

    constructor(context: Context, homes: List<WizHomeEntity>) {
        val service = Context.LAYOUT_INFLATER_SERVICE
        // The inflater comes from the context passed in here and is reused for every row.
        this.mLayoutInflater = context.getSystemService(service) as LayoutInflater
        this.mData = arrayListOf()
        addHomes(homes)
    }

    override fun getCount(): Int {
        return mData?.size ?: 0
    }

    /**
     * An out-of-range position prints the stack trace and returns null instead of throwing.
     */
    override fun getItem(position: Int): WizHomeEntity? {
        return try {
            mData?.get(position)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            null
        }
    }

    override fun getItemId(position: Int): Long {
        // Falls back to 0 both when the position is out of range and when the home has no id.
        return getItem(position)?.id?.toLong() ?: 0L
    }

    /**
     * A null list adds nothing. Homes are appended, so duplicates in the input stay duplicated.
     */
    private fun addHomes(homes: List<WizHomeEntity>?) {
        homes?.let { mData?.addAll(it) }
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parentView: ViewGroup): View? {
        var holder: ViewHolder
        var cView: View?
        if (convertView == null) {
            holder = ViewHolder()
            cView =
                mLayoutInflater.inflate(R.layout.default_list_item, parentView, false)

            cView?.run {
                holder.tv_name = findViewById(R.id.tv_name)
                holder.iv_icon = findViewById(R.id.iv_icon)
                holder.iv_indicate_new = findViewById(R.id.iv_indicate_new)
                tag = holder
            }
        } else {
            cView = convertView
            // A recycled row always carries the ViewHolder set when it was inflated in the branch
            // above.
            holder = cView.tag as ViewHolder
        }

        mData?.get(position)?.run {
            holder.tv_name.text = name.toString()
            val currentHomeId = HomeManager.currentHomeId
            val homeId = id
            // With currentHomeId 5, a home with id 5 shows the indicator and one with id 7 hides
            // it. A home with a null id is always hidden, even when currentHomeId is also null.
            if (homeId == null || currentHomeId != homeId) {
                holder.iv_indicate_new.visibility = View.INVISIBLE
            } else {
                holder.iv_indicate_new.visibility = View.VISIBLE
            }
        }
        return cView
    }

    /**
     * The fields are set once, when a row is inflated. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder {
        internal lateinit var tv_name: TextView
        internal lateinit var iv_icon: ImageView
        internal lateinit var iv_indicate_new: ImageView
    }
}
