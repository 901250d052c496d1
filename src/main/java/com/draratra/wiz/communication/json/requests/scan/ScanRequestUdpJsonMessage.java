/*
 * Builds a request whose method is "scan"; it extends AbsUdpJsonMessage directly, so it has no
 * params object.
 */
package com.draratra.wiz.communication.json.requests.scan;

import com.draratra.wiz.communication.json.AbsUdpJsonMessage;

public class ScanRequestUdpJsonMessage extends AbsUdpJsonMessage
{
    public ScanRequestUdpJsonMessage()
    {
        mMethod = "scan";
    }
}
