/*
 * Inputs to the room-detail view model: a list request for a room id, or a refresh.
 */
package com.draratra.wiz.front.activities.powerconsumption

sealed class PowerConsumptionRoomDetailViewModelInput{
    class OnGetList (val roomId: Int) : PowerConsumptionRoomDetailViewModelInput()
    object OnRefreshClick : PowerConsumptionRoomDetailViewModelInput()
}
