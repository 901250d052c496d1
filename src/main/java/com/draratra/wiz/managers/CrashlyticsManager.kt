/*
 * Configures crash handling at startup. Uncaught crashes open ErrorActivity through the
 * crash-activity library, with CustomEventListener notified. The application locale is attached to
 * Crashlytics reports as a custom key.
 */
package com.draratra.wiz.managers

import cat.ereza.customactivityoncrash.config.CaocConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.draratra.wiz.application.CustomEventListener
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.front.activities.crash.ErrorActivity

class CrashlyticsManager {

    companion object {

        val TAG = "CrashlyticsManager"

        const val HOME_ID_STRING = "homeId"
        const val HOME_USER_ROLE_STRING = "homeUserRole"
        const val APP_LOCALE = "appLocale"

        /**
         * Single shared instance, created together with the companion object.
         */
        val instance = CrashlyticsManager()
    }

    fun setup(wiz: Wiz) {

        val config = CaocConfig.Builder.create()
                .backgroundMode(0)
                .minTimeBetweenCrashesMs(2000)
                .errorActivity(ErrorActivity::class.java)
                .eventListener(CustomEventListener())
        // None of the builder settings take effect until apply is called.
        config.apply()

        FirebaseCrashlytics.getInstance().setCustomKey(APP_LOCALE, AuthenticationLegacy.getApplicationLocale())
    }
}
