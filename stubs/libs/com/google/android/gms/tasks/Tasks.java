/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Tasks (not served): makes the
 * completed tasks that the stand-ins hand back.
 */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }
}
