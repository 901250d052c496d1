/*
 * Builds the acknowledgement for a syncPilot notification, with the UDP sync-pilot method constant
 * and a result holding the given MAC address.
 */
package com.draratra.wiz.communication.json.acknowledgements.sync

import com.draratra.wiz.communication.json.acknowledgements.AckMessage
import com.draratra.wiz.communication.json.results.AcknowledgementResult
import com.draratra.wiz.utils.constants.NetworkConstants

class SyncPilotAckMessage(macAddress: String) : AckMessage() {

    init {
        method = NetworkConstants.UDP.SYNCPILOT
        result = AcknowledgementResult(macAddress)
    }
}
