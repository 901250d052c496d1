/*
 * Holds one support row's views, found once by id when the holder is created, and forwards taps on
 * the row container to the click listener with the holder's current adapter position.
 */
package com.draratra.wiz.front.activities.Support

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R

class SupportListViewHolder(itemView: View, val adapter: SupportListAdapter?, val onItemClickListener: SupportListAdapter.OnItemClickListener?) : RecyclerView.ViewHolder(itemView){
    //PUBLIC VARIABLES
    var rlContainer:RelativeLayout? = null
    var imIcon:ImageView? = null
    var tvName:TextView? = null
    var tvData:TextView? = null
    var divider:LinearLayout? = null

    init{
        // The safe casts leave a field null when the layout lacks the id or the view is of another
        // type, so callers use ?. on every field.
        rlContainer = itemView.findViewById<View>(R.id.ll_nav_item_row) as? RelativeLayout
        imIcon = itemView.findViewById<View>(R.id.im_icon) as? ImageView
        tvName = itemView.findViewById<View>(R.id.tv_text) as? TextView
        tvData = itemView.findViewById<View>(R.id.tv_sub_text) as? TextView
        divider = itemView.findViewById<View>(R.id.divider) as? LinearLayout

        rlContainer?.setOnClickListener {
            // adapterPosition is read at tap time, so it reflects any moves since binding; it is
            // -1 when the holder is no longer bound.
            onItemClickListener?.onClick(adapterPosition)
        }
    }
}
