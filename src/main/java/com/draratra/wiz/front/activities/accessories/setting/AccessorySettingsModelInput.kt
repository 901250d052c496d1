/*
 * Requests the settings screen sends to AccessorySettingsModel. Only GetAccessoryDetails and
 * UpdateAccessoryRoom carry an accessory id, and the others rely on the model's accessoryId field.
 */
package com.draratra.wiz.front.activities.accessories.setting

import com.draratra.wiz.data.entities.WizRoomEntity

sealed class AccessorySettingsModelInput {

    class GetAccessoryDetails(
        val accessoryId: Int
    ) : AccessorySettingsModelInput()

    class UpdateAccessoryName(
        val newName: String
    ) : AccessorySettingsModelInput()

    class UpdateAccessoryRoom(
        val newRoom: WizRoomEntity,
        val accessoryId: Int
    ) : AccessorySettingsModelInput()

    object DeleteAccessory : AccessorySettingsModelInput()
}
