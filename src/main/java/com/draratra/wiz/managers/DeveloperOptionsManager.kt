/*
 * Persists developer-option flags in the app's shared preferences; enable and disable write the
 * DEVELOPER_OPTIONS_ENABLED key, and getDeveloperOption reads it back with a false default.
 */
package com.draratra.wiz.managers

import com.draratra.wiz.application.Wiz

object DeveloperOptionsManager {

    fun enableDeveloperOption() {
        Wiz.sSharedPreferences.edit().putBoolean("DEVELOPER_OPTIONS_ENABLED", true).apply()
    }

    /**
     * Reads any boolean preference key and returns defValue when that key was never stored.
     */
    fun isOptionEnabledByKey(key: String, defValue: Boolean = false): Boolean {
        return Wiz.sSharedPreferences.getBoolean(key, defValue)
    }

    fun getDeveloperOption(): Boolean {
        return Wiz.sSharedPreferences.getBoolean("DEVELOPER_OPTIONS_ENABLED", false)
    }

    fun disableDeveloperOption() {
        Wiz.sSharedPreferences.edit().putBoolean("DEVELOPER_OPTIONS_ENABLED", false).apply()
    }
}
