/*
 * Adds a typed params object to the base message, so a notification's method-specific fields are
 * written as a nested JSON object under the params key. T can only be a notification params type.
 */
package com.draratra.wiz.communication.json.notifications;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.comcontrollers.exceptions.NotImplementedException;
import com.draratra.wiz.communication.json.AbsUdpJsonMessage;
import com.draratra.wiz.communication.json.acknowledgements.AckMessage;

/**
 * Parametized UDP notification JSON Message.
 */

public abstract class AbsParametizedNotifUdpJsonMessage<T extends AbsNotifUdpJsonParams>
        extends AbsUdpJsonMessage {

    @SerializedName("params")
    protected T mParams;

    public T getParams() {
        return mParams;
    }

    public void setParams(T mParams) {
        this.mParams = mParams;
    }

    /**
     * Always throws in this base class; a notification returns an acknowledgement only where a
     * subclass overrides this.
     */
    public AckMessage getAckMessage() throws NotImplementedException {
        throw new NotImplementedException();
    }
}
