/*
 * Event that pairs a first-beat UDP result message with an IP address string. The constructor
 * stores both through the public setters. Both values stay mutable, so any subscriber holding the
 * event sees later changes.
 */
package com.draratra.wiz.event.events.udp;

import com.draratra.wiz.communication.json.results.firstbeat.FirstBeatResultUdpJsonMessage;
import com.draratra.wiz.event.events.Event;

public class UdpFirstBeatEvent implements Event {
    private FirstBeatResultUdpJsonMessage firstBeatResultUdpJsonMessage;
    private String ip;

    public UdpFirstBeatEvent(FirstBeatResultUdpJsonMessage firstBeatResultUdpJsonMessage, String ip) {
        setFirstBeatResultUdpJsonMessage(firstBeatResultUdpJsonMessage);
        setIp(ip);
    }

    public FirstBeatResultUdpJsonMessage getFirstBeatResultUdpJsonMessage() {
        return firstBeatResultUdpJsonMessage;
    }

    public void setFirstBeatResultUdpJsonMessage(FirstBeatResultUdpJsonMessage firstBeatResultUdpJsonMessage) {
        this.firstBeatResultUdpJsonMessage = firstBeatResultUdpJsonMessage;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
