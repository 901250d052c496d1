/*
 * Turns screen events into model requests, and model results into screen commands, for naming a
 * newly paired accessory. The screen must set roomId, accessoryType and macAddress before sending
 * OnInit or submitting a name, because those fields are read when the requests are built.
 * Submitting validates the name first. A valid name shows the progress bar and asks the model to
 * create the accessory. The model's later success finishes the screen, while its failure hides the
 * progress bar and shows a server error.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.containsEmoji
import com.draratra.wiz.utils.extensions.disposedBy

private const val MAXIMUM_LENGTH_OF_ACCESSORY_NAME = Constants.ACCESSORY.ACCESSORY_NAME_MAXIMUM_LENGTH

class AccessoryNamingViewModel : BaseMVVMViewModel<AccessoryNamingViewModelInput, AccessoryNamingViewModelOutput>() {

    override val model = AccessoryNamingModel()

    var roomId = 0

    /**
     * The setter copies the value into the model so both hold the same type.
     */
    var accessoryType = 0
        set(value) {
            field = value
            model.accessoryType = value
        }

    var macAddress: String? = null

    init {
        model.output.subscribe {
            when (it) {
                is AccessoryNamingModelOutput.OnDefaultAccessoryNameReady -> {
                    output.onNext(AccessoryNamingViewModelOutput.OnDisplayDefaultAccessoryName(it.accessoryName))
                }
                is AccessoryNamingModelOutput.OnCreateAccessorySuccess -> {
                    output.onNext(AccessoryNamingViewModelOutput.OnFinishActivity)
                }
                is AccessoryNamingModelOutput.OnCreateAccessoryFail -> {
                    // The progress bar is hidden before the error dialog because submitRemoteName
                    // showed it; on success the screen finishes instead, so no hide is sent.
                    output.onNext(AccessoryNamingViewModelOutput.OnHideProgressBar)
                    output.onNext(AccessoryNamingViewModelOutput.OnDisplayServerErrorDialog)
                }
            }
        }.disposedBy(compositeDisposable)

        input.subscribe {
            when (it) {
                is AccessoryNamingViewModelInput.OnInit -> {
                    model.input.onNext(AccessoryNamingModelInput.GetDefaultAccessoryName(roomId, accessoryType))
                }
                is AccessoryNamingViewModelInput.OnCancel -> {
                    output.onNext(AccessoryNamingViewModelOutput.OnDisplayConfirmExitDialog)
                }
                is AccessoryNamingViewModelInput.OnConfirmExitDialogYes -> {
                    output.onNext(AccessoryNamingViewModelOutput.OnFinishActivity)
                }
                is AccessoryNamingViewModelInput.OnFinish -> {
                    submitRemoteName(it.userInput)
                }
                is AccessoryNamingViewModelInput.OnTryAgain -> {
                    // A retry runs the same validation and request as the first submit.
                    submitRemoteName(it.userInput)
                }
                is AccessoryNamingViewModelInput.OnServerErrorCancel -> {
                    output.onNext(AccessoryNamingViewModelOutput.OnFinishActivity)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    // name cannot be null, cannot be empty, length cannot exceed [MAXIMUM_LENGTH_OF_ACCESSORY_NAME], cannot contain emoji
    private fun isAccessoryNameValid(name: String?): Boolean {
        // isBlank also rejects names made only of whitespace, such as three spaces.
        if (name == null || name.isBlank()) return false
        if (name.length > MAXIMUM_LENGTH_OF_ACCESSORY_NAME) return false
        if (name.containsEmoji()) return false
        return true
    }

    private fun submitRemoteName(name: String?) {
        if (isAccessoryNameValid(name)) {
            (output).onNext(AccessoryNamingViewModelOutput.OnShowProgressBar)
            // Throws IllegalArgumentException if macAddress was never set; the name fallback
            // cannot trigger because validation already rejected null.
            model.input.onNext(AccessoryNamingModelInput.CreateAccessory(HomeManager.currentHomeId, roomId, accessoryType, name ?: throw IllegalArgumentException("Accessory Name is impossible to be null here unless validation function is broken"), macAddress ?: throw IllegalArgumentException("Unexpected accessory MAC address null.")))
        } else {
            (output).onNext(AccessoryNamingViewModelOutput.OnDisplayNameNotSupportedErrorDialog(MAXIMUM_LENGTH_OF_ACCESSORY_NAME))
        }
    }
}
