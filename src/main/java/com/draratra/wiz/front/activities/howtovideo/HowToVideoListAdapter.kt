/*
 * Shows how-to video entries as a list of titles and passes a tapped entry's id and title to the
 * onItemClick callback. Every row is inflated from one layout and bound by position from the base
 * adapter's itemList.
 */
package com.draratra.wiz.front.activities.howtovideo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate

class HowToVideoListAdapter(
    context: Context,
    howToVideoSectionList: List<HowToVideoListItem>,
    var onItemClick: (Int, String) -> Unit
) : BaseRecyclerViewAdapter<HowToVideoListItem>(context, howToVideoSectionList){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VideoSectionListViewHolder(
            context.inflate(
                R.layout.item_how_to_video_list,
                parent,
                false
            )
        )

    inner class VideoSectionListViewHolder(itemView: View) : BaseViewHolder(itemView){
        // The safe cast leaves this null when the view is missing or is not a TextView, and
        // binding then skips setting the title.
        private val tvVideoTitle = itemView.findViewById<View>(R.id.tv_video_title) as? TextView

        override fun bindViewHolder(position: Int) {
            val item = itemList[position]
            tvVideoTitle?.text = item.title
            itemView.setOnClickListener{
                // Taps on items without an id or a title do nothing, because the callback needs
                // non-null values.
                if (item.id != null && item.title != null){
                    onItemClick(item.id, item.title)
                }
            }
        }
    }

}
