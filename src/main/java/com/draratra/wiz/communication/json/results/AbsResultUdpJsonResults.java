package com.draratra.wiz.communication.json.results;

/**
 * Abstract class for the base UDP json results
 */
public abstract class AbsResultUdpJsonResults
{
    /**
     * Constructor
     */
    public AbsResultUdpJsonResults()
    {
    }
}
