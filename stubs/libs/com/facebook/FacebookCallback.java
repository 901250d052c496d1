/*
 * Sign-in stand-in for the Facebook SDK's FacebookCallback (not served).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
