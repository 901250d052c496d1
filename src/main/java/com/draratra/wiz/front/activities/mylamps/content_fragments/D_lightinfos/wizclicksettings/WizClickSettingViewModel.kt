/*
 * Sits between the settings view and WizClickSettingModel for one light or group setting: a
 * startup flag and two EventAction slots. View inputs either go to the model (scene list, load
 * request) or change the view model's own copies of the slots. Each change is sent back as a
 * partial UpdateWizClickSettingView. The model's load result replaces local state and is sent out
 * in full. OnSave sends the held state to the model, and the progress bar stays up until the model
 * reports completion. Slot edits only take effect after the load result has filled the slots.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.data.interfaces.EventActionType
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class WizClickSettingViewModel : BaseMVVMViewModel<WizClickSettingViewModelInput, WizClickSettingViewModelOutput>() {

    override val model = WizClickSettingModel()

    /**
     * Starts true and is replaced by the model's value on load or by the view's toggle.
     */
    private var isStartUpViewWizClick: Boolean = true
    /**
     * Null until the model's load result arrives. After that the same object is changed field by
     * field and passed back out, so the view and the save request share this reference.
     */
    private var wizClick1EventActionView: EventAction? = null
    private var wizClick2EventActionView: EventAction? = null

    init {
        // Both subscriptions are added to compositeDisposable, so they end when it is disposed.
        input.subscribe {
            when (it) {
                is WizClickSettingViewModelInput.SetValidSceneList -> {
                    // A null list is dropped and no model message is sent.
                    it.validSceneList?.let { list ->
                        model.input.onNext(WizClickSettingModelInput.SetValidSceneList(list))
                    }
                }

                is WizClickSettingViewModelInput.OnViewCreated -> {
                    // The answer comes back through model.output as OnWizClickSettingUpdated,
                    // which fills the slots used by edits below.
                    model.input.onNext(
                        WizClickSettingModelInput.GetWizClickSetting(
                            it.isLight,
                            it.id
                        )
                    )
                }


                is WizClickSettingViewModelInput.SetWizClickSettingView -> {

                    // Each non-null field below is handled on its own, so one message that carries
                    // a flag and two slot fields emits three separate updates.
                    it.isStartUpViewWizClick?.let { isWizClick ->
                        isStartUpViewWizClick = isWizClick
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                isStartUpViewWizClick = isStartUpViewWizClick
                            )
                        )
                    }

                    //wizclick 1
                    it.wizClick1EventActionChanged?.dimming?.let { dimming ->
                        wizClick1EventActionView?.dimming = dimming
                        // Only the slot 1 field of this update is set and the others stay null. If
                        // the slot is still null, the assignment above is skipped and the update
                        // carries null.
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick1EventActionView = wizClick1EventActionView
                            )
                        )
                    }

                    // The same pattern as dimming: for example, speed 50 sets slot 1's speed to 50
                    // and emits slot 1 alone.
                    it.wizClick1EventActionChanged?.speed?.let { speed ->
                        wizClick1EventActionView?.speed = speed
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick1EventActionView = wizClick1EventActionView
                            )
                        )
                    }

                    // Changing typeId does not reset mode or the other fields, which keep their
                    // earlier values.
                    it.wizClick1EventActionChanged?.typeId?.let { typeId ->
                        wizClick1EventActionView?.typeId = typeId
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick1EventActionView = wizClick1EventActionView
                            )
                        )
                    }

                    // mode is copied into the slot as given.
                    it.wizClick1EventActionChanged?.mode?.let { mode ->
                        wizClick1EventActionView?.mode = mode
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick1EventActionView = wizClick1EventActionView
                            )
                        )
                    }


                    //wizclick 2

                    it.wizClick2EventActionChanged?.dimming?.let { dimming ->
                        wizClick2EventActionView?.dimming = dimming
                        // Slot 2 follows the same rules as slot 1 and leaves slot 1 untouched.
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick2EventActionView = wizClick2EventActionView
                            )
                        )
                    }

                    it.wizClick2EventActionChanged?.speed?.let { speed ->
                        wizClick2EventActionView?.speed = speed
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick2EventActionView = wizClick2EventActionView
                            )
                        )
                    }

                    it.wizClick2EventActionChanged?.typeId?.let { typeId ->
                        wizClick2EventActionView?.typeId = typeId
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick2EventActionView = wizClick2EventActionView
                            )
                        )
                    }
                    it.wizClick2EventActionChanged?.mode?.let { mode ->
                        wizClick2EventActionView?.mode = mode
                        output.onNext(
                            WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                                wizClick2EventActionView = wizClick2EventActionView
                            )
                        )
                    }

                }

                is WizClickSettingViewModelInput.OnSave -> {
                    // Sends the current local state as it is, including null slots if nothing has
                    // loaded yet.
                    model.input.onNext(
                        WizClickSettingModelInput.UpdateWizClickSetting(
                            isStartUpViewWizClick,
                            wizClick1EventActionView,
                            wizClick2EventActionView
                        )
                    )
                    // Shown only after the request is queued and hidden by
                    // OnWizClickSettingUpdateCompleted.
                    output.onNext(WizClickSettingViewModelOutput.ToggleProgressBar(true))
                }
            }
        }.disposedBy(compositeDisposable)



        model.output.subscribe {
            when (it) {
                is WizClickSettingModelOutput.OnWizClickSettingUpdated -> {
                    isStartUpViewWizClick = it.isStartupWizClick
                    // A missing action from the model becomes a LIGHTMODE action whose mode is the
                    // helper's JSON for StaticScene.UNKNOWN, stored as a string.
                    wizClick1EventActionView = it.wizClick1EventAction
                        ?: EventAction(
                            typeId = EventActionType.LIGHTMODE.value,
                            mode = LightModeArrayHelper.getLightModeJson(StaticScene.UNKNOWN.scene)
                                .toString()
                        )
                    wizClick2EventActionView = it.wizclick2EventAction
                        ?: EventAction(
                            typeId = EventActionType.LIGHTMODE.value,
                            mode = LightModeArrayHelper.getLightModeJson(StaticScene.UNKNOWN.scene)
                                .toString()
                        )
                    // Unlike edit updates, this one carries all three values.
                    output.onNext(
                        WizClickSettingViewModelOutput.UpdateWizClickSettingView(
                            isStartUpViewWizClick,
                            wizClick1EventActionView,
                            wizClick2EventActionView
                        )
                    )
                }

                is WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted -> {
                    // The bar is hidden before the outcome is reported, whether or not the save
                    // succeeded.
                    output.onNext(WizClickSettingViewModelOutput.ToggleProgressBar(false))
                    if (!it.success) {
                        output.onNext(WizClickSettingViewModelOutput.DisplayUpdateFailedDialog)
                    } else {
                        output.onNext(WizClickSettingViewModelOutput.OnSaveDone)
                    }
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
