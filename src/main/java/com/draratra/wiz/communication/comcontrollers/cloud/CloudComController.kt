/*
 * Sends light and group commands to the cloud through the LightRestAPI and GroupRestAPI clients,
 * and turns each REST callback into a CommandCallback call. Light commands first pass
 * shouldSendCommand. A light that is not known to be connected gets onFailure(null). When the
 * callback is the executeSync wrapper, that makes it try the next mode or report
 * ERROR_COM_NOT_WORKED. Every REST reply is mapped the same way: success gives onSuccess(null),
 * onFailure with an ErrorInDto gives ERROR_ON_FAILURE, and onError with an integer gives
 * ERROR_BAD_REQUEST, with the integer itself dropped.
 */
package com.draratra.wiz.communication.comcontrollers.cloud

import com.draratra.wiz.communication.comcontrollers.BaseComController
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.exceptions.NetworkException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotSupportedException
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.GroupRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.utils.Constants

abstract class CloudComController : BaseComController() {

    companion object {
        private const val TAG = "CloudComController"
    }

    /**
     * These protected vars default to the LightRestAPI and GroupRestAPI objects, and subclasses
     * can reassign them.
     */
    protected var mLightRestClient : LightRestAPI = LightRestAPI
    protected var mGroupRestClient : GroupRestAPI = GroupRestAPI

    /**
     * True only when the entity exists and isConnected is exactly true; a null entity, a null
     * isConnected or false all give false.
     */
    fun shouldSendCommand(entity: WizLightEntity?): Boolean {
        return !(entity == null || entity.isConnected == null || entity.isConnected == false)
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetState(
        entity: WizLightEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        if(shouldSendCommand(entity)) {
            // The entity id is sent as a string together with the MAC address, and the Boolean
            // result from REST is not passed on.
            mLightRestClient.asyncSetLightState(entity.id.toString(), entity.macAddress, dto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    commandCallback.onSuccess(null)
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_ON_FAILURE)
                }

                override fun onError(errorCode: Int) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
                }

            })
        } else {
            // Reported as onFailure rather than onError, so an executeSync wrapper falls back to
            // the next mode instead of ending with an error.
            commandCallback.onFailure(null)
        }
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingGroupCommand(
        entity: WizGroupEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        // There is no connectivity check here. A null id skips the request, and no callback method
        // is called.
        entity.id?.toInt()?.let { id ->
            mGroupRestClient.asyncPilotGroup(id, dto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    commandCallback.onSuccess(null)
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_ON_FAILURE)
                }

                override fun onError(errorCode: Int) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
                }

            })
        }
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingCommand(
        entity: WizLightEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        if(shouldSendCommand(entity)) {
            // Same flow as sendSetState, but the request goes through asyncPilotLight.
            mLightRestClient.asyncPilotLight(entity.id.toString(), entity.macAddress, dto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    commandCallback.onSuccess(null)
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_ON_FAILURE)
                }

                override fun onError(errorCode: Int) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
                }

            })
        } else {
            commandCallback.onFailure(null)
        }
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingJustUdpCommand(
        entity: WizLightEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {

    }

    @Throws(NotSupportedException::class)
    override fun sendGetSystemConfig(
        entity: WizLightEntity,
        commandCallback: CommandCallback<Any>
    ) {
        if(shouldSendCommand(entity)) {
            // Fetches the light, but the LightInDto is discarded: success is reported as
            // onSuccess(null), so callers learn only that the request succeeded.
            mLightRestClient.asyncExecuteGetLight(entity.id.toString(), entity.macAddress, object : BaseRestAPI.CallbackTaoAPI<LightInDto> {
                override fun onSuccess(result: LightInDto?) {
                    commandCallback.onSuccess(null)
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_ON_FAILURE)
                }

                override fun onError(errorCode: Int) {
                    commandCallback.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
                }

            })
        } else {
            commandCallback.onFailure(null)
        }
    }
}
