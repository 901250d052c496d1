/*
 * Requests to the model: compute a suggested name for a room and type, or create an accessory.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

sealed class AccessoryNamingModelInput {
    class GetDefaultAccessoryName(val roomId: Int, val accessoryTypeId: Int) : AccessoryNamingModelInput()
    class CreateAccessory(val homeId: Int, val roomId: Int, val accessoryTypeId: Int, val name: String, val macAddress: String) : AccessoryNamingModelInput()
}
