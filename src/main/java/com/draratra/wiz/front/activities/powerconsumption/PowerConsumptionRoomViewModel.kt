/*
 * Turns list and refresh requests into model requests, and model results into screen outputs, for
 * the room power-consumption list. A list request asks the model for rooms from the local database
 * and for a fresh API load for the current home, with the progress bar shown in between. A refresh
 * only does the API load. Database results become sorted list items, and the API-updated signal
 * hides the progress bar.
 */
package com.draratra.wiz.front.activities.powerconsumption

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.front.activities.powerconsumption.PowerConsumptionViewListItem.Companion.CardItemType
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy

class PowerConsumptionRoomViewModel
    : BaseMVVMViewModel<PowerConsumptionRoomViewModelInput, PowerConsumptionRoomViewModelOutput>() {

    override val model: PowerConsumptionModel

    init {
        model = PowerConsumptionModel()

        input.subscribe {
            when (it){
                is PowerConsumptionRoomViewModelInput.OnGetList->{
                    // The database request comes first, so cached rooms can be listed while the
                    // API load is still running.
                    model.input.onNext(PowerConsumptionModelInput.GetRoomPowerConsumptionInHomeDB)
                    output.onNext(PowerConsumptionRoomViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionInHomeAPI(HomeManager.currentHomeId))
                }
                is PowerConsumptionRoomViewModelInput.OnRefreshClick -> {
                    output.onNext(PowerConsumptionRoomViewModelOutput.ToggleProgressBar(true))
                    // Refresh skips the database request and relies on the model output to deliver
                    // any new list.
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionInHomeAPI(HomeManager.currentHomeId))
                }
            }
        }.disposedBy(compositeDisposable)

        // Other model outputs fall through the empty else branch and are ignored.
        model.output.subscribe {
            when (it){
                is PowerConsumptionModelOutput.RoomPowerConsumptionResultFromDB ->{
                    output.onNext(PowerConsumptionRoomViewModelOutput.UpdatedItems(covertLightsToRoomListItems(it.items)))
                }
                is PowerConsumptionModelOutput.OnPowerConsumptionUpdatedFromAPI ->{
                    // Only the API result hides the progress bar; a database result alone leaves
                    // it showing.
                    output.onNext(PowerConsumptionRoomViewModelOutput.ToggleProgressBar(false))
                }
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }

    // Builds the list from rooms. Each room's wattage is the sum of its lights'
    // powerConsumptionRate values, with null counted as 0.0. A null room list yields only the
    // divider.
    private fun covertLightsToRoomListItems(rooms: List<WizRoomEntity>?): List<PowerConsumptionViewListItem>{
        val ret = arrayListOf<PowerConsumptionViewListItem>()
        rooms?.sortedBy { it.displayOrder }?.forEach {
            // Rooms and their icons must have non-null ids, or the !! throws.
            val lights = Wiz.lightDao.getAllLightsInRoom(it.id!!)
            ret.add(
                PowerConsumptionViewListItem(
                    CardItemType.TYPE_ROOM_TOTAL,
                    it.displayOrder,
                    it.id!!,
                    it.name,
                    Wiz.resources.getDrawable(it.iconResId!!),
                    lights.size,
                    lights.fold(
                        0.0, { acc, wizLightEntity ->
                            acc + (wizLightEntity.powerConsumptionRate?: 0.0)
                        }
                    )
                )
            )
        }
        // Sort in place on "ret" by descending wattage
        if (ret.size > 1)
            // Kotlin's sort is stable, so rooms with equal wattage keep their displayOrder order.
            // For example, wattages 10, 40, 20, 5 and 30 become 40, 30, 20, 10, 5.
            ret.sortByDescending { it.itemWattValue }

        if (ret.size > 3) {
            // This splits off the three highest rooms. For the example above, the result is 40,
            // 30, 20, Others, 10, 5.
            ret.add(3, PowerConsumptionViewListItem(CardItemType.TYPE_SECTION, itemName = "Others"))
        }

        // Add one at the beginning so the fragment shows a divider before the first item
        ret.add(0, PowerConsumptionViewListItem(CardItemType.TYPE_DIVIDER))

        // The example ends as a divider, 40, 30, 20, Others, 10, 5.
        return ret
    }




}
