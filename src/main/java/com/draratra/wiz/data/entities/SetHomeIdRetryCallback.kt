/*
 * Decides what follows one UDP home-id attempt. A success is only logged. An error schedules
 * another attempt one second later through sendSetHomeIdDelayed. A failure goes to the caller's
 * callback with no retry.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

class SetHomeIdRetryCallback(private val retryCount: Int, private val entity: WizLightEntity,
                             private val homeId: Int, private val environment: Environment, private val region: Region,
                             private val commandCallback: CommandCallback<Any>): CommandCallback<Any>{

    override fun onSuccess(`object`: Any?) {
        logD(DebugTopics.Pairing, "sendSetHomeID succeeded!")
    }

    override fun onError(errorCode: Constants.WizStatusCode?) {
        logD(DebugTopics.Pairing, "sendSetHomeID failed and is going to retry. ErrorCode: $errorCode, RetryCount: $retryCount")

        // Retry after a 1 s delay, at most 30 times
        if(retryCount < 30){
            // retryCount starts at 0. The attempt carrying 29 fails and schedules 30, and the
            // attempt carrying 30 stops here, so a light gets at most 31 sends.
            entity.sendSetHomeIdDelayed(homeId, environment, region, commandCallback, 1000L, retryCount + 1)
        }else{
            logD(DebugTopics.Pairing, "sendSetHomeID failed and reached maximum retry counts.....")
        }
    }

    override fun onFailure(error: String?) {
        commandCallback.onFailure(error)
    }
}
