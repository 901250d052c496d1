/*
 * Describes one widget target list entry; itemType selects home, room or divider from the three
 * constants.
 */
package com.draratra.wiz.front.appwidgets

data class WidgetTargetItem(
	var itemType: Int? = null,
	var itemName: String? = null,
	var itemId: Int? = null,
	var iconRes: Int? = null,
	var whiteIconRes: Int? = null
){
	companion object{
		const val TYPE_HOME = 1
		const val TYPE_ROOM = 2
		const val TYPE_DIVIDER = 3
	}
}
