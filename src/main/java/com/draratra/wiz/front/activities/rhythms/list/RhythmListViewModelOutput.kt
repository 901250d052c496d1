/*
 * Commands RhythmListViewModel emits for the rhythm list screen: list and switch updates, progress
 * and add-button state, dialogs, a toast, navigation to the editor and list focus.
 */
package com.draratra.wiz.front.activities.rhythms.list

sealed class RhythmListViewModelOutput {
    class ToggleGuestBarrier(val isGuest: Boolean): RhythmListViewModelOutput()
    class UpdateSwitchStatus(val enabled: Boolean): RhythmListViewModelOutput()
    class UpdateRhythmList(val rhythms: List<RhythmItemViewObject>): RhythmListViewModelOutput()
    class ToggleProgressBar(val showing: Boolean): RhythmListViewModelOutput()
    /**
     * isVisible hides the button for guests or a disabled switch; enabled is false once the rhythm
     * count reaches the maximum.
     */
    class ToggleAddButton(val isVisible: Boolean, val enabled: Boolean): RhythmListViewModelOutput()
    object DisplayUpdateFailedDialog: RhythmListViewModelOutput()
    object DisplayAddRhythmFailedDialog: RhythmListViewModelOutput()
    class GoToEditRhythm(val rhythmId: Int?): RhythmListViewModelOutput()
    class SelectRhythmAtPosition(val position: Int?): RhythmListViewModelOutput()
    object DisplayMaximumRhythmToast: RhythmListViewModelOutput()
}
