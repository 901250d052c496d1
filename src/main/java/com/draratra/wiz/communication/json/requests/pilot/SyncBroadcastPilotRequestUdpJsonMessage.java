/*
 * A request message whose constructor sets the method to syncBroadcastPilot and creates empty
 * params. Callers fill the params through getParams(), and toJsonString() nests them under the
 * params key.
 */
package com.draratra.wiz.communication.json.requests.pilot;

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage;

/**
 * Parametized UDP request JSON Message.
 */

public class SyncBroadcastPilotRequestUdpJsonMessage extends AbsParametizedRequestUdpJsonMessage<SyncBroadcastPilotRequestParams> {

    public SyncBroadcastPilotRequestUdpJsonMessage() {
        mMethod = "syncBroadcastPilot";
        mParams = new SyncBroadcastPilotRequestParams();
    }
}
