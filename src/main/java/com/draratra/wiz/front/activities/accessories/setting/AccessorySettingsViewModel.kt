/*
 * Turns user actions on an accessory settings screen into model requests and view updates, and
 * turns model results back into view updates. Two subscriptions, both added to
 * compositeDisposable, route the view's input and the model's output through when blocks.
 * previousName and previousRoom hold the last values the model confirmed, so a rejected or failed
 * edit can put the view back to them. OnViewCreated sets model.accessoryId and asks for the
 * details; until the model answers, both fields stay null.
 */
package com.draratra.wiz.front.activities.accessories.setting

import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.HasFavoriteScenes
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.containsEmoji
import com.draratra.wiz.utils.extensions.disposedBy

class AccessorySettingsViewModel : BaseMVVMViewModel<AccessorySettingsViewModelInput, AccessorySettingsViewModelOutput>() {

    override val model = AccessorySettingsModel()

    /**
     * Last name confirmed by the model, shown again when a new name is rejected here or its update
     * fails; null until OnAccessoryNameReady arrives.
     */
    private var previousName: String? = null
    /**
     * Room the model last confirmed for the accessory; the favorite and room section clicks do
     * nothing while it or its id is null.
     */
    private var previousRoom: WizRoomEntity? = null

    init {
        input
            .subscribe {
                when (it) {
                    is AccessorySettingsViewModelInput.OnViewCreated -> {
                        model.accessoryId = it.accessoryId

                        model.input.onNext(AccessorySettingsModelInput.GetAccessoryDetails(it.accessoryId))
                    }

                    is AccessorySettingsViewModelInput.OnAccessoryNameUpdate -> {
                        if (isAccessoryNameValid(it.newName)) {
                            output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(true))

                            // The new name is sent and shown before the model answers;
                            // OnAccessoryNameUpdateFinished later either keeps it as previousName
                            // or puts the old name back.
                            model.input.onNext(AccessorySettingsModelInput.UpdateAccessoryName(it.newName))
                            output.onNext(AccessorySettingsViewModelOutput.SetAccessoryName(it.newName))
                        } else {
                            // An invalid name never reaches the model and the field reverts; for
                            // example, a blank entry brings back the last confirmed name.
                            output.onNext(AccessorySettingsViewModelOutput.SetAccessoryName(previousName))

                            output.onNext(AccessorySettingsViewModelOutput.ShowNameNotSupportedError(MAX_NAME_LENGTH))
                        }
                    }

                    is AccessorySettingsViewModelInput.OnRoomSelected -> {
                        output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(true))

                        // The selection reaches the view at once, favorites included, while
                        // previousRoom keeps the old room until the model reports success.
                        output.onNext(AccessorySettingsViewModelOutput.SetSelectedRoom(it.room))
                        model.input.onNext(AccessorySettingsModelInput.UpdateAccessoryRoom(it.room, it.accessoryId))

                        updateFavoriteLightModes(it.room)
                    }

                    AccessorySettingsViewModelInput.OnDelete -> {
                        output.onNext(AccessorySettingsViewModelOutput.ShowConfirmDeleteDialog)
                    }

                    AccessorySettingsViewModelInput.OnConfirmDelete -> {
                        output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(true))

                        model.input.onNext(AccessorySettingsModelInput.DeleteAccessory)
                    }

                    AccessorySettingsViewModelInput.OnFavoriteLightModeSectionClick -> {
                        previousRoom?.id?.let { id -> output.onNext(AccessorySettingsViewModelOutput.GoToFavoriteLightModeSetting(id)) }
                    }

