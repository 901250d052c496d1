/*
 * Sign-in stand-in for the Facebook SDK (not served; the sign-in host is Facebook's). Logins need
 * fullyInitialize() to have been called, as with the SDK.
 */
package com.facebook;

public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
