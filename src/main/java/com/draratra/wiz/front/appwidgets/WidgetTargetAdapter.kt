/*
 * Builds the rows of the widget target list. getItemViewType hands each item's itemType to
 * onCreateViewHolder, which gives home and room items a layout showing icon and name, and dividers
 * a plain layout. Only ItemViewHolder binds data from the item.
 */
package com.draratra.wiz.front.appwidgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate

class WidgetTargetAdapter(context: Context, accessoryList: List<WidgetTargetItem>) :
	BaseRecyclerViewAdapter<WidgetTargetItem>(context, accessoryList) {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		return when (viewType) {
			WidgetTargetItem.TYPE_HOME, WidgetTargetItem.TYPE_ROOM -> ItemViewHolder(context.inflate(R.layout.item_widget_target, parent, false))
			WidgetTargetItem.TYPE_DIVIDER -> BasicViewHolder(context.inflate(R.layout.item_widget_target_divider, parent, false))
			else -> throw IllegalArgumentException("WidgetTargetAdapter: Unexpected view type")
		}
	}
	
	override fun getItemViewType(position: Int): Int {
		// A null itemType throws here, and any value outside the three constants throws in
		// onCreateViewHolder.
		return itemList[position].itemType ?: throw IllegalStateException("WidgetTargetAdapter: Item type should not be null")
	}
	
	
	inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
		private val ivIcon: ImageView = itemView.findViewById(R.id.iv_widget_target_icon)
		private val tvName: TextView = itemView.findViewById(R.id.tv_widget_target_name)
		
		override fun bindViewHolder(position: Int) {
			val widgetTargetItem = itemList[position]
			
			// Without iconRes the image view is left unchanged.
			widgetTargetItem.iconRes?.also { ivIcon.setImageResource(it) }
			tvName.text = widgetTargetItem.itemName
			// Storing the whole item in the tag lets code that holds the row view read which
			// target it shows.
			itemView.tag = widgetTargetItem
		}
	}
	
}