                    AccessorySettingsViewModelInput.OnRoomSectionClick -> {
                        previousRoom?.id?.let { id -> output.onNext(AccessorySettingsViewModelOutput.GoToRoomSetting(id)) }
                    }
                }
            }
            .disposedBy(compositeDisposable)

        model.output
            .subscribe {
                when (it) {
                    is AccessorySettingsModelOutput.OnAccessoryNameReady -> {
                        output.onNext(AccessorySettingsViewModelOutput.SetAccessoryName(it.accessoryName))

                        previousName = it.accessoryName
                    }

                    is AccessorySettingsModelOutput.OnAccessoryTypeIdReady -> {
                        // Only these four type ids show the favorite section; any other id hides
                        // it.
                        val isDisplay = when (it.accessoryTypeId) {
                            // remote and wall panel accessory types
                            1, 42, 3, 44 -> true

                            else -> false
                        }

                        output.onNext(AccessorySettingsViewModelOutput.SetDisplayFavoriteSection(isDisplay))
                    }

                    is AccessorySettingsModelOutput.OnRoomsReady -> {
                        output.onNext(AccessorySettingsViewModelOutput.SetRoomList(it.rooms))
                        output.onNext(AccessorySettingsViewModelOutput.SetSelectedRoom(it.currentRoom))

                        output.onNext(AccessorySettingsViewModelOutput.SetMotionSensor(it.currentRoom))

                        updateFavoriteLightModes(it.currentRoom)

                        // Recorded as the baseline that a failed or refused room change rolls back
                        // to.
                        previousRoom = it.currentRoom
                    }

                    is AccessorySettingsModelOutput.OnAccessoryNameUpdateFinished -> {
                        output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(false))

                        if (it.success) {
                            previousName = it.newName
                        } else {
                            output.onNext(AccessorySettingsViewModelOutput.SetAccessoryName(previousName))

                            output.onNext(AccessorySettingsViewModelOutput.ShowUpdateError)
                        }
                    }

                    is AccessorySettingsModelOutput.OnAccessoryRoomUpdateFinished -> {
                        output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(false))

                        if (it.success) {
                            // The motion sensor output is sent again only when the confirmed room
                            // differs from the stored one, so confirming the same room changes
                            // nothing.
                            if (previousRoom != it.newRoom) {
                                previousRoom = it.newRoom

                                output.onNext(AccessorySettingsViewModelOutput.SetMotionSensor(it.newRoom))
                            }
                        } else {
                            // Undoes the early selection made in OnRoomSelected by showing the old
                            // room and its favorite icons again.
                            output.onNext(AccessorySettingsViewModelOutput.SetSelectedRoom(previousRoom))
                            updateFavoriteLightModes(previousRoom)

                            output.onNext(AccessorySettingsViewModelOutput.ShowUpdateError)
                        }
                    }

                    is AccessorySettingsModelOutput.OnDeleteAccessoryFinished -> {
                        output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(false))

                        if (it.success) {
                            output.onNext(AccessorySettingsViewModelOutput.Finish)
                        } else {
                            output.onNext(AccessorySettingsViewModelOutput.ShowDeleteFailedDialog)
                        }
                    }

                    // The model refused the move, so the same rollback as a failed update runs,
                    // followed by its own message.
                    AccessorySettingsModelOutput.OnNewRoomHasNoBluetoothLight -> {
                        output.onNext(AccessorySettingsViewModelOutput.ToggleProgressBar(false))

                        output.onNext(AccessorySettingsViewModelOutput.SetSelectedRoom(previousRoom))
                        updateFavoriteLightModes(previousRoom)
                        output.onNext(AccessorySettingsViewModelOutput.ShowCannotChangeRoomBecauseNewRoomHasNoBluetoothLight)
                    }
                }
            }
            .disposedBy(compositeDisposable)
    }

    /**
     * For each favorite slot, an icon is sent only when the room, its favorite action and that
     * action's drawable are all non-null; empty slots are skipped rather than cleared, and a null
     * room sends nothing.
     */
    private fun updateFavoriteLightModes(currentRoom: WizRoomEntity?) {
        HasFavoriteScenes.FAVORITES_ARRAY.forEach {
            currentRoom?.getFavoriteEventAction(it)?.getEventActionDrawable(currentRoom.lights?.getMultipleLightsType())?.let { drawable ->
                output.onNext(AccessorySettingsViewModelOutput.SetFavoriteIcon(it, drawable))
            }
        }
    }

    /**
     * The checks run in order, so the length and emoji checks only see a non-null name. A name one
     * character over MAX_NAME_LENGTH fails, while one exactly at the limit passes if it has no
     * emoji.
     */
    private fun isAccessoryNameValid(name: String?): Boolean {
        return when {
            name.isNullOrBlank() -> false
            name.length > MAX_NAME_LENGTH -> false
            name.containsEmoji() -> false
            else -> true
        }
    }

    companion object {
        /**
         * Also passed to the error output, so the view can state the limit.
         */
        private const val MAX_NAME_LENGTH = Constants.ACCESSORY.ACCESSORY_NAME_MAXIMUM_LENGTH
    }
}
