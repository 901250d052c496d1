/*
 * Outputs of the room-detail view model: a new item list with a no-lights flag, or a progress-bar
 * toggle.
 */
package com.draratra.wiz.front.activities.powerconsumption

sealed class PowerConsumptionRoomDetailViewModelOutput{
    class UpdatedItems (val items : List<PowerConsumptionViewListItem>, val noLights: Boolean) : PowerConsumptionRoomDetailViewModelOutput()
    class ToggleProgressBar(val showing : Boolean) : PowerConsumptionRoomDetailViewModelOutput()

}
