/*
 * The set of events a motion sensor settings view model sends to its view: progress visibility,
 * the enable-switch state, a failure dialog, new section data, a light-mode picker and a room
 * name.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

sealed class MotionSensorSettingViewModelOutput {
    class ToggleProgressBar(val showing: Boolean) : MotionSensorSettingViewModelOutput()
    class UpdateEnableSwitchStatus(val enabled: Boolean) : MotionSensorSettingViewModelOutput()
    /**
     * An object rather than a class, because this event carries no data.
     */
    object DisplayUpdateFailedDialog : MotionSensorSettingViewModelOutput()
    class UpdateSensorSectionsView(val sensorSections: List<SensorSectionViewObject>) : MotionSensorSettingViewModelOutput()
    class DisplayLightModeSelection(val isOnMotion: Boolean) : MotionSensorSettingViewModelOutput()
    class DisplayInfo(val roomName: String) : MotionSensorSettingViewModelOutput()
}
