package com.draratra.wiz.communication.connectivity;

/***
 * Communication modes supported by the app
 */
public enum CommunicationMode {
    UDP, WEB, NONE;

    /**
     * The string form is the exact constant name, for example "UDP".
     */
    @Override
    public String toString() {
        return name();
    }
}
