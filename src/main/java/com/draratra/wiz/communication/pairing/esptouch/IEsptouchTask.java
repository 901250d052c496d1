package com.draratra.wiz.communication.pairing.esptouch;

import java.util.List;

/**
 * It is the smart config task for user to configure their device to the Internet.
 * <br>
 * To configure several devices through executing IEsptouchTask once, use
 * executeForResults. <br>
 *
 * Results can be received through a listener set with
 * {@link #setEsptouchListener(IEsptouchListener)}.
 *
 */
public interface IEsptouchTask
{
    /**
     * An interface field, so it is implicitly public static final.
     */
    String ESPTOUCH_VERSION = "v0.3.4.7";

    /**
     * execute the {@link IEsptouchTask}
     *
     * @return the {@link IEsptouchResult}
     */
    IEsptouchResult executeForResult() throws RuntimeException;

    /**
     * Interrupt the {@link IEsptouchTask}
     */
    public void interrupt();

    /**
     * whether the {@link IEsptouchTask} is interrupted or not.
     *
     * @return whether the {@link IEsptouchTask} is interrupted or not.
     */
    public boolean isCancelled();

    /**
     * execute the {@link IEsptouchTask}
     *
     * @param maxNumResults the max number of results user want
     * @return the {@link IEsptouchResult}s
     */
    List<IEsptouchResult> executeForResults(int maxNumResults) throws RuntimeException;


    /**
     * The listener is called once per result as it is added, separate from the list returned by
     * executeForResults.
     */
    void setEsptouchListener(IEsptouchListener listener);
}
