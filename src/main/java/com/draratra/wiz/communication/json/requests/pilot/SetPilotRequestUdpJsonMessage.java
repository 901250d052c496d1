/*
 * A request message whose constructor sets the method to setPilot and creates empty params. Values
 * can be set through getParams() straight away, and toJsonString() writes them under params.
 */
package com.draratra.wiz.communication.json.requests.pilot;

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage;

/**
 * Parametized UDP request JSON Message.
 */

public class SetPilotRequestUdpJsonMessage extends AbsParametizedRequestUdpJsonMessage<SetPilotRequestParams> {

    public SetPilotRequestUdpJsonMessage() {
        mMethod = "setPilot";
        mParams = new SetPilotRequestParams();
    }
}
