/*
 * Event carrying the new connection state as a public boolean field.
 */
package com.draratra.wiz.event.events.user;

import com.draratra.wiz.event.events.Event;

public class UserConnectionChangedEvent implements Event {

    public boolean mIsConnected;

    public UserConnectionChangedEvent(boolean isConnected) {
        mIsConnected = isConnected;
    }

}
