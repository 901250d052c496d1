package com.draratra.wiz.communication.json.notifications;

/**
 * Base Params for a specific notification method.
 */

public abstract class AbsNotifUdpJsonParams {

}
