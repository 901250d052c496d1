/*
 * Model result carrying the rebuilt list after each data change.
 */
package com.draratra.wiz.front.activities.accessories

sealed class AccessoriesModelOutput {
  class OnAccessoriesUpdated(val itemList: List<AccessoryListItem>) : AccessoriesModelOutput()
}
