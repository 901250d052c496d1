/*
 * Builds a message whose method is "firstBeat", using the notification base class even though it
 * sits in the results package. It starts with an empty FirstBeatResultUdpJsonParams.
 */
package com.draratra.wiz.communication.json.results.firstbeat;

import com.draratra.wiz.communication.json.notifications.AbsParametizedNotifUdpJsonMessage;

public class FirstBeatResultUdpJsonMessage extends AbsParametizedNotifUdpJsonMessage<FirstBeatResultUdpJsonParams>
{
    public FirstBeatResultUdpJsonMessage()
    {
        mMethod = "firstBeat";
        mParams = new FirstBeatResultUdpJsonParams();
    }
}
