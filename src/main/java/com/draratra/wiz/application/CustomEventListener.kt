/*
 * Listener for the CustomActivityOnCrash error screen: launching it, restarting the app from it
 * and closing the app from it are each handled as no-ops.
 */
package com.draratra.wiz.application

import cat.ereza.customactivityoncrash.CustomActivityOnCrash

class CustomEventListener : CustomActivityOnCrash.EventListener {

    companion object {
        val TAG = "CustomEventListener"
    }

    override fun onCloseAppFromErrorActivity() {}

    override fun onLaunchErrorActivity() {}

    override fun onRestartAppFromErrorActivity() {}
}
