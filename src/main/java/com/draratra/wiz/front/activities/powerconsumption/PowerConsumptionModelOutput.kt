/*
 * Defines every result the power consumption model can emit. The FromDB cases carry stored lights,
 * rooms, history or a home total, and the FromAPI cases report that a remote update finished.
 * Subscribers pick the cases they need with `when`. The room detail view model reacts only to room
 * detail lights and API completion, and ignores the rest.
 */
package com.draratra.wiz.front.activities.powerconsumption

import com.draratra.wiz.communication.dto.`in`.PowerConsumptionHistoricInDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity

sealed class PowerConsumptionModelOutput {
    class PowerConsumptionPieResultFromDB(val items: List<WizLightEntity>?):PowerConsumptionModelOutput()
    class RoomPowerConsumptionResultFromDB(val items: List<WizRoomEntity>?):PowerConsumptionModelOutput()
    class RoomDetailPowerConsumptionResultFromDB(val items: List<WizLightEntity>?):PowerConsumptionModelOutput()
    /**
     * The scope travels with the history list so a receiver can tell which chart range the data
     * belongs to.
     */
    class HomePowerConsumptionResultFromDB(val scope: PowerConsumptionHomeFragment.Companion.ChartScope, val items: List<PowerConsumptionHistoricInDto>?):PowerConsumptionModelOutput()
    class PowerConsumptionHomeTotalFromDB(val value: Double?):PowerConsumptionModelOutput()


    /**
     * The room detail view model hides its progress bar on this event without reading `success`.
     */
    class OnPowerConsumptionUpdatedFromAPI(val success:Boolean):PowerConsumptionModelOutput()

    class OnPowerConsumptionHomeTotalUpdatedFromAPI(val value:Double?):PowerConsumptionModelOutput()
    class OnPowerConsumptionHomeUpdatedFromAPI(val scope: PowerConsumptionHomeFragment.Companion.ChartScope, val data: List<PowerConsumptionHistoricInDto>?):PowerConsumptionModelOutput()



}
