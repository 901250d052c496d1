/*
 * Carries a MAC address with Wi-Fi SSID and password, without @SerializedName annotations.
 */
package com.draratra.wiz.communication.dto.out

class BlePairingEncryptionOutDto(
        var mac_address: String? = null,
        var wifi_ssid: String? = null,
        var wifi_password: String? = null
)
