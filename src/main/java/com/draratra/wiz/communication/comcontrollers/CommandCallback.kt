/*
 * Reports a command's outcome as a nullable result, message or status code; "in T" lets a
 * broader-typed callback be passed.
 */
package com.draratra.wiz.communication.comcontrollers

import com.draratra.wiz.utils.Constants

interface CommandCallback <in T> {
    fun onSuccess(dto: T?)
    fun onFailure(msg: String?)
    fun onError(errorCode: Constants.WizStatusCode?)
}
