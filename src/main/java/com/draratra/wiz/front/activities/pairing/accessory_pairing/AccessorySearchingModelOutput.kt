/*
 * Events from the accessory-search model: the start request succeeded or failed, or the first
 * matching accessory was found, with its room, MAC address and type.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

sealed class AccessorySearchingModelOutput {
    object OnStartAccessorySearchingSuccess : AccessorySearchingModelOutput()
    class OnStartAccessorySearchingFailed(val errorMessage: String?) : AccessorySearchingModelOutput()
    class OnAccessoryFound(val roomId: Int, val macAddress: String?, val accessoryTypeId: Int) : AccessorySearchingModelOutput()
}
