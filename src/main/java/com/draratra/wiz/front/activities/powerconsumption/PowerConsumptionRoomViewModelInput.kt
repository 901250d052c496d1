/*
 * Inputs to the room view model: load the list, or refresh it.
 */
package com.draratra.wiz.front.activities.powerconsumption

sealed class PowerConsumptionRoomViewModelInput{
    object OnGetList : PowerConsumptionRoomViewModelInput()
    object OnRefreshClick : PowerConsumptionRoomViewModelInput()
}
