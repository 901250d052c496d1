/*
 * Turns fragment inputs into requests to PowerConsumptionModel and turns its results into list
 * rows. OnGetList first queries stored lights for the room, then shows progress and requests an
 * API update for the current home. Refresh does only the API part. API completion hides progress,
 * and stored room detail lights become UpdatedItems.
 */
package com.draratra.wiz.front.activities.powerconsumption

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.front.activities.powerconsumption.PowerConsumptionViewListItem.Companion.CardItemType
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy
import java.lang.ref.WeakReference
import kotlin.math.max

class PowerConsumptionRoomDetailViewModel: BaseMVVMViewModel<PowerConsumptionRoomDetailViewModelInput, PowerConsumptionRoomDetailViewModelOutput>(){
    override val model: PowerConsumptionModel = PowerConsumptionModel()

    init {
        input.subscribe {
            when(it){
                is PowerConsumptionRoomDetailViewModelInput.OnGetList->{
                    // The stored-lights query is sent before progress is shown and the API refresh
                    // is requested.
                    model.input.onNext(PowerConsumptionModelInput.GetRoomDetailPowerConsumptionInDB(it.roomId))
                    output.onNext(PowerConsumptionRoomDetailViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionInHomeAPI(HomeManager.currentHomeId))
                }
                is PowerConsumptionRoomDetailViewModelInput.OnRefreshClick->{
                    output.onNext(PowerConsumptionRoomDetailViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(PowerConsumptionModelInput.GetPowerConsumptionInHomeAPI(HomeManager.currentHomeId))
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when(it){
                is PowerConsumptionModelOutput.OnPowerConsumptionUpdatedFromAPI->{
                    output.onNext(PowerConsumptionRoomDetailViewModelOutput.ToggleProgressBar(false))
                }
                is PowerConsumptionModelOutput.RoomDetailPowerConsumptionResultFromDB->{
                    // noLights is true when the list is null or empty. The converted list still
                    // holds the divider in that case.
                    output.onNext(PowerConsumptionRoomDetailViewModelOutput.UpdatedItems(covertLightsToListItems(it.items), it.items?.isEmpty()?:true))
                }
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Sorts the lights by displayOrder. The first light's room becomes a header row whose device
     * count is lights.size, and every light then gets its own row. Two lights give [divider, room,
     * light, light].
     */
    private fun covertLightsToListItems(lights:List<WizLightEntity>?) = ArrayList<PowerConsumptionViewListItem>().apply {
        var roomOfItems:WizRoomEntity? = null
        lights?.sortedBy { it.displayOrder }?.forEach {
            if(roomOfItems ==null) {
                roomOfItems = it.room
                add(
                    PowerConsumptionViewListItem(
                        CardItemType.TYPE_ROOM,
                        itemName = roomOfItems?.name,
                        iconRes = Wiz.resources.getDrawable(roomOfItems?.iconResId?:-1),
                        itemDevices = lights.size
                    )
                )
            }
            val powerRate = it.powerConsumptionRate?:0.0
            val since = (it.onSince?:0L)
            val offSince = (it.offSince?:0L)
            // Uses the later of the two timestamps, with a missing one counting as 0. For example,
            // onSince 1000 and offSince 500 give isOn true and lastTime 1000. With both missing
            // the result is isOn false and lastTime 0.
            val lastTime = max(since, offSince)
            val isOn = since>offSince
            // A light with neither timestamp is marked unsupported.
            val atLeastOneTime = it.onSince!=null || it.offSince!=null
            add(PowerConsumptionViewListItem(
                CardItemType.TYPE_LIGHT,
                itemName = it.name,
                iconRes = it.iconDrawable,
                itemWattValue = powerRate,
                itemIsSupported = atLeastOneTime,
                itemIsOn = isOn,
                itemConnected = it.isConnected?:false,
                itemOnTime = lastTime,
                itemWizLightEntity = WeakReference(it)
            ))
        }
    }.apply {
        // Inserted at index 0 after all rows are built, so the divider always comes first, even
        // with no lights.
        add(0, PowerConsumptionViewListItem(CardItemType.TYPE_DIVIDER))
    }

}
