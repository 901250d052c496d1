/*
 * Sign-in stand-in for the Facebook SDK's CallbackManager (not served): hands activity results of a
 * Facebook login to the callback that LoginManager.registerCallback registered with it.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Called back for a request code registered with the manager. */
    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Lets the SDK register its handlers with a manager. */
    void registerCallback(int requestCode, Callback callback);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            Map<Integer, Callback> callbacks = new HashMap<>();
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Callback callback;
                    synchronized (callbacks) {
                        callback = callbacks.get(requestCode);
                    }
                    return callback != null && callback.onActivityResult(resultCode, data);
                }

                @Override
                public void registerCallback(int requestCode, Callback callback) {
                    synchronized (callbacks) {
                        callbacks.put(requestCode, callback);
                    }
                }
            };
        }
    }
}
