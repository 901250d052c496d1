/*
 * Chooses which backend environment the app targets. A constant name saved in shared preferences
 * under "SAVED_ENV" takes priority over the build default NetworkConstants.ENV. The name is read
 * back with valueOf, so a stored name that matches no constant throws IllegalArgumentException.
 */
package com.draratra.wiz.utils

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.constants.NetworkConstants

enum class Environment(var environment: String?, var env: String) {
    DEVELOPMENT("Development", "dev"),
    STAGING("Staging", "stg"),
    UAT("UAT", "uat"),
    PRODUCTION("Production", "pro");

    companion object {

        private var environmentFromSharedPrefs: Environment? = null
            get() {
                val environmentToReturn = Wiz.sSharedPreferences.getString("SAVED_ENV", null)
                return if (environmentToReturn == null)
                    null
                else
                    valueOf(environmentToReturn)
            }

        val curEnvironment: Environment
            get() = environmentFromSharedPrefs ?: NetworkConstants.ENV

        /**
         * A null argument leaves any previously saved choice in place.
         */
        fun saveEnvironmentToSharedPrefs(environment: Environment?) {
            environment?.apply {
                Wiz.sSharedPreferences.edit().putString("SAVED_ENV", name).apply()
            }
        }
    }

}
