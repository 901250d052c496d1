/*
 * Three starting points the router hands to the pairing activity.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type

enum class StartingFragmentType {
    WIFI_OFF,
    BLUETOOTH_OFF,
    WIFI_CREDENTIAL_INPUT
}
