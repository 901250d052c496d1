/*
 * Builds a request message whose method name is fixed to setSensor when an instance is
 * constructed.
 */
package com.draratra.wiz.communication.json.requests.sensor

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage

class SetSensorRequestUdpJsonMessage : AbsParametizedRequestUdpJsonMessage<SetSensorRequestParams>() {
    init {
        mMethod = "setSensor"
    }
}
