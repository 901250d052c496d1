/*
 * Request counterpart of the base message: it adds a params object of a request-params type, which
 * Gson writes as a nested JSON object under the params key. The params stay null until a subclass
 * or a caller sets them.
 */
package com.draratra.wiz.communication.json.requests;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.AbsUdpJsonMessage;

/**
 * Parametized UDP request JSON Message.
 */

public abstract class AbsParametizedRequestUdpJsonMessage<T extends AbsRequestUdpJsonParams>
        extends AbsUdpJsonMessage {

    @SerializedName("params")
    protected T mParams;

    public T getParams() {
        return mParams;
    }

    public void setParams(T mParams) {
        this.mParams = mParams;
    }
}
