/*
 * Feeds a spinner with room names, inflating rows from the layout id the caller passes and reusing
 * recycled rows through a ViewHolder stored in the view tag. Rows that isEnabled reports as
 * disabled are set disabled and get a no-device string appended to the room name. getIndex lets
 * callers turn a room back into a spinner position.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity

open class RoomsSpinnerAdapter(private val mLayoutInflater: LayoutInflater,
                               private val roomsList: List<WizRoomEntity>?,
                               private val layoutId: Int) : BaseAdapter() {

    /**
     * A null room list behaves like an empty one, so the spinner shows no rows.
     */
    override fun getCount(): Int {
        return roomsList?.size ?: 0
    }

    /**
     * Requires a non-null list and an index inside it; otherwise the !! or the list access throws.
     */
    override fun getItem(position: Int): WizRoomEntity {
        return roomsList!![position]
    }

    /**
     * indexOf matches by equals and gives -1 both when the room is absent and when the list is
     * null.
     */
    fun getIndex(wizRoomEntity: WizRoomEntity): Int {
        return roomsList?.indexOf(wizRoomEntity) ?: -1
    }

    /**
     * Returns 0 for every position, so ids carry no information about the row.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View

        // Inflates and caches the TextView only for new rows; a recycled row must carry a
        // ViewHolder tag or the cast below throws.
        if (convertView == null) {
            holder = ViewHolder()
            view = mLayoutInflater.inflate(layoutId, parent, false)
            holder.tvRoomName = view.findViewById(R.id.tv_roomname)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        holder.tvRoomName?.apply {
            getItem(position)?.let { room ->
                if (isEnabled(position)) {
                    isEnabled = true
                    text = "${room.name}"
                } else {
                    isEnabled = false
                    text = "${room.name} (${Wiz.getString(R.string.General_No_Device)})"
                }
            }
        }
        return view
    }

    class ViewHolder {
        var tvRoomName: TextView? = null
    }
}
