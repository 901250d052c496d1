package com.draratra.wiz.communication.pairing.esptouch;

/**
 * This is the listener for the {@link IEsptouchTask}.
 *
 */
public interface IEsptouchListener
{
    /**
     * Called when a result is added.
     *
     * @param esptouchResult the connected device infomation
     */
    void onEsptouchResultAdded(IEsptouchResult esptouchResult);
}
