/*
 * Turns AccessorySettingsModelInput events into AccessorySettingsModelOutput events for one
 * accessory's settings screen. Reads come synchronously from the local accessory, room and light
 * DAOs. Rename, room move and delete go through AccessoryRestAPI and report a success flag, which
 * is false on error. Each of those three requests sends the accessoryId field, so it must be set
 * before them.
 */
package com.draratra.wiz.front.activities.accessories.setting

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.AccessoryOutDto
import com.draratra.wiz.communication.webservicemgmt.api.AccessoryRestAPI
import com.draratra.wiz.data.entities.WizAccessoryEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy

class AccessorySettingsModel : BaseMVVMModel<AccessorySettingsModelInput, AccessorySettingsModelOutput>() {

    /**
     * Stays -1 until a caller assigns it. GetAccessoryDetails and the type lookup in
     * UpdateAccessoryRoom use the id inside the event instead.
     */
    var accessoryId = -1

    init {
        input.subscribe {
            when (it) {
                is AccessorySettingsModelInput.GetAccessoryDetails -> {
                    // Name and type are emitted only when the accessory exists. The room list is
                    // emitted either way.
                    val accessory = getAccessory(it.accessoryId)
                    accessory?.let {
                        output.onNext(AccessorySettingsModelOutput.OnAccessoryNameReady(accessory.name))
                        output.onNext(AccessorySettingsModelOutput.OnAccessoryTypeIdReady(accessory.typeId))
                    }

                    val rooms = getAllRoomsInThisHome(HomeManager.currentHome)
                    // findLast takes the last room, in displayOrder, whose id equals the
                    // accessory's roomId. It gives null when none matches.
                    val currentRoom = rooms.findLast { room -> room.id == accessory?.roomId }
                    output.onNext(AccessorySettingsModelOutput.OnRoomsReady(currentRoom, rooms))
                }

                is AccessorySettingsModelInput.UpdateAccessoryName -> {
                    AccessoryRestAPI
                        .updateAccessory(AccessoryOutDto(id = this.accessoryId, name = it.newName))
                        .subscribe({ success ->
                            output.onNext(AccessorySettingsModelOutput.OnAccessoryNameUpdateFinished(success, it.newName))
                        }, {
                            // A request error reports false with a null name. A completed request
                            // passes the API's own success flag together with the requested name.
                            output.onNext(AccessorySettingsModelOutput.OnAccessoryNameUpdateFinished(false, null))
                        })
                }

                is AccessorySettingsModelInput.UpdateAccessoryRoom -> {
                    // A room without an id throws before any output is emitted.
                    val lightsInNewRoom = Wiz.lightDao.getAllLightsInRoom(it.newRoom.id
                        ?: throw IllegalStateException("New Room has a null room ID!"))
                    // Only an explicit false counts as non-Bluetooth, so a light whose lightModel
                    // or entityHasBluetooth is null counts as Bluetooth-capable.
                    val hasAtLeastOneBluetoothLight = lightsInNewRoom.any { light ->
                        light.lightModel?.entityHasBluetooth != false
                    }
                    val hasAtLeastOneLight = lightsInNewRoom.size >= 1
                    val accessoryTypeId = getAccessory(it.accessoryId)?.typeId

                    fun updateAccessory() {
                        AccessoryRestAPI
                            .updateAccessory(AccessoryOutDto(id = this.accessoryId, roomId = it.newRoom.id))
                            .subscribe({ success ->
                                output.onNext(AccessorySettingsModelOutput.OnAccessoryRoomUpdateFinished(success, it.newRoom))
                            }, {
                                output.onNext(AccessorySettingsModelOutput.OnAccessoryRoomUpdateFinished(false, null))
                            })
                    }

                    when {
                        // The cases are checked in order and the first match wins. Example: an
                        // empty room fails the first two cases, so only a motion sensor is still
                        // moved and any other accessory gets OnNewRoomHasNoBluetoothLight.
                        hasAtLeastOneBluetoothLight ->
                            // There's at least one bluetooth light in this room. It's ok to move the accessory here.
                            updateAccessory()

                        hasAtLeastOneLight && WizAccessoryEntity.isWifiAccessory(accessoryTypeId) ->
                            // Wi-Fi accessories can be added to rooms with at least one light
                            updateAccessory()

                        WizAccessoryEntity.isMotionSensor(accessoryTypeId) ->
                            // Motion sensors can always be moved
                            updateAccessory()

                        else ->
                            // No suitable light in this room, so the user cannot move the accessory here
                            output.onNext(AccessorySettingsModelOutput.OnNewRoomHasNoBluetoothLight)
                    }
                }

                is AccessorySettingsModelInput.DeleteAccessory -> {
                    // Reports false on error, otherwise the API's success flag.
                    AccessoryRestAPI
                        .deleteAccessory(this.accessoryId)
                        .subscribe({ success ->
                            output.onNext(AccessorySettingsModelOutput.OnDeleteAccessoryFinished(success))
                        }, {
                            output.onNext(AccessorySettingsModelOutput.OnDeleteAccessoryFinished(false))
                        })
                }
            }

        }.disposedBy(compositeDisposable)
    }

    private fun getAccessory(accessoryId: Int): WizAccessoryEntity? {
        return Wiz.accessoryDao.getById(accessoryId)
    }

    /**
     * A null home yields an empty list, which GetAccessoryDetails still emits as OnRoomsReady with
     * a null current room. Otherwise the rooms are sorted ascending by displayOrder.
     */
    private fun getAllRoomsInThisHome(home:WizHomeEntity?) : List<WizRoomEntity>
    {
        val roomDao = Wiz.roomDao
        if(home==null)
            return emptyList()
        else
        {
            return roomDao.getAllRoomsInHome(home).sortedBy { room -> room.displayOrder }
        }
    }
}
