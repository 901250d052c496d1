/*
 * Holds Wi-Fi credentials and an iv string read from JSON.
 */
package com.draratra.wiz.communication.dto.`in`

class BlePairingEncryptionInDto {

    var wifi_ssid: String? = null
    var wifi_password: String? = null
    var iv: String? = null
        private set

}
