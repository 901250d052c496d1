/*
 * Forwards every connectivity broadcast to ConnectivityTracker. A null context there yields false
 * for both flags.
 */
package com.draratra.wiz.communication.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectivityBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        ConnectivityTracker.updateConnectivity(context)
    }
}
