/*
 * Defines the closed set of outputs an accessory settings screen can receive, each carrying only
 * the data one update needs, such as a name, a room or a room list. Events without data are
 * singleton objects; those with data are plain classes.
 */
package com.draratra.wiz.front.activities.accessories.setting

import android.graphics.drawable.Drawable
import com.draratra.wiz.data.entities.WizRoomEntity

/**
 * Being sealed, every subtype is declared here, so a when over an output can cover all cases
 * without an else branch.
 */
sealed class AccessorySettingsViewModelOutput {
    class SetAccessoryName(val accessoryName: String?) : AccessorySettingsViewModelOutput()

    class SetDisplayFavoriteSection(val isDisplay: Boolean?) : AccessorySettingsViewModelOutput()

    class SetSelectedRoom(val room: WizRoomEntity?) : AccessorySettingsViewModelOutput()

    /**
     * index picks the favorite icon slot; drawable may be null.
     */
    class SetFavoriteIcon(val index: Int, val drawable: Drawable?) : AccessorySettingsViewModelOutput()

    class SetRoomList(val rooms: List<WizRoomEntity>) : AccessorySettingsViewModelOutput()

    class SetMotionSensor(val room: WizRoomEntity?) : AccessorySettingsViewModelOutput()

    class ToggleProgressBar(val show: Boolean) : AccessorySettingsViewModelOutput()

    object ShowUpdateError : AccessorySettingsViewModelOutput()

    /**
     * Carries the length limit the error reports.
     */
    class ShowNameNotSupportedError(val maximumLength: Int) :
            AccessorySettingsViewModelOutput()

    object ShowConfirmDeleteDialog :
            AccessorySettingsViewModelOutput()

    object ShowDeleteFailedDialog :
            AccessorySettingsViewModelOutput()

    object Finish : AccessorySettingsViewModelOutput()

    class GoToFavoriteLightModeSetting(val roomId: Int) :
            AccessorySettingsViewModelOutput()

    class GoToRoomSetting(val roomId: Int) :
            AccessorySettingsViewModelOutput()

    object ShowCannotChangeRoomBecauseNewRoomHasNoBluetoothLight :
            AccessorySettingsViewModelOutput()
}
