/*
 * View commands: show list, open accessory settings, toggle the empty view.
 */
package com.draratra.wiz.front.activities.accessories

sealed class AccessoriesViewModelOutput {
  class OnListUpdated(val itemList: List<AccessoryListItem>) : AccessoriesViewModelOutput()
  class OnNavigateToAccessorySettings(val accessoryId: Int) : AccessoriesViewModelOutput()
  class OnToggleEmptyView(val isShowing: Boolean) : AccessoriesViewModelOutput()
}
