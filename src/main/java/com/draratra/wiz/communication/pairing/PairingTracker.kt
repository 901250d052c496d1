/*
 * Holds one pairing session's start time and paired-lamp count, and sends its analytics events.
 */
package com.draratra.wiz.communication.pairing

interface PairingTracker {
    var pairingStartTime: Long

    fun createPairingUuid()

    fun startPairingTimer()

    fun sendPairingStart()

    fun sendManualPairingStart()

    fun sendPairingEnd(stopPairingReason: String)

    var numberOfLampsPaired: Int
}
