/*
 * Stand-in for the Helpshift SDK's InstallException (not served; the support host is Helpshift's).
 */
package com.helpshift.exceptions;

public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
