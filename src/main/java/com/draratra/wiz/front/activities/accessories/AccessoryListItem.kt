/*
 * One row of the flattened accessories list, whose itemType says which fields are set.
 */
package com.draratra.wiz.front.activities.accessories

class AccessoryListItem {

  companion object {
    const val TYPE_ROOM_HEADER = 1
    const val TYPE_ACCESSORY = 2
    const val TYPE_DIVIDER = 3
  }

  /**
   * Headers set roomId, icon and name, accessories also set accessoryId, and dividers set only the
   * type.
   */
  var itemType: Int? = null

  var roomId: Int? = null
  var accessoryId: Int? = null

  var iconRes: Int? = null
  var itemName: String? = null

}
