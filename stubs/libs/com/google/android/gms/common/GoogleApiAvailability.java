/*
 * Stand-in for Google Play services' GoogleApiAvailability (not served). The stand-ins of the Play
 * services APIs are always there, so it reports them available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
