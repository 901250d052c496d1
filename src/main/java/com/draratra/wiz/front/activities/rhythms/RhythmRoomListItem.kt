/*
 * Describes one row of the rhythm room list, where itemType holds one of the four row kinds below
 * and decides which other fields matter.
 */
package com.draratra.wiz.front.activities.rhythms

data class RhythmRoomListItem(
    var itemType: Int? = null,
    var itemName: String? = null,
    var itemId: Int? = null,
    var iconRes: Int? = null,
    var subTitle: String? = null
) {
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ROOM = 2
        const val TYPE_DIVIDER = 3
        const val TYPE_HINT = 4
    }
}
