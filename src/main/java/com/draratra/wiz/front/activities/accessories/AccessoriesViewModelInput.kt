/*
 * Screen events for the view model: start, and accessory click by id.
 */
package com.draratra.wiz.front.activities.accessories

sealed class AccessoriesViewModelInput {
  object OnStart : AccessoriesViewModelInput()

  class OnAccessoryItemClicked(val accessoryId: Int) : AccessoriesViewModelInput()
}
