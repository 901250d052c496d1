/*
 * Shown after a crash: reports the crash stack trace carried in the launching intent as a
 * RuntimeException, then restarts the application with the crash config from that intent.
 */
package com.draratra.wiz.front.activities.crash

import android.os.Bundle

import cat.ereza.customactivityoncrash.CustomActivityOnCrash

import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.utils.log.logCrashlyticsException

class ErrorActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logCrashlyticsException(RuntimeException(CustomActivityOnCrash.getStackTraceFromIntent(intent)))

        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // The config must be in the intent; if it is missing, the !! throws here.
        CustomActivityOnCrash.restartApplication(this, config!!)
    }
}
