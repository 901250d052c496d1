/*
 * Accepts only SSIDs starting with "WiZConfig_": "WiZConfig_12" passes, "MyWiZConfig_12" fails.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.wifi_validator

class ApPairingWifiValidatorImpl : ApPairingWifiValidator {
    override fun isWifiSsidCorrect(ssid: String): Boolean {
        return "^(WiZConfig_).*$".toRegex().matches(ssid)
    }
}
