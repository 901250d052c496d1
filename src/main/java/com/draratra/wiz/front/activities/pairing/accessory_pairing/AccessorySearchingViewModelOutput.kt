/*
 * Results the view model sends to the screen: timer ticks in whole seconds, which timeout prompt
 * to show, start failures with an optional message, and moves to naming, finishing or support.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

sealed class AccessorySearchingViewModelOutput {
    class OnTimerTick(val second: Long): AccessorySearchingViewModelOutput()
    object OnDisplayTryAgainButton : AccessorySearchingViewModelOutput()
    object OnDisplayContactSupport: AccessorySearchingViewModelOutput()
    object OnResumeToSearchingState : AccessorySearchingViewModelOutput()
    class OnDisplayStartSearchingFailedDialog(val errorMessage: String?) : AccessorySearchingViewModelOutput()
    class OnGoToNameAccessory(val roomId: Int, val accessoryMacAddress: String?, val accessoryTypeId: Int): AccessorySearchingViewModelOutput()
    object OnFinishActivity : AccessorySearchingViewModelOutput()
    object OnGoToSupportMenu: AccessorySearchingViewModelOutput()
}
