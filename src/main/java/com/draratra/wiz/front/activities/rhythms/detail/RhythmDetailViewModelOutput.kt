/*
 * Declares the closed set of output messages as a sealed hierarchy, so a when over
 * RhythmDetailViewModelOutput can be handled exhaustively. Variants that carry data are classes
 * whose read-only vals are fixed at construction, and variants with nothing to carry are singleton
 * objects. Several fields are nullable, so a receiver must handle null for them.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import com.draratra.wiz.front.activities.rhythms.LightPointViewObject
import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.WheelPoint

sealed class RhythmDetailViewModelOutput {

    class ToggleProgressBar(val isShowing: Boolean) : RhythmDetailViewModelOutput()

    class ToggleGuestBarrier(val isGuest: Boolean) : RhythmDetailViewModelOutput()

    class ToggleNameEditable(val isEditable: Boolean) : RhythmDetailViewModelOutput()

    class ToggleCircadian(val isCircadian: Boolean) : RhythmDetailViewModelOutput()

    /**
     * Bundles the list with both display flags, so one message carries everything needed to render
     * the list.
     */
    class UpdateLightPointList(val lightPoints: List<LightPointViewObject>,
                               val is24HourFormat: Boolean,
                               val isDefault: Boolean) : RhythmDetailViewModelOutput()

    /**
     * redraw travels with the points as a separate flag, while UpdateWheelThumb below carries a
     * single point instead of a list.
     */
    class UpdateWheelThumbs(val wheelPoints: List<WheelPoint>, val redraw: Boolean) : RhythmDetailViewModelOutput()

    class UpdateWheelThumb(val wheelPoint: WheelPoint) : RhythmDetailViewModelOutput()

    class UpdateWheelCenterImage(val imageResId: Int) : RhythmDetailViewModelOutput()

    class UpdateWakeUpTime(val newTime: String?) : RhythmDetailViewModelOutput()

    class UpdateSleepTime(val newTime: String?) : RhythmDetailViewModelOutput()

    class UpdateRhythmName(val name: String?) : RhythmDetailViewModelOutput()

    /**
     * The pre-selected hour and minute are non-null Ints with no range check, unlike the nullable
     * string in UpdateWakeUpTime.
     */
    class ShowWakeUpTimePicker(val preSelectedHour: Int, val preSelectedMinute: Int, val is24HourFormat: Boolean)
        : RhythmDetailViewModelOutput()

    class ShowSleepTimePicker(val preSelectedHour: Int, val preSelectedMinute: Int, val is24HourFormat: Boolean)
        : RhythmDetailViewModelOutput()

    /**
     * All three fields are nullable, so this message can be built even when rhythmId, id or
     * toolbarTitle is null.
     */
    class GoToConfigureLightPointPage(val rhythmId: Int?, val id: Int?, val toolbarTitle: String?) : RhythmDetailViewModelOutput()

    object DisplayInternetErrorDialog : RhythmDetailViewModelOutput()

    object DisplayUpdateRhythmFailedDialog : RhythmDetailViewModelOutput()

    object ShowSelectedTimeOverlappedError : RhythmDetailViewModelOutput()

    object ShowMinimumBedTimeError : RhythmDetailViewModelOutput()

    object DisplayOwnerRoleRequiredDialog : RhythmDetailViewModelOutput()

    // rhythm deletion
    object DisplayConfirmDeleteRhythmDialog : RhythmDetailViewModelOutput()

    object BackToRhythmList : RhythmDetailViewModelOutput()

    object DisplayCannotDeleteRhythmDialog : RhythmDetailViewModelOutput()

    object DisplayDeleteRhythmFailedDialog : RhythmDetailViewModelOutput()

    object DisplayEmptyRhythmNameDialog : RhythmDetailViewModelOutput()
}
