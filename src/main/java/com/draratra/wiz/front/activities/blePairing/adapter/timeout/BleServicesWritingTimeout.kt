/*
 * Contract for a restartable service-writing timeout that fires a callback once.
 */
package com.draratra.wiz.front.activities.blePairing.adapter.timeout

interface BleServicesWritingTimeout {
    fun startTimeout(onTimeout: () -> Unit)
    fun stopTimeoutIfHasTimeout()
}
