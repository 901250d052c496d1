/*
 * Sign-in stand-in for the Facebook SDK's FacebookException (not served).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
