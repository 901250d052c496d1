/*
 * Describes a syncPilot notification, starting with empty SyncPilotNotifParams for its parameters.
 * Its reply is a SyncPilotAckMessage.
 */
package com.draratra.wiz.communication.json.notifications.syncpilot

import com.draratra.wiz.communication.connectivity.NetworkUtils
import com.draratra.wiz.communication.json.acknowledgements.AckMessage
import com.draratra.wiz.communication.json.acknowledgements.sync.SyncPilotAckMessage
import com.draratra.wiz.communication.json.notifications.AbsParametizedNotifUdpJsonMessage

class SyncPilotNotifUdpJsonMessage : AbsParametizedNotifUdpJsonMessage<SyncPilotNotifParams>() {

    init {
        mMethod = "syncPilot"

        mParams = SyncPilotNotifParams()
    }

    override fun getAckMessage(): AckMessage {
        // The acknowledgement uses NetworkUtils' randomMacAddress, not the MAC address in mParams.
        return SyncPilotAckMessage(NetworkUtils.getInstance().randomMacAddress)
    }

    override fun toString(): String {
        // No separator is placed between the method and the params, e.g.
        // "method=syncPilotlightMacAddress:...".
        return "method=$mMethod$mParams"
    }
}
