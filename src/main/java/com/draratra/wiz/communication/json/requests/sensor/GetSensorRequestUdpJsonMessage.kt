/*
 * Builds a request message whose method is getSensor, typed to carry the same parameter class as
 * setSensor.
 */
package com.draratra.wiz.communication.json.requests.sensor

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage

class GetSensorRequestUdpJsonMessage : AbsParametizedRequestUdpJsonMessage<SetSensorRequestParams>() {
    init {
        mMethod = "getSensor"
    }
}
