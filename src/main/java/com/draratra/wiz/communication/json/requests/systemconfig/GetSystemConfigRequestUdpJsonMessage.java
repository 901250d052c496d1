/*
 * Builds a request whose method is "getSystemConfig"; like the scan request, it has no params
 * object to fill.
 */
package com.draratra.wiz.communication.json.requests.systemconfig;

import com.draratra.wiz.communication.json.AbsUdpJsonMessage;

public class GetSystemConfigRequestUdpJsonMessage extends AbsUdpJsonMessage
{
    public GetSystemConfigRequestUdpJsonMessage()
    {
        mMethod = "getSystemConfig";
    }
}
