/*
 * Binds a list of RhythmRoomListItem rows to a RecyclerView, picking a layout and holder from each
 * item's itemType. getItemViewType reads the type, onCreateViewHolder inflates the matching
 * layout, and each holder's bindViewHolder fills its views from itemList at the given position.
 * Room rows show an icon, a name and a subtitle, and store the item in the view's tag. Divider and
 * hint rows are static layouts in BasicViewHolder. The header row sets up fading switchers and
 * hands them to headerCallback, so the caller supplies their content.
 */
package com.draratra.wiz.front.activities.rhythms

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate

/**
 * headerCallback is copied into each header holder when that holder is created, so assigning a new
 * callback later does not reach header holders that already exist.
 */
class RhythmRoomListAdapter(context: Context,
                            accessoryList: List<RhythmRoomListItem>,
                            var headerCallback: ((tsTitle: TextSwitcher, tsScene: TextSwitcher, isBackground: ImageSwitcher) -> Unit)? = null
)
    : BaseRecyclerViewAdapter<RhythmRoomListItem>(context, accessoryList) {

    /**
     * Any view type other than the four handled here throws IllegalArgumentException, so every
     * itemType in the list must be one of them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BaseViewHolder {
        return when (viewType) {
            // header
            RhythmRoomListItem.TYPE_HEADER -> {
                val headerView = context.inflate(R.layout.layout_lighting_tips, parent, false)
                HeaderViewHolder(headerView, headerCallback)
            }
            // room item
            RhythmRoomListItem.TYPE_ROOM -> {
                val itemView = context.inflate(R.layout.item_rhythm_room, parent, false)
                ItemViewHolder(itemView)
            }
            // divider
            RhythmRoomListItem.TYPE_DIVIDER -> {
                val dividerView = context.inflate(R.layout.divider_start_margin_sixteen_dp, parent, false)
                BasicViewHolder(dividerView)
            }
            // hint
            RhythmRoomListItem.TYPE_HINT -> {
                val hintView = context.inflate(R.layout.item_rhythm_room_list_hint, parent, false)
                BasicViewHolder(hintView)
            }
            else -> throw IllegalArgumentException("RhythmRoomListAdapter: Unexpected view type")
        }
    }

    /**
     * A null itemType throws here rather than falling back to a default layout.
     */
    override fun getItemViewType(position: Int): Int = itemList[position].itemType
            ?: throw IllegalStateException("RhythmRoomListAdapter: Item type should not be null")

    inner class ItemViewHolder(itemView: View)
        : BaseRecyclerViewAdapter<RhythmRoomListItem>.BaseViewHolder(itemView) {

        private val ivIcon = itemView.findViewById<ImageView>(R.id.iv_rhythm_room_icon)
        private val tvName = itemView.findViewById<TextView>(R.id.tv_rhythm_room_name)
        private val tvSubtitle = itemView.findViewById<TextView>(R.id.tv_rhythm_room_subtitle)

        override fun bindViewHolder(position: Int) {
            val item = itemList[position]
            item.iconRes?.let { ivIcon.setImageResource(it) }
            tvName.text = item.itemName
            tvSubtitle.text = item.subTitle
            // The bound item is stored in the row's tag, so code holding the view can read back
            // which item it shows.
            itemView.tag = item
        }
    }

    inner class HeaderViewHolder(itemView: View, private var headerCallback: ((tsTitle: TextSwitcher, tsScene: TextSwitcher, isBackground: ImageSwitcher) -> Unit)? = null)
        : BaseRecyclerViewAdapter<RhythmRoomListItem>.BaseViewHolder(itemView) {

        private val tvHeaderPage = itemView.findViewById<TextView>(R.id.tv_lighting_tips_page)
        private val tvHeaderTip = itemView.findViewById<TextView>(R.id.tv_lighting_tip)
        private val tsHeaderTitle = itemView.findViewById<TextSwitcher>(R.id.ts_lighting_tips_title)
        private val tsHeaderScene = itemView.findViewById<TextSwitcher>(R.id.ts_lighting_tips_scene)
        private val isHeaderBackground = itemView.findViewById<ImageSwitcher>(R.id.is_lighting_tips)

        /**
         * Fresh animations are loaded on every bind and shared by all three switchers, so title,
         * scene and background fade in step.
         */
        override fun bindViewHolder(position: Int) {
            val inAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
            val outAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
            // Setting 2000 ms stretches the platform fades into slow two-second transitions.
            inAnim.duration = 2000
            outAnim.duration = 2000
            tsHeaderTitle.inAnimation = inAnim
            tsHeaderTitle.outAnimation = outAnim
            tsHeaderScene.inAnimation = inAnim
            tsHeaderScene.outAnimation = outAnim
            isHeaderBackground.inAnimation = inAnim
            isHeaderBackground.outAnimation = outAnim
            // The ?. calls skip these texts if the layout lacks either view.
            tvHeaderPage?.text = context.getString(R.string.Menu_Rooms)
            tvHeaderTip?.text = context.getString(R.string.Lighting_Tip_Title)
            // The callback runs after the animations are attached, so any text or image it sets on
            // the switchers already fades in.
            headerCallback?.invoke(tsHeaderTitle, tsHeaderScene, isHeaderBackground)
        }
    }
}
