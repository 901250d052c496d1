/*
 * Defines a closed set of input events as a sealed hierarchy, so a Kotlin when over
 * RhythmDetailViewModelInput can be exhaustive without an else branch. Variants that carry data
 * are classes with read-only properties, and variants with no data are singleton objects.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.WheelPoint

sealed class RhythmDetailViewModelInput {

    class OnViewCreated(val rhythmId: Int) : RhythmDetailViewModelInput()

    class OnWheelThumbDragged(val wheelPoint: WheelPoint) : RhythmDetailViewModelInput()

    class OnWheelThumbClicked(val wheelPoint: WheelPoint) : RhythmDetailViewModelInput()

    /**
     * hour and minute are plain Ints with no range check here, so any bounds must be enforced
     * where these events are built or consumed.
     */
    class OnWakeUpTimeSelected(val hour: Int, val minute: Int) : RhythmDetailViewModelInput()

    class OnSleepTimeSelected(val hour: Int, val minute: Int) : RhythmDetailViewModelInput()

    class OnNameEdited(val newName: String) : RhythmDetailViewModelInput()

    class OnConfigureLightPoint(val id: Int) : RhythmDetailViewModelInput()

    object OnWheelThumbReleased : RhythmDetailViewModelInput()

    object OnWakeUpTimeClicked : RhythmDetailViewModelInput()

    object OnSleepTimeClicked : RhythmDetailViewModelInput()

    object OnRhythmNameClicked : RhythmDetailViewModelInput()

    object OnAddLightPointClicked : RhythmDetailViewModelInput()

    object OnGuestClickBarrierClicked : RhythmDetailViewModelInput()

    object OnDeleteRhythmClicked : RhythmDetailViewModelInput()

    object OnDeleteRhythmConfirmed : RhythmDetailViewModelInput()

}
