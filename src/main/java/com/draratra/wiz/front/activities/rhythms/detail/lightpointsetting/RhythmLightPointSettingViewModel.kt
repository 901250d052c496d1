/*
 * Backs the screen that creates or edits one light point of a rhythm by turning view inputs into
 * model requests and model results into view outputs. The editable values live in nullable fields.
 * They are seeded either with defaults when creating or from the model's OnLightPointUpdated when
 * editing, then overwritten by time, brightness, light-mode and transition inputs. OnViewCreated
 * must arrive first, because it decides create versus update and hands the rhythm id to the model.
 * After a create, update or delete completes, success tears down both subscriptions and exits,
 * while failure shows a dialog chosen by the exception type.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ExpectedException
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.colorToIndicatorDrawableWithBorder
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.getClosestColorName
import com.draratra.wiz.utils.extensions.getTemperatureIconDrawable
import com.draratra.wiz.utils.extensions.getTemperatureName
import com.draratra.wiz.utils.extensions.isTimeIn24HourFormat

class RhythmLightPointSettingViewModel : BaseMVVMViewModel<RhythmLightPointSettingViewModelInput, RhythmLightPointSettingViewModelOutput>() {

    /**
     * Owned by this view model: requests go into its input, and its output is subscribed in init.
     */
    override val model: RhythmLightPointSettingModel = RhythmLightPointSettingModel()

    /**
     * Set only by OnViewCreated, and chooses between CreateLightPoint and UpdateLightPoint on the
     * add/update click; until OnViewCreated arrives it stays false.
     */
    private var isCreation : Boolean = false

    /**
     * Current edit state, passed to the model exactly as held, nulls included; each stays null
     * until a default, a loaded light point or a user input sets it.
     */
    private var hour : Int? = null
    private var minute : Int? = null
    private var sceneId : Int? = null
    private var temperature : Int? = null
    private var brightness : Int? = null
    private var red : Int? = null
    private var green : Int? = null
    private var blue : Int? = null
    private var offsetMinute : Int? = null

    /**
     * Compared against "wake", "sleep" and "custom" to gate controls; it is never set on the
     * creation path, so none of those gates apply to a new point.
     */
    private var type : String? = null

    /**
     * Stays null for a new point, and null counts as false when the light mode selection is
     * opened.
     */
    private var isCircadian : Boolean? = null

    init {

        input.subscribe {
            when (it) {
                is RhythmLightPointSettingViewModelInput.OnViewCreated -> {
                    // A null lightPointId means a new point is being created, and this flag later
                    // picks the create request over the update request.
                    isCreation = it.lightPointId == null

                    // Sent before any GetLightPoint, create, update or delete request, so the
                    // model already has the rhythm id when those arrive.
                    model.input.onNext(RhythmLightPointSettingModelInput.SetRhythmId(it.rhythmId))

                    // The picker format follows the device's 12/24 hour setting.
                    output.onNext(RhythmLightPointSettingViewModelOutput.SetupTimePicker(Wiz.application.isTimeIn24HourFormat()))

                    if (it.lightPointId == null) { // New light point: show default values
                        // Only hour, minute, sceneId and brightness get defaults; temperature, RGB
                        // and offsetMinute stay null, and the outputs below emit the same values
                        // so the view matches the state.
                        hour = 9
                        minute = 0
                        sceneId = StaticScene.DAYLIGHT.typeId
                        brightness = 100

                        output.onNext(RhythmLightPointSettingViewModelOutput.UpdateTime(9, 0))
                        // Daylight is shown as dimmable, so the brightness control stays enabled.
                        outputLightModeSection(StaticScene.DAYLIGHT.getDrawable(Wiz.application), StaticScene.DAYLIGHT.getName(Wiz.application), true, false)
                        output.onNext(RhythmLightPointSettingViewModelOutput.ToggleTransitionTime(false))
                        output.onNext(RhythmLightPointSettingViewModelOutput.UpdateBrightness(100))
                        output.onNext(RhythmLightPointSettingViewModelOutput.ToggleDeleteButton(false))
                    } else {
                        // The view is filled in later, when the model answers with
                        // OnLightPointUpdated.
                        model.input.onNext(RhythmLightPointSettingModelInput.GetLightPoint(it.lightPointId))
                    }

                    // True while editing, which selects the update wording for the button.
                    output.onNext(RhythmLightPointSettingViewModelOutput.ChangeAddOrUpdateButtonText(it.lightPointId != null))
                }
                is RhythmLightPointSettingViewModelInput.OnTimeUpdated -> {
                    // The new time is only stored; nothing is echoed back because the picker
                    // already shows it.
                    hour = it.hour
                    minute = it.minute
                }
                is RhythmLightPointSettingViewModelInput.OnTransitionTimeClicked -> {
                     output.onNext(RhythmLightPointSettingViewModelOutput.DisplayTransitionSelectionPopup)
                }
                is RhythmLightPointSettingViewModelInput.OnTransitionTimeSelected -> {
                    // Labels by value: 0 shows the at-awake text, 60 the one-hour text, and any
                    // other value, for example 30, fills the N-minutes template with 30.
                    offsetMinute = it.offsetMinute
                    output.onNext(
                        RhythmLightPointSettingViewModelOutput.UpdateTransitionTime(
                            it.offsetMinute,
                            when (it.offsetMinute) {
                                0 -> Wiz.application.getString(R.string.Circadian_Transition_Offset_At_Awake)
                                60 -> Wiz.application.getString(R.string.General_One_Hour_Before)
                                else -> Wiz.application.getString(R.string.General_N_Minutes_Before, it.offsetMinute)
                            }
                        )
                    )
                }
                is RhythmLightPointSettingViewModelInput.OnLightModeClicked -> {
                    // The == true check turns a null isCircadian into false.
                    output.onNext(RhythmLightPointSettingViewModelOutput.DisplayLightModeSelection(isCircadian == true))
                }
                is RhythmLightPointSettingViewModelInput.OnLightModeSelected -> {
                    // All five fields are overwritten together, so values left from the previous
                    // mode are cleared whenever the new selection passes null for them.
                    sceneId = it.sceneId
                    temperature = it.temperature
                    red = it.r
                    green = it.g
                    blue = it.b

                    // Precedence is scene, then temperature, then RGB; for example sceneId null
                    // and temperature 2700 goes to the temperature branch even if RGB values were
                    // sent.
                    when {
                        sceneId != null -> {
                            // An unknown id makes getFromId yield null, which gives a null icon
                            // and name and a non-dimmable result that turns brightness off.
                            outputLightModeSection(StaticScene.getFromId(sceneId)?.getDrawable(Wiz.application), StaticScene.getFromId(sceneId)?.getName(Wiz.application), StaticScene.getFromId(sceneId)?.isDimmable == true, StaticScene.getFromId(sceneId)?.isDynamic == true)
                        }
                        temperature != null -> {
                            outputLightModeSection(temperature?.getTemperatureIconDrawable(Wiz.application), temperature?.getTemperatureName(Wiz.application), true, false)
                        }
                        else -> { // RGB color selected
                            // Missing channels count as 0, so all three null produce black.
                            val color = Color.rgb(red ?: 0, green ?: 0, blue ?: 0)
                            outputLightModeSection(color.colorToIndicatorDrawableWithBorder(Wiz.application), color.getClosestColorName(Wiz.application), true, false)
                        }
                    }
                }
                is RhythmLightPointSettingViewModelInput.OnBrightnessUpdated -> {
                    brightness = it.brightness
                }
                is RhythmLightPointSettingViewModelInput.OnAddOrUpdateClicked -> {
                    // The progress bar is hidden again by every completion handler and by the
                    // internet-error handler.
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleProgressBar(true))

                    if (isCreation) {
                        // The create request carries no offsetMinute; only the update request
                        // does.
                        model.input.onNext(RhythmLightPointSettingModelInput.CreateLightPoint(hour, minute, sceneId, temperature, brightness, red, green, blue))
                    } else {
                        model.input.onNext(RhythmLightPointSettingModelInput.UpdateLightPoint(hour, minute, sceneId, temperature, brightness, red, green, blue, offsetMinute))
                    }
                }
                is RhythmLightPointSettingViewModelInput.OnDeleteClicked -> {
                    output.onNext(RhythmLightPointSettingViewModelOutput.DisplayConfirmDeleteDialog)
                }
                is RhythmLightPointSettingViewModelInput.OnDeleteConfirmed -> {
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleProgressBar(true))
                    // The delete request carries no parameters of its own.
                    model.input.onNext(RhythmLightPointSettingModelInput.DeleteLightPoint)
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is RhythmLightPointSettingModelOutput.OnLightPointUpdated -> {
                    // A null lightPoint sets every one of these fields to null.
                    hour = it.lightPoint?.hour
                    minute = it.lightPoint?.minute
                    sceneId = it.lightPoint?.sceneId
                    temperature = it.lightPoint?.temperature
                    brightness = it.lightPoint?.brightness
                    red = it.lightPoint?.red
                    green = it.lightPoint?.green
                    blue = it.lightPoint?.blue
                    type = it.lightPoint?.type
                    isCircadian = it.isCircadian

                    // The time is pushed to the picker only when both parts are present.
                    if (hour != null && minute != null) {
                        output.onNext(RhythmLightPointSettingViewModelOutput.UpdateTime(hour!!, minute!!))
                    }

                    // With a null lightPoint the icon and name are null and the mode counts as
                    // non-dimmable.
                    outputLightModeSection(it.lightPoint?.getIconDrawable(Wiz.application), it.lightPoint?.getLightModeName(Wiz.application), it.lightPoint?.isDimmable == true, it.lightPoint?.hasSpeed == true)

                    // The transition time row is shown only for "wake" points.
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleTransitionTime(type == "wake"))

                    // The view gets 0 for a missing brightness, but the field itself stays null
                    // and is sent that way on save.
                    output.onNext(RhythmLightPointSettingViewModelOutput.UpdateBrightness(brightness ?: 0))

                    // Only "custom" points can be deleted.
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleDeleteButton(type == "custom"))

                    // A circadian wake point locks both the light mode and the brightness, while a
                    // sleep point below locks only the light mode.
                    if (type == "wake" && it.isCircadian) {
                        output.onNext(RhythmLightPointSettingViewModelOutput.DisableLightMode)
                        output.onNext(RhythmLightPointSettingViewModelOutput.DisableBrightness)
                    }

                    if (type == "sleep") {
                        output.onNext(RhythmLightPointSettingViewModelOutput.DisableLightMode)
                    }
                }
                is RhythmLightPointSettingModelOutput.OnCreateCompleted -> {
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleProgressBar(false))

                    if (it.success) {
                        // Clearing first stops this view model from reacting to any further view
                        // or model events before the view is told to exit.
                        compositeDisposable.clear()
                        output.onNext(RhythmLightPointSettingViewModelOutput.Exit)
                    } else {
                        // An ExpectedException is handed to the validation dialog for display, and
                        // any other failure gets the generic create-failure dialog.
                        if (it.exception is ExpectedException) {
                            output.onNext(RhythmLightPointSettingViewModelOutput.DisplayValidationFailDialog(it.exception))
                        } else {
                            output.onNext(RhythmLightPointSettingViewModelOutput.DisplayCreateFailDialog)
                        }
                    }
                }
                is RhythmLightPointSettingModelOutput.OnUpdateCompleted -> {
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleProgressBar(false))

                    if (it.success) {
                        compositeDisposable.clear()
                        output.onNext(RhythmLightPointSettingViewModelOutput.Exit)
                    } else {
                        if (it.exception is ExpectedException) {
                            output.onNext(RhythmLightPointSettingViewModelOutput.DisplayValidationFailDialog(it.exception))
                        } else {
                            output.onNext(RhythmLightPointSettingViewModelOutput.DisplayUpdateFailDialog)
                        }
                    }
                }
                is RhythmLightPointSettingModelOutput.OnDeleteCompleted -> {
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleProgressBar(false))

                    if (it.success) {
                        compositeDisposable.clear()
                        output.onNext(RhythmLightPointSettingViewModelOutput.Exit)
                    } else {
                        if (it.exception is ExpectedException) {
                            output.onNext(RhythmLightPointSettingViewModelOutput.DisplayValidationFailDialog(it.exception))
                        } else {
                            output.onNext(RhythmLightPointSettingViewModelOutput.DisplayDeleteFailDialog)
                        }
                    }
                }
                is RhythmLightPointSettingModelOutput.OnInternetError -> {
                    // A connectivity failure on any request ends the same way: the spinner stops
                    // and the internet dialog appears.
                    output.onNext(RhythmLightPointSettingViewModelOutput.ToggleProgressBar(false))
                    output.onNext(RhythmLightPointSettingViewModelOutput.DisplayInternetErrorDialog)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Emits the mode's icon and name, then enables or disables brightness from isDimmable, so
     * choosing a non-dimmable scene turns the brightness control off.
     */
    private fun outputLightModeSection(drawable: Drawable?, name : String?, isDimmable : Boolean, hasSpeed: Boolean) {
        output.onNext(RhythmLightPointSettingViewModelOutput.UpdateLightMode(drawable, name))
        output.onNext(RhythmLightPointSettingViewModelOutput.ToggleBrightness(isDimmable))
    }
}
