/*
 * Builds a request whose method is "pulse", starting with an empty PulseRequestParams as its
 * params.
 */
package com.draratra.wiz.communication.json.requests.pulse;

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage;

public class PulseRequestUdpJsonMessage extends AbsParametizedRequestUdpJsonMessage<PulseRequestParams>
{
    public PulseRequestUdpJsonMessage()
    {
        mMethod = "pulse";
        mParams = new PulseRequestParams();
    }
}
