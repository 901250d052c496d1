/*
 * Lists the requests the power-consumption model accepts. API requests carry a home id, and
 * database requests are plain objects. The home viewmodel sends the pie, chart-range and total
 * database reads and the in-home API fetch.
 */
package com.draratra.wiz.front.activities.powerconsumption

sealed class PowerConsumptionModelInput {

    //get home prepared data
    //API
    class GetPowerConsumptionInHomeAPI(val homeId: Int) : PowerConsumptionModelInput()

    /**
     * These are scoped API counterparts of the database chart and total reads. The home viewmodel
     * does not send them.
     */
    class GetPowerConsumptionHomeLast24HoursAPI(val homeId: Int) : PowerConsumptionModelInput()
    class GetPowerConsumptionHomeLast7DaysAPI(val homeId: Int) : PowerConsumptionModelInput()
    class GetPowerConsumptionHomeLast4WeeksAPI(val homeId: Int) : PowerConsumptionModelInput()
    class GetPowerConsumptionHomeTotalAPI(val homeId: Int) : PowerConsumptionModelInput()

    //DB
    object GetPowerConsumptionPieInHomeDB : PowerConsumptionModelInput()
    object GetPowerConsumptionHomeLast24HoursDB : PowerConsumptionModelInput()
    object GetPowerConsumptionHomeLast7DaysDB : PowerConsumptionModelInput()
    object GetPowerConsumptionHomeLast4WeeksDB : PowerConsumptionModelInput()
    object GetPowerConsumptionHomeTotalDB : PowerConsumptionModelInput()

    object GetRoomPowerConsumptionInHomeDB : PowerConsumptionModelInput()
    /**
     * This is the only request keyed by a room id rather than a home id.
     */
    class GetRoomDetailPowerConsumptionInDB(val roomId: Int) : PowerConsumptionModelInput()

}
