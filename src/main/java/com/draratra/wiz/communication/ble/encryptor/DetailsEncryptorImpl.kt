/*
 * Each attempt splits the lamp password in two and sends the MAC, the SSID and the first half to
 * the cloud. It then joins the returned ciphertexts and IV with the plain second half through
 * getEncryptedWriteString. Any failed attempt (a missing field, undecodable data, a failure
 * callback or an error code) goes through retryOrFail, which starts the next attempt at once with
 * retryCount plus one.
 */
package com.draratra.wiz.communication.ble.encryptor

import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.dto.`in`.BlePairingEncryptionInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.BlePairingEncryptionOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.BlePairingEncryptionRestAPI

/**
 * Has the cloud encrypt the SSID and the first half of the password for one lamp
 * (utility/bt-encrypt-password), then builds the frame written to the lamp. The request is tried
 * up to MAX_TRIES times before the failure is reported.
 */
class DetailsEncryptorImpl(private val blePairingInputData: BlePairingInputData?) : DetailsEncryptor {

    companion object {
        private const val MAX_TRIES = 3
    }

    override fun encrypt(wifiMacAddress: String,
                         onDetailsEncrypted: (ByteArray) -> Unit,
                         onDetailsNotEncrypted: (retryCount: Int, error: ErrorInDto) -> Unit) {
        encrypt(wifiMacAddress, onDetailsEncrypted, onDetailsNotEncrypted, 0)
    }

    private fun encrypt(wifiMacAddress: String,
                        onDetailsEncrypted: (ByteArray) -> Unit,
                        onDetailsNotEncrypted: (retryCount: Int, error: ErrorInDto) -> Unit,
                        retryCount: Int) {
        // Without input data the failure is reported at once, with no further attempts.
        val inputData = blePairingInputData
            ?: return onDetailsNotEncrypted(retryCount, ErrorInDto("no pairing input data"))
        // Integer division: a 9-character password gives halfLength 4, so the cloud sees the first
        // 4 characters and the last 5 stay on the phone; an empty password gives two empty halves.
        val halfLength = inputData.pwd.length / 2

        fun retryOrFail(error: ErrorInDto) {
            // With MAX_TRIES 3 the attempts run with retryCount 0, 1 and 2. After the third
            // failure, 2 + 1 < 3 is false, so the failure is reported with retryCount 2, the index
            // of the last attempt.
            if (retryCount + 1 < MAX_TRIES) encrypt(wifiMacAddress, onDetailsEncrypted, onDetailsNotEncrypted, retryCount + 1)
            else onDetailsNotEncrypted(retryCount, error)
        }

        // The cloud takes the MAC in lowercase without separators, e.g. "a8bb50112233".
        val outDto = BlePairingEncryptionOutDto(
            wifiMacAddress.replace(":", "").lowercase(),
            inputData.ssid,
            inputData.pwd.substring(0, halfLength)
        )
        BlePairingEncryptionRestAPI.encrypt(outDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<BlePairingEncryptionInDto>> {
            override fun onSuccess(data: UpdateInDto<BlePairingEncryptionInDto>?) {
                val encrypted = data?.data
                val ssid = encrypted?.wifi_ssid
                val password = encrypted?.wifi_password
                val iv = encrypted?.iv
                val bytes = try {
                    if (ssid != null && password != null && iv != null)
                        inputData.getEncryptedWriteString(ssid, password, inputData.pwd.substring(halfLength), iv)
                    else null
                } catch (e: IllegalArgumentException) {
                    null // not base64
                }
                // Missing fields and undecodable data both count as a failed attempt and are
                // retried.
                if (bytes != null) onDetailsEncrypted(bytes) else retryOrFail(ErrorInDto("incomplete encryption answer"))
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                retryOrFail(errorInDto ?: ErrorInDto("encryption request failed"))
            }

            override fun onError(errorCode: Int) {
                retryOrFail(ErrorInDto("encryption request error $errorCode"))
            }
        })
    }
}
