/*
 * Outputs of the room view model: a new item list, or a progress-bar toggle.
 */
package com.draratra.wiz.front.activities.powerconsumption

sealed class PowerConsumptionRoomViewModelOutput{
    class UpdatedItems (val items : List<PowerConsumptionViewListItem>) : PowerConsumptionRoomViewModelOutput()
    class ToggleProgressBar(val showing : Boolean) : PowerConsumptionRoomViewModelOutput()

}
