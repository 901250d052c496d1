/*
 * Base for the JSON messages sent over UDP. It holds the id, method and version values, which Gson
 * writes under those keys, and turns the whole object into JSON text or bytes, including any
 * fields a subclass adds. The null-serialization flag is transient, so Gson skips it: it changes
 * the output without appearing in it.
 */
package com.draratra.wiz.communication.json;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * A base JSON UDP message
 */

public abstract class AbsUdpJsonMessage {

    @SerializedName("id")
    protected Integer mId;

    @SerializedName("method")
    protected String mMethod;

    @SerializedName("version")
    protected Integer mVersion;

    protected transient boolean mShouldSerializeNulls;

    /**
     * Unboxes the stored Integer, so the version must be set before this is called; an unset field
     * throws NullPointerException.
     */
    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * Same unboxing rule as getVersion: an id that was never set throws NullPointerException.
     */
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public boolean isShouldSerializeNulls() {
        return mShouldSerializeNulls;
    }

    public void setShouldSerializeNulls(boolean shouldSerializeNulls) {
        this.mShouldSerializeNulls = shouldSerializeNulls;
    }

    /**
     * Builds a new Gson on each call. Gson leaves out null fields by default, so an unset version
     * is simply absent. With the flag on, every unset boxed field is written as null instead, for
     * example "version":null.
     */
    public String toJsonString() {
        final GsonBuilder builder = new GsonBuilder();
        if (mShouldSerializeNulls) {
            builder.serializeNulls();
        }
        return builder.create().toJson(this);
    }

    /**
     * Adds a newline after the JSON so each message ends with a line break, then encodes the text
     * with the platform default charset.
     */
    public byte[] toJsonBytes() {
        return (toJsonString() + "\n").getBytes();
    }

    @Override
    public String toString() {
        return "UdpMessage{" + "mVersion=" + mVersion + ", mId=" + mId + ", mMethod='" + mMethod + '\''
                + ", mShouldSerializeNulls=" + mShouldSerializeNulls + '}';
    }
}
