/*
 * Connects the motion-sensor settings screen to its model: view inputs become model requests, and
 * model outputs become view outputs. It keeps a local copy of the sensor section list. Each edit
 * rewrites the first section through MotionSensorUtils.updateFirstSection, shows the new list to
 * the view at once, and then sends it to the model. A progress bar shown before each request is
 * hidden when the model reports completion. OnViewCreated should come first, because until the
 * model reports sections, edits work on the empty initial list.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.SensorConfigurationAction
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class MotionSensorSettingViewModel : BaseMVVMViewModel<MotionSensorSettingViewModelInput, MotionSensorSettingViewModelOutput>() {

    override val model: MotionSensorSettingModel = MotionSensorSettingModel()

    private var motionSensorEnabled: Boolean = false
    /**
     * Local copy of the sections shown on screen; it is replaced wholesale when the model reports
     * sections, and after every edit.
     */
    private var sensorSections: List<SensorSectionViewObject> = emptyList()

    init {
        // Both subscriptions are added to compositeDisposable, so they are released together with
        // the view model.
        input.subscribe { inputData ->
            when (inputData) {
                is MotionSensorSettingViewModelInput.OnViewCreated -> {
                    // Only triggers loading; status, sections and room name come back
                    // asynchronously through model.output below.
                    model.input.onNext(MotionSensorSettingModelInput.GetMotionSensorSettingInRoom(inputData.roomId))
                }
                is MotionSensorSettingViewModelInput.OnEnabledToggled -> {
                    // The progress bar is hidden again only when the model emits
                    // OnMotionSensorToggleFinished.
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(MotionSensorSettingModelInput.ToggleMotionSensor(inputData.enabling))
                }
                is MotionSensorSettingViewModelInput.OnDelayTimeSelected -> {
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(true))
                    // The view is updated before the model confirms the change; the progress bar
                    // stays up until OnUpdateMotionSensorSectionsCompleted arrives.
                    sensorSections = MotionSensorUtils.updateFirstSection(sensorSections, duration = inputData.min)
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateSensorSectionsView(sensorSections))
                    model.input.onNext(MotionSensorSettingModelInput.UpdateSensorSections(sensorSections))
                }
                is MotionSensorSettingViewModelInput.OnAdvanceDelayTimeSelected -> {
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(true))
                    // The advanced delay is stored as ignoreMotionDuration, separately from the
                    // plain delay duration.
                    sensorSections = MotionSensorUtils.updateFirstSection(sensorSections, ignoreMotionDuration = inputData.min)
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateSensorSectionsView(sensorSections))
                    model.input.onNext(MotionSensorSettingModelInput.UpdateSensorSections(sensorSections))
                }
                is MotionSensorSettingViewModelInput.OnAdvanceToggled -> {
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(true))
                    sensorSections = MotionSensorUtils.updateFirstSection(sensorSections,
                            ignoreMotionDuration = if (inputData.enabling) 30 else 0)
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateSensorSectionsView(sensorSections))
                    model.input.onNext(MotionSensorSettingModelInput.UpdateSensorSections(sensorSections))
                }
                is MotionSensorSettingViewModelInput.OnLightModeClicked -> {
                    // Only asks the view to open the picker; no model request is made and no
                    // progress bar is shown.
                    output.onNext(MotionSensorSettingViewModelOutput.DisplayLightModeSelection(inputData.isMotionAction))
                }
                is MotionSensorSettingViewModelInput.OnLightModeSelected -> {
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(true))

                    // Both stay null if the scene id is not found by StaticScene.getFromId, and
                    // those nulls are still passed into the section update.
                    var intent: Int? = null
                    var mode: List<Int>? = null

                    //region update light mode
                    if (inputData.sceneId != null) {
                        val sceneID = inputData.sceneId
                        StaticScene.getFromId(sceneID)?.let {
                            if (it.isDimmable) {
                                // Brightness-only scenes carry no mode list; any other dimmable
                                // scene gets the seven-element list [sceneId, r, g, b, 0, 0,
                                // temperature], with missing values as 0. For example, sceneId 12
                                // with temperature 2700 and no rgb gives [12, 0, 0, 0, 0, 0,
                                // 2700].
                                if (it.typeId == StaticScene.BRIGHTNESS_ONLY.typeId) {
                                    intent = SensorConfigurationAction.INTENT_DIMMING
                                    mode = null
                                } else {
                                    intent = SensorConfigurationAction.INTENT_DIMMING_AND_MODE
                                    mode = listOf(
                                            sceneID ?: 0,
                                            inputData.r ?: 0, inputData.g ?: 0, inputData.b ?: 0,
                                            0, 0,
                                            inputData.temperature ?: 0
                                    )
                                }

                            } else {
                                // Non-dimmable ON and OFF scenes send only an on/off intent; other
                                // non-dimmable scenes send the same seven-element mode list with
                                // INTENT_MODE.
                                if (it.typeId == StaticScene.ON.typeId || it.typeId == StaticScene.OFF.typeId) {
                                    intent = SensorConfigurationAction.INTENT_ON_OFF
                                    mode = null
                                } else {
                                    intent = SensorConfigurationAction.INTENT_MODE
                                    mode = listOf(
                                            sceneID ?: 0,
                                            inputData.r ?: 0, inputData.g ?: 0, inputData.b ?: 0,
                                            0, 0,
                                            inputData.temperature ?: 0
                                    )
                                }
                            }
                        }
                    } else { // assume color are dimable
                        // With no scene id, the first element falls back to 0. For example, r 255,
                        // g 0, b 0 and no temperature gives [0, 255, 0, 0, 0, 0, 0].
                        intent = SensorConfigurationAction.INTENT_DIMMING_AND_MODE
                        mode = listOf(
                                inputData.sceneId ?: 0,
                                inputData.r ?: 0, inputData.g ?: 0, inputData.b ?: 0,
                                0, 0,
                                inputData.temperature ?: 0
                        )
                    }
                    //endregion

                    sensorSections = if (inputData.isOnMotion == true) {
                        // Only isOnMotion == true targets the motion fields; both false and null
                        // fall through to the no-motion fields.
                        MotionSensorUtils.updateFirstSection(sensorSections, onMotionMode = mode, onMotionIntent = intent)
                    } else {
                        MotionSensorUtils.updateFirstSection(sensorSections, onNoMotionMode = mode, onNoMotionIntent = intent)
                    }
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateSensorSectionsView(sensorSections))
                    model.input.onNext(MotionSensorSettingModelInput.UpdateSensorSections(sensorSections))

                }
                is MotionSensorSettingViewModelInput.OnDimmingSelected -> {
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(true))

                    // As above, a null isOnMotion counts as no motion, and a null brightness is
                    // passed on unchanged.
                    sensorSections = if (inputData.isOnMotion == true) {
                        MotionSensorUtils.updateFirstSection(sensorSections, onMotionDimming = inputData.brightness)
                    } else {
                        MotionSensorUtils.updateFirstSection(sensorSections, onNoMotionDimming = inputData.brightness)
                    }
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateSensorSectionsView(sensorSections))
                    model.input.onNext(MotionSensorSettingModelInput.UpdateSensorSections(sensorSections))

                }

            }
        }.disposedBy(compositeDisposable)

        // Handles model results; these can arrive after local edits and overwrite them.
        model.output.subscribe { outputData ->
            when (outputData) {
                is MotionSensorSettingModelOutput.OnMotionSensorStatusUpdated -> {
                    // Recorded here from the model's report rather than from the user's toggle
                    // input.
                    motionSensorEnabled = outputData.enabled
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateEnableSwitchStatus(outputData.enabled))
                }
                is MotionSensorSettingModelOutput.OnMotionSensorSectionsUpdated -> {
                    // Any local edits not yet reflected by the model are discarded, because the
                    // converted list replaces sensorSections.
                    val motionSensorSections = outputData.motionSensorSections.convertToViewObject()
                    sensorSections = motionSensorSections
                    output.onNext(MotionSensorSettingViewModelOutput.UpdateSensorSectionsView(motionSensorSections))
                }
                is MotionSensorSettingModelOutput.OnUpdateMotionSensorSectionsCompleted -> {
                    // Ends the progress shown by section edits; this path shows no failure dialog,
                    // unlike the toggle result below.
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(false))
                }
                is MotionSensorSettingModelOutput.OnMotionSensorToggleFinished -> {
                    output.onNext(MotionSensorSettingViewModelOutput.ToggleProgressBar(false))
                    // The progress bar is hidden first, so the failure dialog appears without a
                    // spinner behind it.
                    if (!outputData.success) {
                        output.onNext(MotionSensorSettingViewModelOutput.DisplayUpdateFailedDialog)
                    }
                }
                is MotionSensorSettingModelOutput.OnUpdateMotionSensorRoomName -> {
                    // The room name loaded for the room is passed to the view as display info.
                    output.onNext(MotionSensorSettingViewModelOutput.DisplayInfo(outputData.roomName))
                }
            }
        }.disposedBy(compositeDisposable)
    }

}
