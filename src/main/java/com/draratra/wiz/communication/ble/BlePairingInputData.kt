/*
 * Builds the byte packet sent over BLE during pairing. The public getEncryptedWriteString reads
 * the current environment and, only when one with a name is set, passes it to the private builder
 * along with this object's home id and region values. The builder base64-decodes the IV, encrypted
 * SSID and encrypted password half. It then writes a total-length byte, a config byte, and a run
 * of length-prefixed fields: IV, SSID, both password halves, home id, environment name and region.
 */
package com.draratra.wiz.communication.ble

import android.util.Base64
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment
import java.nio.ByteBuffer
import java.nio.charset.Charset

class BlePairingInputData(
    val ssid: String = "",
    val pwd: String = "",
    private val homeId: Int,
    private val currentHomeRegionId: Int,
    private val regionString: String,
    val roomId: String = ""
) {

    private val TAG = "BlePairingInputData"


    private var environment: Environment? = null

    private var regionLegacy: Int = Region.EUROPE.id

    private var region: String = Region.EUROPE.twoLetterCode

    private val homeRegionLegacy: Int get() = currentHomeRegionId

    private val homeRegion: String get() = regionString


    private val currentEnvironment: Environment?
        get() = Environment.curEnvironment


    /**
     * Config byte, written second in every packet, straight after the total-length byte.
     */
    private var blePairingInfo: Byte = 0x43

    /**
     * ByteBuffer writes big-endian by default, so 258 becomes 00 00 01 02.
     */
    fun toBytes(integerValue: Int): ByteArray = ByteBuffer.allocate(4).putInt(integerValue).array()

    private fun decodeBase64(encodedString: String): ByteArray = Base64.decode(
        encodedString, Base64.DEFAULT
    )

    private fun decodeBase64ToByteList(encodedString: String): List<Byte> =
        decodeBase64(encodedString).asList()

    /**
     * Returns null if Environment.curEnvironment is null or its env is null; otherwise returns the
     * packet built from this object's homeId, currentHomeRegionId and regionString.
     */
    fun getEncryptedWriteString(
        encryptedSsid: String,
        encryptedHalfPwd: String,
        unencryptedHalfPwd: String,
        iv: String
    ): ByteArray? =

        currentEnvironment?.env?.let { env ->
            getEncryptedWriteString(
                encryptedSsid,
                encryptedHalfPwd,
                unencryptedHalfPwd,
                iv,
                homeId,
                env,
                homeRegionLegacy,
                homeRegion
            )
        }

    private fun testEncryptedWriteString() {

        val encryptedSsid = "nsMDqL12r2In+ESIvOKW9w=="
        val encryptedHalfPwd = "eE0UzavO7c\\/J8rnxe45GvQ=="
        val unencryptedHalfPwd = ""
        val iv = "3KNz9KrzTC5zVLBsgwLABg=="

        getEncryptedWriteString(encryptedSsid, encryptedHalfPwd, unencryptedHalfPwd, iv, 3157, "stg" , 1 , "eu")
    }

    private fun testDecodeBase64() {
    }

    private fun testGetUnencryptedWriteString() {
    }



    /**
     * The parameters shadow the fields of the same name, so the builder uses only the values
     * passed in; the environment terminator is the one exception and still comes from
     * currentEnvironment.
     */
    private fun getEncryptedWriteString(
        encryptedSsid: String,
        encryptedHalfPwd: String,
        unencryptedHalfPwd: String,
        iv: String,
        homeId: Int,
        env: String,
        regionLegacy: Int,
        region: String
    ): ByteArray {

        val writeData = ArrayList<Byte>()

        // First lets get all the byte arrays
        val ivByteList = decodeBase64ToByteList(iv)
        // Each length below is stored in one byte, so only the low 8 bits of any size survive.
        val ivLength = ivByteList.size
        val ssidByteList: List<Byte> = decodeBase64ToByteList(encryptedSsid)
        val ssidLength = ssidByteList.size
        val pwdByteList: List<Byte> = decodeBase64ToByteList(encryptedHalfPwd)
        val pwdLength = pwdByteList.size
        val unencryptedPwdBytes = unencryptedHalfPwd.toByteArray(charset("utf-8"))

        // The length of all the data to pass
        writeData.add(
            (4 +
                    ivLength + 1 +
                    ssidLength + 1 +
                    pwdLength + unencryptedPwdBytes.size + 1 +
                    4 + 1 +
                    4 + 1 +
                    5).toByte()
        )

        // Config information
        writeData.add(blePairingInfo)

        // IV
        writeData.add(2.toByte())
        writeData.add(ivLength.toByte())
        writeData.addAll(ivByteList)

        // Encrypted ssid
        writeData.add(ssidLength.toByte())
        writeData.addAll(ssidByteList)

        // Encrypted half of the password
        writeData.add(pwdLength.toByte())
        writeData.addAll(pwdByteList)

        // Unencrypted half of the password
        writeData.add(unencryptedPwdBytes.size.toByte())
        writeData.addAll(unencryptedPwdBytes.asList())

        // Now lets add in the home id
        writeData.add(4.toByte())
        writeData.addAll(toBytes(homeId).asList())

        // Now the environment
        writeData.add(4.toByte())
        writeData.addAll(env.toByteArray(charset("utf-8")).asList())
       val envrEnding= getEnvrEnding(currentEnvironment)
        // A zero terminator is appended only for UAT, STAGING, DEVELOPMENT or PRODUCTION; for any
        // other current environment, including none, nothing is added.
        if(envrEnding != null) {
            writeData.add(envrEnding) // zero byte after the environment name
        }

        // Now for region
        writeData.add(5.toByte())
        // Only the low byte of the legacy region id is kept.
        writeData.add(regionLegacy.toByte())

        // Now the region string, cropped or zero-padded to 4 bytes
        val regionCropped = region.substring(0, Math.min(region.length, 4))
        val length = 4 - regionCropped.length
        writeData.addAll(
            (regionCropped.toByteArray(charset("utf-8")) + ByteArray(length) { 0 })
                .asList()
        )

        // Done
        return writeData.toByteArray()
    }

    private fun getEnvrEnding(curEnvironment: Environment?): Byte? = when (curEnvironment){
        Environment.UAT, Environment.STAGING, Environment.DEVELOPMENT, Environment.PRODUCTION -> 0
        else -> null
    }
}
