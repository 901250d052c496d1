package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

/**
 * Every view event handled by MotionSensorSettingViewModel. Being sealed, the view model's when
 * covers each subtype. In OnLightModeSelected and OnDimmingSelected, a null isOnMotion is handled
 * like false and updates the no-motion side. In OnLightModeSelected, any of r, g, b or temperature
 * that is null is sent as 0.
 */
sealed class MotionSensorSettingViewModelInput {

    /**
     * Call every time the view is created with the selected room ID
     */
    class OnViewCreated(val roomId: Int): MotionSensorSettingViewModelInput()

    /**
     * Call whenever the switch enable/disable got toggle.
     */
    class OnEnabledToggled(val enabling: Boolean): MotionSensorSettingViewModelInput()
    /**
     * Call	whenever	the	delay time was selected in a toggle.
     * @param min - the delay time in minutes.
     */
    class OnDelayTimeSelected(val min: Int): MotionSensorSettingViewModelInput()

    /**
     * Call whenever a delay time was selected in the advance side.
     * @param min - the delay time in minutes.
     */
    class OnAdvanceDelayTimeSelected(val min: Int): MotionSensorSettingViewModelInput()

    /**
     * Call when advance switch was toggle
     * @param enabling - if true advance was enabled.
     */
    class OnAdvanceToggled(val enabling: Boolean): MotionSensorSettingViewModelInput()

    /**
     * Call when	a user	tries	to choose a Mode	or	Schedule inside	the	side on/off	(toggle),
     */
    class OnLightModeClicked(val isMotionAction: Boolean): MotionSensorSettingViewModelInput()


    /**
     * Call after	user	has	chosen	a specific	color, once ready to be	sent to	the	bulbs.
     * @param isOnMotion [Nullable] - if true, the color is applied when motion is detected, otherwise when no motion is detected.
     * @param sceneId: If set to	null, a	custom	color was selected.
     * @param temperature: Use this param as the temperature	in case	a Custom Color was chosen.
     * @param r, g, b: Use these params'as the rgb value in	case a Custom Color was chosen.
     */
    class OnLightModeSelected(val sceneId: Int?, val temperature: Int?, val r: Int?, val g: Int?, val b: Int?, val isOnMotion: Boolean?) : MotionSensorSettingViewModelInput()

    /**
     * Call	whenever dimming level is selected.
     * @param isOnMotion [Nullable] - if true, the dimming level is applied when motion is detected, otherwise when no motion is detected.
     * @param brightness - the	selected brightness	value.
     */
    class OnDimmingSelected(val brightness: Int?, val isOnMotion: Boolean?): MotionSensorSettingViewModelInput()

}
