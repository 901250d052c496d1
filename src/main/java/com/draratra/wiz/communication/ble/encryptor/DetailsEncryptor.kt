/*
 * Contract for encrypting details for a Wi-Fi MAC address, returning either the bytes or a retry
 * count and an error through callbacks.
 */
package com.draratra.wiz.communication.ble.encryptor

import com.draratra.wiz.communication.dto.`in`.ErrorInDto

interface DetailsEncryptor {
    fun encrypt(wifiMacAddress: String,
                onDetailsEncrypted: (ByteArray) -> Unit,
                onDetailsNotEncrypted: (retryCount: Int, error: ErrorInDto) -> Unit)
}
