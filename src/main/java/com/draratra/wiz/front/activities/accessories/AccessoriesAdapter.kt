/*
 * Displays a flat list of AccessoryListItem rows as three kinds of row: room headers, accessories
 * and dividers. getItemViewType reads each item's itemType, and onCreateViewHolder inflates the
 * layout for that type. Header and accessory holders then fill the icon and name from the item at
 * their position. Accessory rows also store their accessory ID as the view tag, so a click handler
 * can tell which accessory was tapped.
 */
package com.draratra.wiz.front.activities.accessories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate

class AccessoriesAdapter(context: Context, accessoryList: List<AccessoryListItem>)
    : BaseRecyclerViewAdapter<AccessoryListItem>(context, accessoryList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        // Any type other than the three constants throws, so every item's itemType must be one of
        // them.
        when (viewType) {
            // Room header
            AccessoryListItem.TYPE_ROOM_HEADER -> {
                viewHolder = HeaderViewHolder(context.inflate(R.layout.item_accessory_list_room_header, parent, false))
            }
            // Accessory
            AccessoryListItem.TYPE_ACCESSORY -> {
                viewHolder = AccessoryViewHolder(context.inflate(R.layout.item_accessory_list_accessory, parent, false))
            }
            // Divider
            AccessoryListItem.TYPE_DIVIDER -> {
                viewHolder = BasicViewHolder(context.inflate(R.layout.item_accessory_list_divider, parent, false))
            }
            else -> throw IllegalArgumentException("AccessoriesAdapter: Unexpected view type")
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // A null itemType fails here, before a view holder is ever created for it.
        return this.itemList[position].itemType ?:
        throw IllegalStateException("AccessoriesAdapter: Item type should not be null")
    }

    inner class HeaderViewHolder(itemView: View)
        : BaseViewHolder(itemView) {

        private val ivIcon = itemView.findViewById<ImageView>(R.id.iv_room_icon)
        private val tvRoomName = itemView.findViewById<TextView>(R.id.tv_room_name)

        /**
         * A null iconRes leaves the ImageView's current image in place; the name is always set.
         */
        override fun bindViewHolder(position: Int) {
            val listItem = itemList[position]
            listItem.iconRes?.let { ivIcon.setImageResource(it) }
            tvRoomName.text = listItem.itemName
        }
    }

    inner class AccessoryViewHolder(itemView: View)
        : BaseViewHolder(itemView) {

        private val ivIcon = itemView.findViewById<ImageView>(R.id.iv_accessory_icon)
        private val tvAccessoryName = itemView.findViewById<TextView>(R.id.tv_accessory_name)

        /**
         * Besides the icon and name, this stores accessoryId in the item view's tag.
         * AccessoriesFragment's click listener reads it back as an Int.
         */
        override fun bindViewHolder(position: Int) {
            val listItem = itemList[position]
            listItem.iconRes?.let { ivIcon.setImageResource(it) }
            tvAccessoryName.text = listItem.itemName

            // Attach the accessory ID to the item view
            this.itemView.tag = listItem.accessoryId
        }
    }
}
