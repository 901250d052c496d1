/*
 * Shows each how-to video section as a row with its title and a video count, on top of the shared
 * adapter base that holds the item list. Binding reads the item at the row's position. A click on
 * the row passes that section's id and title to the callback given at construction.
 */
package com.draratra.wiz.front.activities.howtovideo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate

class HowToVideoSectionAdapter(
    context: Context, howToVideoSectionList: List<HowToVideoSectionItem>, var onItemClick: (sectionId: String, sectionTitle: String) -> Unit
) : BaseRecyclerViewAdapter<HowToVideoSectionItem>(
    context,
    howToVideoSectionList
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return VideoSectionListViewHolder(context.inflate(R.layout.item_how_to_video_section, parent, false))
    }

    inner class VideoSectionListViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * The safe cast yields null when the layout lacks this id or it is not a TextView, and the
         * null-safe setters below then skip it.
         */
        private val tvSectionTitle: TextView? = itemView.findViewById<View>(R.id.tv_section_title) as? TextView
        private val tvVideoCount: TextView? = itemView.findViewById<View>(R.id.tv_video_count) as? TextView

        override fun bindViewHolder(position: Int) {
            val currentItem = itemList[position]
            val title = currentItem.title
            val videoCount = currentItem.videoCount
            val sectionId = currentItem.section_id

            tvSectionTitle?.text = title
            // A count of exactly 1 uses the single-video string. Any other count, 0 included, is
            // formatted into the plural template, so 4 is inserted as the number 4.
            tvVideoCount?.text = if (videoCount == 1) Wiz.getString(R.string.Tutorial_One_Video)
            else String.format(Wiz.getString(R.string.Tutorial_Multiple_Videos), currentItem.videoCount)

            // The listener is set again on every bind, so a recycled row reports its current item.
            // Rows with a null id or null title ignore clicks.
            itemView.setOnClickListener {
                if (sectionId != null && title != null) {
                    onItemClick(sectionId, title)
                }
            }
        }
    }
}
