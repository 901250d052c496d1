/*
 * Sends light commands and light record changes to a remote REST service through LightRestAPI, as
 * the web implementation of LightComController. Each pilot method builds a fresh LightStateOutDto,
 * fills only the fields its command needs, and posts it with the light's id and MAC address
 * through asyncPilotLight. Adding to a home creates the light remotely, while group and room
 * changes rebuild a LightOutDto from the entity and send it through asyncUpdateLight. Every
 * request adapts its result the same way: success passes the resource on, any error code becomes
 * ERROR_BAD_REQUEST, and a failure forwards the error DTO's error field. A null caller callback
 * drops all results.
 */
package com.draratra.wiz.communication.legacycomcontrollers.light

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

/**
 * Keeps no per-call state, because each command builds its own DTO and anonymous callback object,
 * so calls on the shared companion instance do not carry data into one another.
 */
class LightWebController : LightComController() {
    /**
     * Holds the LightRestAPI object itself rather than creating a new client.
     */
    private val mLightRestClient: LightRestAPI = LightRestAPI

    override fun sendSetPowerStatus(enlightable: WizLightEntity, turnOn: Boolean, commandCallback: CommandCallback<Any?>?) {
        // Only status is assigned, and every other field keeps whatever default LightStateOutDto
        // gives it.
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.status = turnOn

        // The numeric entity id is turned into a string for the request, and the MAC address
        // travels with it so the service can match the light.
        mLightRestClient.asyncPilotLight(enlightable.id.toString(), enlightable.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            // The received errorCode is thrown away, so any code the API reports, for example 404
            // or 500, reaches the caller as ERROR_BAD_REQUEST.
            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            // A null errorInDto makes this call onFailure(null) instead of skipping the callback.
            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * All five channel values are set together in one request and passed on as given, with no
     * range check or clamping here.
     */
    override fun sendSetColor(enlightable: WizLightEntity, r: Int, g: Int, b: Int, cw: Int, ww: Int, commandCallback: CommandCallback<Any?>?) {
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.r = r
        lightStateOutDto.g = g
        lightStateOutDto.b = b
        lightStateOutDto.cw = cw
        lightStateOutDto.ww = ww

        mLightRestClient.asyncPilotLight(enlightable.id.toString(), enlightable.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * The brightness is stored unchanged in the dimming field, and no scaling or bounds are
     * applied in this controller.
     */
    override fun sendSetDimming(enlightable: WizLightEntity, brightness: Int, commandCallback: CommandCallback<Any?>?) {
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.dimming = brightness

        mLightRestClient.asyncPilotLight(enlightable.id.toString(), enlightable.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * The id parameter is a scene id, not a light id, and goes into sceneId; the light itself is
     * still addressed by enlightable.
     */
    override fun sendSetScene(enlightable: WizLightEntity, id: Int, commandCallback: CommandCallback<Any?>?) {
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.sceneId = id

        mLightRestClient.asyncPilotLight(enlightable.id.toString(), enlightable.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * The play flag is sent as playingStatus, so true asks to play the scene and false asks to
     * pause it.
     */
    override fun sendSetPlayPauseScene(enlightable: WizLightEntity, play: Boolean, commandCallback: CommandCallback<Any?>?) {
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.playingStatus = play

        mLightRestClient.asyncPilotLight(enlightable.id.toString(), enlightable.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * Fills all ten state fields in a single request, taking the scene's id from the
     * WizSceneEntity, so the caller must supply every value, even those it does not mean to
     * change.
     */
    override fun sendSetStateAll(wizLightEntity: WizLightEntity, r: Int, g: Int, b: Int, cw: Int, ww: Int, scene: WizSceneEntity, dimming: Int, speed: Int, temperature: Int, status: Boolean, commandCallback: CommandCallback<Any?>?) {
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.r = r
        lightStateOutDto.g = g
        lightStateOutDto.b = b
        lightStateOutDto.cw = cw
        lightStateOutDto.ww = ww
        lightStateOutDto.sceneId = scene.id
        lightStateOutDto.dimming = dimming
        lightStateOutDto.speed = speed
        lightStateOutDto.temperature = temperature
        lightStateOutDto.status = status

        mLightRestClient.asyncPilotLight(wizLightEntity.id.toString(), wizLightEntity.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * Only speed is set, so this request carries no scene id alongside it.
     */
    override fun sendSetSpeedScene(enlightable: WizLightEntity, speed: Int, commandCallback: CommandCallback<Any?>?) {
        val lightStateOutDto = LightStateOutDto()
        lightStateOutDto.speed = speed

        mLightRestClient.asyncPilotLight(enlightable.id.toString(), enlightable.macAddress, lightStateOutDto, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(resource: Boolean?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * Creates the light record remotely, and only after creation succeeds may the home id be
     * pushed to the new light.
     */
    override fun sendAddToHome(lightOutDto: LightOutDto, isSendHomeId: Boolean, commandCallback: CommandCallback<Any?>?) {
        mLightRestClient.asyncCreateLight(lightOutDto, object : BaseRestAPI.CallbackTaoAPI<WizLightEntity> {
            override fun onSuccess(resource: WizLightEntity?) {
                logD(DebugTopics.Pairing, "Create light in cloud succeeded. About to send Home ID and isSendHomeId is $isSendHomeId. Is LightEntity null here? ${resource == null}")

                // When the service returns a null entity, the safe call skips sendSetHomeId even
                // if isSendHomeId is true, yet onSuccess(null) below still runs.
                if (isSendHomeId) {
                    // The caller's commandCallback is also handed to sendSetHomeId, and the next
                    // line reports success without waiting on the home-id step.
                    resource?.sendSetHomeId(HomeManager.currentHomeId, NetworkConstants.UDP.ENV!!, HomeManager.getCurrentHomeRegion(), commandCallback)
                }

                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * The callback type uses in, so a broader callback such as CommandCallback<Any?> is accepted
     * as well as one typed exactly for UpdateInDto<LightInDto>.
     */
    fun sendAddToGroup(wizLightEntity: WizLightEntity, groupId: Int, commandCallback: CommandCallback<in UpdateInDto<LightInDto>>?) {
        // Starts from a DTO built from the entity's current data, so only group_id and mac_address
        // below differ from what the entity already holds.
        val lightOutDto = LightFactory.createLightOutDto(wizLightEntity)
        lightOutDto.group_id = groupId
        lightOutDto.mac_address = wizLightEntity.macAddress

        // Sends an update rather than a create, so the light must already exist remotely under
        // this id and MAC address.
        mLightRestClient.asyncUpdateLight(wizLightEntity.id.toString(), wizLightEntity.macAddress, lightOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
            override fun onSuccess(resource: UpdateInDto<LightInDto>?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    /**
     * The homeId argument is not read; only roomId and the group reset go into the update.
     */
    override fun sendAddToRoom(enlightable: WizLightEntity, homeId: Int, roomId: Int, commandCallback: CommandCallback<in UpdateInDto<LightInDto>>?) {
        val lightOutDto = LightFactory.createLightOutDto(enlightable)
        lightOutDto.room_id = roomId
        // Every room assignment also writes group_id as NO_GROUP_ID (0), so a light that was in
        // group 7 is sent with group 0 once it is added to a room.
        lightOutDto.group_id = NO_GROUP_ID

        mLightRestClient.asyncUpdateLight(enlightable.id.toString(), enlightable.macAddress, lightOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
            override fun onSuccess(resource: UpdateInDto<LightInDto>?) {
                commandCallback?.onSuccess(resource)
            }

            override fun onError(errorCode: Int) {
                commandCallback?.onError(Constants.WizStatusCode.ERROR_BAD_REQUEST)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                commandCallback?.onFailure(errorInDto?.error)
            }
        })
    }

    companion object {
        /**
         * Created once when the companion object is first accessed, and shared by every caller
         * that uses instance.
         */
        val instance = LightWebController()
        /**
         * Zero is the value this controller writes to group_id when it sets a room, meaning no
         * group.
         */
        private const val NO_GROUP_ID = 0
    }
}
