/*
 * Lists every event the settings view can send to AccessorySettingsViewModel; events with data
 * carry it as constructor fields, and the rest are singletons.
 */
package com.draratra.wiz.front.activities.accessories.setting

import com.draratra.wiz.data.entities.WizRoomEntity

sealed class AccessorySettingsViewModelInput {
    class OnViewCreated(val accessoryId: Int) : AccessorySettingsViewModelInput()

    class OnAccessoryNameUpdate(val newName: String) : AccessorySettingsViewModelInput()
    /**
     * Carries its own accessory id, which goes to the model with the room.
     */
    class OnRoomSelected(val room: WizRoomEntity, val accessoryId: Int) : AccessorySettingsViewModelInput()
    object OnDelete : AccessorySettingsViewModelInput()
    object OnConfirmDelete : AccessorySettingsViewModelInput()

    object OnFavoriteLightModeSectionClick : AccessorySettingsViewModelInput()
    object OnRoomSectionClick : AccessorySettingsViewModelInput()
}
