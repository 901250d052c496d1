package com.draratra.wiz.front.activities.settings.content_fragments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.data.interfaces.Nameable

/**
 * Adapter for Drop down menu that shows a list of [Nameable]s
 * @param mLayoutInflater inflater to use
 * @param list: list of [Nameable]
 */
class NameableDropDownMenuListAdapter<T : Nameable>(
    private val mLayoutInflater: LayoutInflater,
    list: List<T>
) : BaseAdapter() {

    private val list = list

    /**
     * Get view: inflates or reuses the row and shows the name of the item at [position]
     */
    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        val holder: ViewHolder
        val itemView: View
        // A null view means no row to reuse; the holder is kept in the tag so reused rows skip
        // findViewById.
        if (view == null) {
            holder = ViewHolder()
            itemView = mLayoutInflater.inflate(R.layout.name_list_item, viewGroup, false)
            holder.tvName = itemView.findViewById(R.id.tv_roomname)
            itemView.tag = holder
        } else {
            holder = view.tag as ViewHolder
            itemView = view
        }

        // An index outside the list gives null, and the row's text is then left as it was.
        val name = getItem(position)
        name?.let {
            holder.tvName?.text = name.name
        }

        return itemView
    }

    /**
     * Get item: return the item [Nameable] at [position] index
     */
    override fun getItem(position: Int): T? {
        // getOrNull returns null instead of throwing for a negative or too large index.
        return list.getOrNull(position)
    }

    /**
     * Get item id: always 0
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Gets count.
     *
     * @return the number of items in the [list]
     */
    override fun getCount(): Int {
        return list.size
    }

    /**
     * Get index of given item [T]
     */
    fun getIndex(t: T): Int = list.indexOf(t)

    /**
     * [Nameable] list item to be shown
     */
    class ViewHolder {
        var tvName: TextView? = null
    }
}
