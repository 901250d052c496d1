/*
 * Events the accessory search screen sends to its view model; OnViewCreated carries the room and
 * the accessory type ids that the search uses.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

sealed class AccessorySearchingViewModelInput {
    class OnViewCreated(val roomId: Int, val accessoryTypeIdArray: java.util.ArrayList<Int>): AccessorySearchingViewModelInput()
    object OnSearchingFailedDialogOK : AccessorySearchingViewModelInput()
    object OnTryAgain : AccessorySearchingViewModelInput()
    object OnCancel : AccessorySearchingViewModelInput()
    object OnContactSupport : AccessorySearchingViewModelInput()
}
