/*
 * Holds one outgoing network message: destination ip and port, a byte payload, and the settings
 * for an optional reply (whether one is needed, callback, timeout and maximum size). Instances are
 * built through a constructor or the no-arg constructor followed by setters, each of which returns
 * this so calls can be chained. setReplyCallback keeps the reply flag in step with the callback,
 * while the constructors and setIsReplyNeeded set the flag directly.
 */
package com.draratra.wiz.communication.connectivity;

import com.draratra.wiz.utils.generators.Randomize;

public class NetworkMessage {
    /**
     * Each instance gets an id from Randomize.UUID() when created; setUUID can replace it.
     */
    private String mUUID = Randomize.UUID();
    private int mRequestCode;
    private String mIp;
    private int mPort;
    private byte[] mData = null;
    private boolean mIsReplyNeeded = false;
    private NetworkManager.ReplyCallback mReplyCallback = null;
    /**
     * These initializers read the static constants below, which is legal because they are
     * compile-time constants.
     */
    private int mReplyTimeout = DEFAULT_REPLY_TIMEOUT;
    private int mReplySize = DEFAULT_REPLY_SIZE;

    public static final int DEFAULT_REPLY_SIZE = 500;
    public static final int DEFAULT_REPLY_TIMEOUT = 1500;

    /**
     * Leaves ip and data null, port and request code 0, reply not needed, and the default timeout
     * and size, for callers that fill the fields with chained setters.
     */
    public NetworkMessage() {

    }

    public NetworkMessage(String ip, int port, byte[] data, boolean isReplyNeeded, NetworkManager.ReplyCallback replyCallback) {
        // Delegates with the defaults, so such a message has reply size 500 and reply timeout
        // 1500.
        this(ip, port, data, isReplyNeeded, replyCallback, DEFAULT_REPLY_SIZE, DEFAULT_REPLY_TIMEOUT);
    }

    public NetworkMessage(String ip, int port, byte[] data, boolean isReplyNeeded, NetworkManager.ReplyCallback replyCallback, int replySize, int replyTimeout) {
        mIp = ip;
        mPort = port;
        mData = data;
        // The flag is stored as given, independent of whether replyCallback is null.
        mIsReplyNeeded = isReplyNeeded;
        mReplyCallback = replyCallback;
        mReplySize = replySize;
        mReplyTimeout = replyTimeout;
    }

    public String getUUID() {
        return mUUID;
    }

    public NetworkMessage setUUID(String uuid) {
        this.mUUID = uuid;
        return this;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public NetworkMessage setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public String getIp() {
        return mIp;
    }

    public NetworkMessage setIp(String ip) {
        this.mIp = ip;
        return this;
    }

    public int getPort() {
        return mPort;
    }

    public NetworkMessage setPort(int port) {
        this.mPort = port;
        return this;
    }

    public byte[] getData() {
        return mData;
    }

    public NetworkMessage setData(byte[] data) {
        this.mData = data;
        return this;
    }

    public boolean isReplyNeeded() {
        return mIsReplyNeeded;
    }

    public NetworkMessage setIsReplyNeeded(boolean isReplyNeeded) {
        this.mIsReplyNeeded = isReplyNeeded;
        return this;
    }

    public NetworkManager.ReplyCallback getReplyCallback() {
        return mReplyCallback;
    }

    public NetworkMessage setReplyCallback(NetworkManager.ReplyCallback replyCallback) {
        this.mReplyCallback = replyCallback;

        // A reply is needed exactly when a reply callback is set
        mIsReplyNeeded = mReplyCallback != null;

        return this;
    }

    public int getReplyTimeout() {
        return mReplyTimeout;
    }

    public NetworkMessage setReplyTimeout(int replyTimeout) {
        this.mReplyTimeout = replyTimeout;
        return this;
    }

    public int getReplySize() {
        return mReplySize;
    }

    public NetworkMessage setReplySize(int replySize) {
        this.mReplySize = replySize;
        return this;
    }

    @Override
    public String toString() {
        // Yields text such as "ip:port -> payload, reply:(needed=true, timeout=1500, size=500)",
        // decoding the payload with the platform default charset.
        return mIp + ":" + mPort + " -> " + new String(mData) + ", reply:(needed=" + mIsReplyNeeded + ", timeout=" + mReplyTimeout + ", size=" + mReplySize + ")";
    }
}
