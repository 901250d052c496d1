/*
 * Provides a base light controller in which every command at once reports ERROR_NOT_IMPLEMENTED
 * through onError, and a companion accessor that picks a concrete controller from the current
 * connectivity. Subclasses override the commands they support; any command left alone keeps
 * failing at once with that code. With a null callback a command does nothing at all and throws
 * nothing.
 */
package com.draratra.wiz.communication.legacycomcontrollers.light

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.connectivity.CommunicationMode
import com.draratra.wiz.communication.connectivity.ConnectivityTracker
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.utils.Constants

/**
 * Declared open so that subclasses can replace single commands; the object returned by the
 * companion accessor must be of this type.
 */
open class LightComController : ILightComController<WizLightEntity> {
    /**
     * Like every method below, sends nothing and answers on the calling thread with the
     * not-implemented status; onSuccess and onFailure are never called here.
     */
    override fun sendSetPowerStatus(
        enlightable: WizLightEntity,
        turnOn: Boolean,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendSetColor(
        enlightable: WizLightEntity,
        r: Int,
        g: Int,
        b: Int,
        cw: Int,
        ww: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendSetDimming(
        enlightable: WizLightEntity,
        brightness: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendSetSaturation(
        enlightable: WizLightEntity,
        saturation: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * Takes the full light state in one call but, like the other stubs, ignores every argument,
     * scene included.
     */
    override fun sendSetStateAll(
        wizLightEntity: WizLightEntity,
        r: Int,
        g: Int,
        b: Int,
        cw: Int,
        ww: Int,
        scene: WizSceneEntity,
        dimming: Int,
        speed: Int,
        temperature: Int,
        status: Boolean,
        commandCallback: CommandCallback<Any?>?
    )

    {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendSetScene(
        enlightable: WizLightEntity,
        id: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendSetPlayPauseScene(
        enlightable: WizLightEntity,
        play: Boolean,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendSetSpeedScene(
        enlightable: WizLightEntity,
        speed: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendAddToHome(
        lightOutDto: LightOutDto,
        isSendHomeId: Boolean,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * The parameter is named homeId here but homeGuid in the interface; Kotlin warns on such
     * renames, and named arguments must use whichever name belongs to the receiver's static type.
     */
    override fun sendAddToRoom(
        enlightable: WizLightEntity,
        homeId: Int,
        roomId: Int,
        commandCallback: CommandCallback<in UpdateInDto<LightInDto>>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendAddToGroup(
        enlightable: WizLightEntity,
        homeGuid: Int,
        groupId: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * The callback parameter is named callback rather than commandCallback, matching the interface
     * declaration.
     */
    override fun sendAddToGroupAndRoom(
        enlightable: WizLightEntity,
        homeGuid: Int,
        roomId: Int,
        groupId: Int,
        callback: CommandCallback<Any?>?
    ) {
        callback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun sendGetConfigSystem(
        enlightable: WizLightEntity,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * addToHome, addToRoom and addToGroup take no target identifiers, unlike their send-prefixed
     * counterparts, yet fail in the same way.
     */
    override fun addToHome(enlightable: WizLightEntity, commandCallback: CommandCallback<Any?>?) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun addToRoom(enlightable: WizLightEntity, commandCallback: CommandCallback<Any?>?) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun addToGroup(enlightable: WizLightEntity, commandCallback: CommandCallback<Any?>?) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun setStartupMode(
        enlightable: WizLightEntity,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun setFadeIn(enlightable: WizLightEntity, commandCallback: CommandCallback<Any?>?) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun setFadeOut(enlightable: WizLightEntity, commandCallback: CommandCallback<Any?>?) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun enableNightDimming(
        enlightable: WizLightEntity,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    override fun updateScene(enlightable: WizLightEntity, commandCallback: CommandCallback<Any?>?) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * favId and sceneId are accepted but unused here, as the arguments are in every other stub.
     */
    override fun setFavoriteScenes(
        enlightable: WizLightEntity,
        favId: Int,
        sceneId: Int,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * Even a status query fails here, so a caller holding this base class directly can read no
     * state from a light.
     */
    override fun sendGetStatus(
        enlightable: WizLightEntity,
        commandCallback: CommandCallback<Any?>?
    ) {
        commandCallback?.onError(Constants.WizStatusCode.ERROR_NOT_IMPLEMENTED)
    }

    /**
     * Holds no stored instance; the getter is evaluated on every access.
     */
    companion object {
        // Only the web controller exists here; any other mode yields null
        val instance: LightComController?
            get() = when (if (ConnectivityTracker.isConnectedToWiFi) CommunicationMode.UDP else CommunicationMode.WEB) {
                CommunicationMode.WEB -> LightWebController.instance
                else -> null
            }
    }
}
