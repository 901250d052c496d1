/*
 * Builds a suggested accessory name and creates accessories for the pairing naming screen,
 * reacting to AccessoryNamingModelInput events and answering on output with
 * AccessoryNamingModelOutput events. Suggested names fill a string template with the room's name
 * from roomDao and one more than the room's current accessory count from accessoryDao. Creation
 * posts an AccessoryOutDto through AccessoryRestAPI. Each subscription is added to
 * compositeDisposable so it ends when that is disposed.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.AccessoryOutDto
import com.draratra.wiz.communication.webservicemgmt.api.AccessoryRestAPI
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy

class AccessoryNamingModel : BaseMVVMModel<AccessoryNamingModelInput, AccessoryNamingModelOutput>() {

    var accessoryType = 0

    init {
        input.subscribe {
            when (it) {
                is AccessoryNamingModelInput.GetDefaultAccessoryName -> {
                    // If no room is found for the id, nothing is emitted, so no suggested name
                    // reaches the caller.
                    val roomName = getRoomName(it.roomId) ?: return@subscribe
                    val accessoryName = when (it.accessoryTypeId) {
                        1, 42 -> Wiz.getString(R.string.Accessory_Naming_Default_Name_Remote)
                        3, 44 -> Wiz.getString(R.string.Accessory_Naming_Default_Name_Wall_Panel)
                        16, 43 -> Wiz.getString(R.string.Accessory_Naming_Default_Name_Motion_Sensor)
                        // Unknown accessory types fall through to here.
                        else -> Wiz.getString(R.string.Accessory_Naming_Default_Name_Unknown)
                    }
                    // The template gets the room name and the next ordinal: a room named Kitchen
                    // that holds 2 accessories yields the arguments Kitchen and 3.
                    val finalName = String.format(accessoryName, roomName, getCurrentAccessoryCount(it.roomId) + 1)
                    output.onNext(AccessoryNamingModelOutput.OnDefaultAccessoryNameReady(finalName))
                }
                is AccessoryNamingModelInput.CreateAccessory -> {
                    createAccessory(it.homeId, it.roomId, it.accessoryTypeId, it.name, it.macAddress)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    private fun createAccessory(homeId: Int, roomId: Int, accessoryTypeId: Int, name: String, macAddress: String) {
        val dto = AccessoryOutDto(
            homeId = homeId,
            roomId = roomId,
            name = name,
            macAddress = macAddress
        )
        // Success and failure each map to a single output event; the error itself is not passed
        // on.
        AccessoryRestAPI.createAccessory(dto).subscribe({
            (output).onNext(AccessoryNamingModelOutput.OnCreateAccessorySuccess)
        }, {
            (output).onNext(AccessoryNamingModelOutput.OnCreateAccessoryFail)
        }).disposedBy(compositeDisposable)
    }

    private fun getRoomName(roomId: Int): String? {
        val room = Wiz.roomDao.getRoomById(roomId)
        return room?.name
    }

    private fun getCurrentAccessoryCount(roomId: Int): Int {
        val accessories = Wiz.accessoryDao.getAllAccessoryByRoomId(roomId)
        return accessories.size
    }
}
