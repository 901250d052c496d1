/*
 * Screen events: startup, cancel and exit confirmation, name submission and retry carrying the
 * typed text (possibly null), and dismissing the server error.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

sealed class AccessoryNamingViewModelInput {
    object OnInit : AccessoryNamingViewModelInput()
    object OnCancel : AccessoryNamingViewModelInput()
    object OnConfirmExitDialogYes : AccessoryNamingViewModelInput()
    class OnFinish(val userInput: String?) : AccessoryNamingViewModelInput()
    class OnTryAgain(val userInput: String?) : AccessoryNamingViewModelInput()
    object OnServerErrorCancel : AccessoryNamingViewModelInput()
}
