/*
 * Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult (not served).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
