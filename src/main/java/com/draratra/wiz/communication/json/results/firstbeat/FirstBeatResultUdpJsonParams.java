/*
 * Params for the firstBeat message, holding a MAC string and a home ID.
 */
package com.draratra.wiz.communication.json.results.firstbeat;

import com.draratra.wiz.communication.json.notifications.AbsNotifUdpJsonParams;

public class FirstBeatResultUdpJsonParams extends AbsNotifUdpJsonParams
{
    private String mac;
    public Integer homeId;

    public FirstBeatResultUdpJsonParams()
    {

    }

    public String getMacAddress()
    {
        return mac;
    }

    public void setMacAddress(String macAddress)
    {
        mac = macAddress;
    }

    public Integer getHomeId() {
        return homeId;
    }

    public void setHomeId(Integer homeId) {
        this.homeId = homeId;
    }

}
