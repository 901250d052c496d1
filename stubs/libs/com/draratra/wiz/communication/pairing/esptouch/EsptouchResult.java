/*
 * Stand-in for the EspTouch smart-config library's result (EsptouchResult, v0.3.4.7; the library is not served
 * here): a device found by the EsptouchTask stand-in, whose wire format is its own, understood by
 * stubs.lamps.LampSimulator.
 */
package com.draratra.wiz.communication.pairing.esptouch;

import java.net.InetAddress;

/**
 * One device found by an {@link EsptouchTask}, or, with isSuc false, the single result of a run
 * that found none.
 */
public class EsptouchResult implements IEsptouchResult
{
    private final boolean mIsSuc;
    private final String mBssid;
    private final InetAddress mInetAddress;
    private boolean mIsCancelled = false;

    public EsptouchResult(boolean isSuc, String bssid, InetAddress inetAddress)
    {
        mIsSuc = isSuc;
        mBssid = bssid;
        mInetAddress = inetAddress;
    }

    @Override
    public boolean isSuc()
    {
        return mIsSuc;
    }

    @Override
    public String getBssid()
    {
        return mBssid;
    }

    @Override
    public boolean isCancelled()
    {
        return mIsCancelled;
    }

    void setIsCancelled(boolean isCancelled)
    {
        mIsCancelled = isCancelled;
    }

    @Override
    public InetAddress getInetAddress()
    {
        return mInetAddress;
    }

    @Override
    public String toString()
    {
        return "EsptouchResult(isSuc=" + mIsSuc + ", bssid=" + mBssid + ", inetAddress=" + mInetAddress + ", isCancelled=" + mIsCancelled + ")";
    }
}
