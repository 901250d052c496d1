/*
 * Part of the host stand-ins: the key the cloud stand-in (POST utility/bt-encrypt-password) and the
 * BLE lamp stand-in (stubs.ble.BleLamps) share for the Wi-Fi credentials of BLE pairing. Our own
 * scheme: AES-128-CBC/PKCS5, key = first 16 bytes of SHA-256("bt-pairing:" + lowercase MAC without
 * colons), one random IV per request; values travel in Base64.
 */
package stubs.cloud

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object PairingCipher {
    private fun key(mac: String) = SecretKeySpec(
        MessageDigest.getInstance("SHA-256")
            .digest("bt-pairing:${mac.replace(":", "").lowercase()}".toByteArray()).copyOf(16), "AES"
    )

    fun newIv(): ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }

    fun encrypt(mac: String, iv: ByteArray, plain: String): String =
        Base64.getEncoder().encodeToString(
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, key(mac), IvParameterSpec(iv)) }
                .doFinal(plain.toByteArray())
        )

    fun decrypt(mac: String, iv: ByteArray, data: ByteArray): String =
        String(Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key(mac), IvParameterSpec(iv)) }
            .doFinal(data))
}
