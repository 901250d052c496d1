package com.draratra.wiz.communication.pairing.esptouch;

import java.net.InetAddress;

/**
 * This is the smartconfig result. It shows whether the smartconfig is finished successfully,
 * the devices' bssid and the inetAdress of the device.
 *
 */
public interface IEsptouchResult
{
    /**
     * Whether the {@link IEsptouchTask} successfully finished
     *
     * @return whether the {@link IEsptouchTask} successfully finished
     */
    boolean isSuc();

    /**
     * get the bssid of the device which is being configured its wifi
     *
     * @return the bssid of the device which is being configured its wifi
     */
    String getBssid();

    /**
     * whether the {@link IEsptouchTask} is interrupted or not.
     *
     * @return whether the {@link IEsptouchTask} is interrupted or not.
     */
    boolean isCancelled();

    /**
     * get the InetAddress of the device.
     *
     * @return the InetAddress of the device.
     */
    InetAddress getInetAddress();
}
