/*
 * Holds the room name text and icon of a header row, looked up once when the holder is built. The
 * as? casts leave a field null if the id is absent or the view has another type.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.china.R

class MomentListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvRoomName: TextView? = null
    var ivRoomIcon: ImageView? = null

    init {
        tvRoomName = itemView.findViewById<View>(R.id.tvRoomName) as? TextView
        ivRoomIcon = itemView.findViewById<View>(R.id.ivRoomIcon) as? ImageView
    }
}
