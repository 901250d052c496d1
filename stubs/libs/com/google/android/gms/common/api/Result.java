/*
 * Stand-in for Google Play services' Result (not served).
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
