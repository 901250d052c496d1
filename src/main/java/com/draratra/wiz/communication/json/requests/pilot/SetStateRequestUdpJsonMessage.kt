/*
 * A setState request with its method fixed to "setState" and its params starting empty.
 */
package com.draratra.wiz.communication.json.requests.pilot

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage

class SetStateRequestUdpJsonMessage : AbsParametizedRequestUdpJsonMessage<SetStateRequestParams>() {

    init {
        mMethod = "setState"
        mParams = SetStateRequestParams()
    }

}
