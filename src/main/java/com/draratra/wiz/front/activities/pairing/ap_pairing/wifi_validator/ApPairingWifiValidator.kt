package com.draratra.wiz.front.activities.pairing.ap_pairing.wifi_validator

/**
 * Describe a class that can check if the given Wi-Fi SSID is usable for ap pairing.
 */
fun interface ApPairingWifiValidator {

    /**
     * Check if the given Wi-Fi SSID is usable for ap pairing.
     * @param ssid The Wi-Fi SSID we want to check.
     * @return Boolean This function will return true if the given ssid is usable for ap pairing else false.
     */
    fun isWifiSsidCorrect(ssid: String): Boolean
}
