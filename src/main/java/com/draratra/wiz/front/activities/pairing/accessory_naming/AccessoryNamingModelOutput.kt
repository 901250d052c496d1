/*
 * Model results: the suggested name, or whether accessory creation succeeded or failed, without
 * error details.
 */
package com.draratra.wiz.front.activities.pairing.accessory_naming

sealed class AccessoryNamingModelOutput {
    class OnDefaultAccessoryNameReady(val accessoryName: String) : AccessoryNamingModelOutput()
    object OnCreateAccessorySuccess : AccessoryNamingModelOutput()
    object OnCreateAccessoryFail : AccessoryNamingModelOutput()

}
