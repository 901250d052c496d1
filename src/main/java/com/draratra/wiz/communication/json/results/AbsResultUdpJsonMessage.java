/*
 * Base for reply messages. It adds a result member that Gson binds to the JSON key result, typed
 * by each subclass to its own AbsResultUdpJsonResults class.
 */
package com.draratra.wiz.communication.json.results;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.AbsUdpJsonMessage;

public abstract class AbsResultUdpJsonMessage<T extends AbsResultUdpJsonResults> extends AbsUdpJsonMessage
{
    @SerializedName("result")
    protected T mResult;

    public T getResult()
    {
        return mResult;
    }

    public void setResult(T result)
    {
        mResult = result;
    }
}
