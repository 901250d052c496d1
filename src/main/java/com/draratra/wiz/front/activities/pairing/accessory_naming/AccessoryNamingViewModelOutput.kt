/*
 * Commands for the screen: dialogs for exit confirmation, unsupported name (with the maximum
 * length) and server error, showing and hiding the progress bar, finishing, and displaying the
 * suggested default name.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

sealed class AccessoryNamingViewModelOutput {
    object OnDisplayConfirmExitDialog : AccessoryNamingViewModelOutput()
    object OnFinishActivity : AccessoryNamingViewModelOutput()
    class OnDisplayNameNotSupportedErrorDialog(val maximumLength: Int) : AccessoryNamingViewModelOutput()
    object OnShowProgressBar : AccessoryNamingViewModelOutput()
    object OnHideProgressBar : AccessoryNamingViewModelOutput()
    object OnDisplayServerErrorDialog : AccessoryNamingViewModelOutput()
    class OnDisplayDefaultAccessoryName(val accessoryName: String) : AccessoryNamingViewModelOutput()

}
