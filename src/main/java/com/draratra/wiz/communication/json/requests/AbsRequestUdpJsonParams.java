package com.draratra.wiz.communication.json.requests;

/**
 * Base Params for a specific request method.
 */

public abstract class AbsRequestUdpJsonParams {

}
