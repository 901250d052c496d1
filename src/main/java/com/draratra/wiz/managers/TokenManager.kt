package com.draratra.wiz.managers

import android.content.SharedPreferences
import com.draratra.wiz.communication.dto.out.MigrateCredentialOutDto
import com.draratra.wiz.communication.webservicemgmt.api.UserRestAPI
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.constants.WEBInterface

/**
 * Moves a stored sign-in to the latest client credential once the app ships a newer one, so the
 * user stays signed in. The credential version the token was issued under is kept in the
 * CREDENTIAL_VERSION preference.
 */
class TokenManager(private val sharedPreferences: SharedPreferences, private val web: WEBInterface) {

    /**
     * Blocks on the network. True when nothing needs moving (no token, or the token already
     * belongs to the latest credential) or when the server accepted the move; false otherwise, and
     * the stored version is then left as it was so a later run tries again.
     */
    fun migrateAccessToken(userManager: UserManager): Boolean {
        if (!userManager.hasValidOAuthToken()) return true
        val latest = web.getLatestCredentialObject() ?: return true
        val latestVersion = latest.id ?: return true
        if (sharedPreferences.getInt("CREDENTIAL_VERSION", 1) == latestVersion) return true

        val clientSecret = if (Environment.curEnvironment == Environment.PRODUCTION) latest.clientSecret else latest.clientSecretUat
        val migrated = UserRestAPI.migrateTokenSynchronized(MigrateCredentialOutDto(latest.clientId, clientSecret, latest.scope))
            ?.isValidAndTrue() == true
        if (migrated) {
            sharedPreferences.edit().putInt("CREDENTIAL_VERSION", latestVersion).apply()
        }
        return migrated
    }
}
