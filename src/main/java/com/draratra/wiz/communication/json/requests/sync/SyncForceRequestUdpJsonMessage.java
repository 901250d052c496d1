/*
 * Builds a request whose method is "syncForce"; like the scan request, it sends no params object.
 */
package com.draratra.wiz.communication.json.requests.sync;

import com.draratra.wiz.communication.json.AbsUdpJsonMessage;

public class SyncForceRequestUdpJsonMessage extends AbsUdpJsonMessage
{
    public SyncForceRequestUdpJsonMessage()
    {
        mMethod = "syncForce";
    }
}
