/*
 * Holds the two values of a pulse request, which Gson writes under the JSON keys delta and
 * duration. Each setter returns this so calls can be chained while filling the params object of
 * PulseRequestUdpJsonMessage.
 */
package com.draratra.wiz.communication.json.requests.pulse;

import com.google.gson.annotations.SerializedName;
import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams;

public class PulseRequestParams extends AbsRequestUdpJsonParams
{
    @SerializedName("delta")
    private Integer delta;

    @SerializedName("duration")
    private Integer duration;


    public Integer getDelta() {
        return delta;
    }

    /**
     * The fields are boxed Integers, so either value can be left null rather than forced to zero.
     */
    public PulseRequestParams setDelta(Integer delta) {
        this.delta = delta;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public PulseRequestParams setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }


}
