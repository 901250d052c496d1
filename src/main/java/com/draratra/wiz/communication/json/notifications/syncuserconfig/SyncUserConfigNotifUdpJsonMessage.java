/*
 * A notification message whose constructor sets the method to syncUserConfig and creates an empty
 * params object. Callers can therefore fill params through getParams() without first checking for
 * null.
 */
package com.draratra.wiz.communication.json.notifications.syncuserconfig;

import com.draratra.wiz.communication.json.notifications.AbsParametizedNotifUdpJsonMessage;

/**
 * Parametized UDP notification JSON Message.
 */

public class SyncUserConfigNotifUdpJsonMessage extends AbsParametizedNotifUdpJsonMessage<SyncUserConfigNotifParams> {

    public SyncUserConfigNotifUdpJsonMessage() {
        mMethod = "syncUserConfig";
        mParams = new SyncUserConfigNotifParams();
    }
}
