/*
 * A result that carries only a MAC string, set by the constructor.
 */
package com.draratra.wiz.communication.json.results;

public class AcknowledgementResult extends AbsResultUdpJsonResults
{
    String mac = "";

    public AcknowledgementResult(String mac)
    {
        this.mac = mac;
    }
}
