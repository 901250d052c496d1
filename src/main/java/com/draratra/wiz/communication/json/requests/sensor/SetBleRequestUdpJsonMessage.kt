/*
 * Builds a setBLE request message that carries BLE action parameters, plus a separate nullable env
 * string held on the message itself.
 */
package com.draratra.wiz.communication.json.requests.sensor

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage
import com.draratra.wiz.communication.json.requests.pilot.ble.SetBLERequestParams

class SetBleRequestUdpJsonMessage : AbsParametizedRequestUdpJsonMessage<SetBLERequestParams>() {

    var env: String? = null

    init {
        mMethod = "setBLE"
    }
}
