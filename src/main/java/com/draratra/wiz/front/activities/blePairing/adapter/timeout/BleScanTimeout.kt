/*
 * Contract for a restartable scan timeout that fires a callback once.
 */
package com.draratra.wiz.front.activities.blePairing.adapter.timeout

interface BleScanTimeout {
    fun startTimeout(onTimeout: () -> Unit)
    fun stopTimeoutIfHasTimeout()
}
