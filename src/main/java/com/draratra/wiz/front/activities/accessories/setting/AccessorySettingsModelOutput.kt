/*
 * Results AccessorySettingsModel emits back to the screen: the accessory's details, the home's
 * rooms, and a success flag for each REST request.
 */
package com.draratra.wiz.front.activities.accessories.setting

import com.draratra.wiz.data.entities.WizRoomEntity

sealed class AccessorySettingsModelOutput {

    class OnAccessoryNameReady(
        val accessoryName: String?
    ) : AccessorySettingsModelOutput()

    class OnAccessoryTypeIdReady(
        val accessoryTypeId: Int?
    ) : AccessorySettingsModelOutput()
    class OnRoomsReady(
        val currentRoom: WizRoomEntity?,
        val rooms: List<WizRoomEntity>
    ) : AccessorySettingsModelOutput()

    class OnAccessoryNameUpdateFinished(
        val success: Boolean,
        val newName: String?
    ) : AccessorySettingsModelOutput()

    /**
     * newRoom is null only when the request ended in error.
     */
    class OnAccessoryRoomUpdateFinished(
        val success: Boolean,
        val newRoom: WizRoomEntity?
    ) : AccessorySettingsModelOutput()

    class OnDeleteAccessoryFinished(
        val success: Boolean
    ) : AccessorySettingsModelOutput()

    /**
     * Sent instead of a request when no case of the room-move check accepts the new room.
     */
    object OnNewRoomHasNoBluetoothLight : AccessorySettingsModelOutput()
}
