/*
 * Defines the closed set of commands sent back to the screen: value updates, visibility toggles,
 * disable signals, dialogs to show, and Exit. Commands without data are singleton objects, so a
 * receiver can compare them by identity, while those with arguments are new instances each time
 * one is emitted.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

import android.graphics.drawable.Drawable

sealed class RhythmLightPointSettingViewModelOutput{
    class ChangeAddOrUpdateButtonText(val isUpdate: Boolean) : RhythmLightPointSettingViewModelOutput()
    class SetupTimePicker(val is24HourFormat: Boolean) : RhythmLightPointSettingViewModelOutput()
    class UpdateTime(val hour: Int, val minute: Int) : RhythmLightPointSettingViewModelOutput()
    /**
     * Carries both the raw offset and its already formatted label, so the receiver can show the
     * text without formatting it itself.
     */
    class UpdateTransitionTime(val offset: Int, val text:String) : RhythmLightPointSettingViewModelOutput()
    /**
     * Both fields are nullable, so the receiver has to cope with a missing icon or name.
     */
    class UpdateLightMode(val drawable: Drawable?, val name: String?) : RhythmLightPointSettingViewModelOutput()
    class UpdateBrightness(val progress: Int) : RhythmLightPointSettingViewModelOutput()
    class ToggleDeleteButton(val isVisible: Boolean) : RhythmLightPointSettingViewModelOutput()
    class ToggleTransitionTime(val isVisible: Boolean) : RhythmLightPointSettingViewModelOutput()
    class ToggleBrightness(val isVisible: Boolean) : RhythmLightPointSettingViewModelOutput()
    object DisableLightMode : RhythmLightPointSettingViewModelOutput()
    object DisableBrightness : RhythmLightPointSettingViewModelOutput()
    class ToggleProgressBar(val isVisible: Boolean) : RhythmLightPointSettingViewModelOutput()
    object DisplayTransitionSelectionPopup : RhythmLightPointSettingViewModelOutput()
    class DisplayLightModeSelection(val whitesOnly: Boolean) : RhythmLightPointSettingViewModelOutput()
    object Exit : RhythmLightPointSettingViewModelOutput()
    object DisplayConfirmDeleteDialog : RhythmLightPointSettingViewModelOutput()
    object DisplayCreateFailDialog : RhythmLightPointSettingViewModelOutput()
    object DisplayUpdateFailDialog : RhythmLightPointSettingViewModelOutput()
    object DisplayDeleteFailDialog : RhythmLightPointSettingViewModelOutput()
    /**
     * Passes the exception itself, leaving the receiver to build the message from it.
     */
    class DisplayValidationFailDialog(val e:Exception) : RhythmLightPointSettingViewModelOutput()
    object DisplayInternetErrorDialog : RhythmLightPointSettingViewModelOutput()
}
