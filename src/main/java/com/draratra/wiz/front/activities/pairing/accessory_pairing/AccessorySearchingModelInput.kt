/*
 * Commands sent to the accessory-search model: start searching, or stop with a reason and a
 * duration.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

sealed class AccessorySearchingModelInput {
    object StartAccessorySearching : AccessorySearchingModelInput()
    class StopAccessorySearching(val reason: AccessorySearchingViewModel.CancelSearchingReason, val duration: Int) : AccessorySearchingModelInput()
}
