/*
 * Contract for a restartable service-discovery timeout that fires a callback once.
 */
package com.draratra.wiz.front.activities.blePairing.adapter.timeout

interface BleServicesDiscoveryTimeout {
    fun startTimeout(onTimeout: () -> Unit)
    fun stopTimeoutIfHasTimeout()
}
