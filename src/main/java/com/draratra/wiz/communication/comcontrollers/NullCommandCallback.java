package com.draratra.wiz.communication.comcontrollers;

import com.draratra.wiz.utils.Constants;

/**
 * This class is used as a null callback that can be placed instead of parameters that are null
 */

public class NullCommandCallback<T> implements CommandCallback<T> {
    /**
     * All three callbacks do nothing, so any result passed in is dropped.
     */
    @Override
    public void onFailure(String status) {

    }

    @Override
    public void onError(Constants.WizStatusCode status) {

    }

    @Override
    public void onSuccess(T response) {

    }
}
