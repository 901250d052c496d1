package com.draratra.wiz.communication.json.requests.registration;

import com.draratra.wiz.communication.json.requests.AbsParametizedRequestUdpJsonMessage;

/**
 * Used to register the phone mac address and ip in the bulb.
 */
public class RegistrationRequestUdpJsonMessage extends
        AbsParametizedRequestUdpJsonMessage<RegistrationRequestParams>
{
    /**
     * The method name must stay "registration". The params object is created empty and is filled
     * through the chained setters.
     */
    public RegistrationRequestUdpJsonMessage()
    {
        mMethod = "registration";
        mParams = new RegistrationRequestParams();
    }
}
