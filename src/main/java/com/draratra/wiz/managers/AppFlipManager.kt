/*
 * Validates an incoming App Flip authorization request and builds the result intents returned to
 * the calling app. isAppFlipAction recognises the request, and verifyFingerprint checks the
 * caller's client id, package and signing certificate. getSuccessIntent or getFailIntent then
 * build the reply extras.
 */
package com.draratra.wiz.managers

import android.content.Intent
import android.content.pm.PackageInfo
import com.draratra.wiz.utils.Environment
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object AppFlipManager {

    const val FIELD_CLIENT_ID = "CLIENT_ID"
    const val FIELD_REDIRECT_URI = "REDIRECT_URI"
    const val FIELD_SCOPE = "SCOPE"

    private const val APP_FLIP_ACTION = "com.draratra.wiz.APPFLIP_AUTHORIZATION"
    private const val ALGORITHM = "SHA-256"

    private const val EXPECTED_FINGERPRINT = "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83"
    private const val EXPECTED_PACKAGE = "com.google.android.googlequicksearchbox"
    private const val EXPECTED_CLIENT_ID_DEV = "YOUR_DEV_CLIENT_ID"
    private const val EXPECTED_CLIENT_ID_PRD = "YOUR_PRODUCTION_CLIENT_ID"
    /**
     * Chosen once when the object is first loaded, so later changes to Environment.curEnvironment
     * do not affect it.
     */
    private val EXPECTED_CLIENT_ID = if (Environment.curEnvironment == Environment.PRODUCTION) EXPECTED_CLIENT_ID_PRD else EXPECTED_CLIENT_ID_DEV

    fun isAppFlipAction(action: String?): Boolean = action == APP_FLIP_ACTION

    fun verifyFingerprint(clientId: String?, packageName: String?, packageInfo: PackageInfo): Boolean {
        if (clientId != EXPECTED_CLIENT_ID) return false
        // Both identity checks return early, before any certificate work is done.
        if (packageName == null || EXPECTED_PACKAGE != packageName) return false

        val certificateFactory = CertificateFactory.getInstance("X509")
        // Only the first signature of the caller's package is examined.
        val inputStream = ByteArrayInputStream(packageInfo.signatures[0].toByteArray())
        val x509Certificate = certificateFactory.generateCertificate(inputStream) as X509Certificate
        val digest = MessageDigest.getInstance(ALGORITHM)

        // The SHA-256 digest covers the whole DER-encoded certificate, not just its public key.
        val publicKey = digest.digest(x509Certificate.encoded)

        // Each digest byte becomes two uppercase hex digits joined by colons, so bytes 0xF0 and
        // 0x0A give F0:0A, the same format as EXPECTED_FINGERPRINT.
        return EXPECTED_FINGERPRINT == publicKey.joinToString(":") {
            String.format("%02X", it)
        }
    }

    fun getSuccessIntent(authCode: String): Intent {
        val intent = Intent()
        intent.putExtra("AUTHORIZATION_CODE", authCode)
        return intent
    }

    fun getFailIntent(appFlipError: AppFlipError): Intent {
        val intent = Intent()
        intent.putExtra("ERROR_TYPE", appFlipError.errorType)
        intent.putExtra("ERROR_CODE", appFlipError.errorCode)
        // The description is the enum constant's name, so CLIENT_VERIFICATION_FAILED sends type 1,
        // code 8 and its own name.
        intent.putExtra("ERROR_DESCRIPTION", appFlipError.name)
        return intent
    }

    enum class AppFlipError(val errorType: Int, val errorCode: Int) {
        INVALID_REQUEST(1, 1),
        CLIENT_VERIFICATION_FAILED(1, 8),
        AUTHENTICATION_SERVICE_UNKNOWN_ERROR(2, 12),
        AUTHENTICATION_DENIED_BY_USER(2, 13)
    }
}
