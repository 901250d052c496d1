/*
 * Builds a request whose method is "setSystemConfig", starting with an empty
 * SetSystemConfigRequestParams whose chained setters supply the values.
 */
package com.draratra.wiz.communication.json.requests.systemconfig;

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage;

public class SetSystemConfigRequestUdpJsonMessage extends AbsParametizedRequestUdpJsonMessage<SetSystemConfigRequestParams>
{
    public SetSystemConfigRequestUdpJsonMessage()
    {
        mMethod = "setSystemConfig";
        mParams = new SetSystemConfigRequestParams();
    }
}
