package com.draratra.wiz.communication.connectivity;

/**
 * A class that represents a broadcast network message
 */
public class BroadcastNetworkMessage extends NetworkMessage {
    /**
     * Adds no fields or behaviour; its type is its only difference.
     */
    public BroadcastNetworkMessage(String ip, int port, byte[] data, boolean isReplyNeeded, NetworkManager.ReplyCallback replyCallback) {
        super(ip, port, data, isReplyNeeded, replyCallback);
    }
}
