/*
 * Defines the closed set of events a caller can feed into the light point setting logic. Each
 * subclass carries just the values that event needs, so a handler can match them exhaustively with
 * a when expression, and the events without data are singleton objects.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

sealed class RhythmLightPointSettingViewModelInput{
    /**
     * Both ids are nullable, so this event can be sent without either of them.
     */
    class OnViewCreated(val lightPointId: Int?, val rhythmId: Int?) : RhythmLightPointSettingViewModelInput()
    class OnTimeUpdated(val hour:Int, val minute:Int) : RhythmLightPointSettingViewModelInput()
    object OnTransitionTimeClicked : RhythmLightPointSettingViewModelInput()
    class OnTransitionTimeSelected(val offsetMinute: Int) : RhythmLightPointSettingViewModelInput()
    object OnLightModeClicked : RhythmLightPointSettingViewModelInput()
    class OnLightModeSelected(val sceneId: Int?,
                              val temperature: Int?,
                              val r: Int?,
                              val g: Int?,
                              val b: Int?) : RhythmLightPointSettingViewModelInput()
    class OnBrightnessUpdated(val brightness: Int) : RhythmLightPointSettingViewModelInput()
    object OnAddOrUpdateClicked : RhythmLightPointSettingViewModelInput()
    object OnDeleteClicked : RhythmLightPointSettingViewModelInput()
    object OnDeleteConfirmed : RhythmLightPointSettingViewModelInput()
}
