/*
 * Declares the full command set a light controller offers, from power, colour, dimming and scenes
 * to home, room and group membership and device settings. Every command takes a nullable callback
 * through which it reports its outcome, so a caller can pass null to ignore the outcome.
 */
package com.draratra.wiz.communication.legacycomcontrollers.light

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.interfaces.Pilotable

/**
 * T is the controlled device type and must implement Pilotable; implementations fix it, as the
 * light controller does with WizLightEntity.
 */
interface ILightComController<T : Pilotable> {

    fun sendGetStatus(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun sendSetPowerStatus(enlightable: T, turnOn: Boolean, commandCallback: CommandCallback<Any?>?)

    fun sendSetColor(
        enlightable: T,
        r: Int,
        g: Int,
        b: Int,
        cw: Int,
        ww: Int,
        commandCallback: CommandCallback<Any?>?
    )

    fun sendSetDimming(enlightable: T, brightness: Int, commandCallback: CommandCallback<Any?>?)

    /**
     * Unlike most commands, this one and sendSetStateAll take a WizLightEntity rather than T, so
     * they do not follow the type parameter.
     */
    fun sendSetSaturation(enlightable: WizLightEntity, saturation: Int, commandCallback: CommandCallback<Any?>?)

    fun sendSetStateAll(wizLightEntity: WizLightEntity, r: Int, g: Int, b: Int, cw: Int, ww: Int, scene: WizSceneEntity,
                        dimming: Int, speed: Int, temperature: Int, status: Boolean, commandCallback: CommandCallback<Any?>?)

    fun sendSetScene(enlightable: T, id: Int, commandCallback: CommandCallback<Any?>?)

    fun sendSetPlayPauseScene(enlightable: T, play: Boolean, commandCallback: CommandCallback<Any?>?)

    fun sendSetSpeedScene(enlightable: T, speed: Int, commandCallback: CommandCallback<Any?>?)

    /**
     * Works from a LightOutDto instead of a device, with isSendHomeId passed along as a flag.
     */
    fun sendAddToHome(lightOutDto: LightOutDto, isSendHomeId: Boolean, commandCallback: CommandCallback<Any?>?)

    /**
     * The only command whose callback is typed by its result: the in projection accepts any
     * callback able to consume an UpdateInDto of LightInDto.
     */
    fun sendAddToRoom(enlightable: T, homeGuid: Int, roomId: Int, commandCallback: CommandCallback<in UpdateInDto<LightInDto>>?)

    fun sendAddToGroup(enlightable: T, homeGuid: Int, groupId: Int, commandCallback: CommandCallback<Any?>?)

    fun sendAddToGroupAndRoom(
        enlightable: T, homeGuid: Int, roomId: Int, groupId: Int,
        callback: CommandCallback<Any?>?
    )

    fun sendGetConfigSystem(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun addToHome(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun addToRoom(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun addToGroup(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun setStartupMode(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun setFadeIn(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun setFadeOut(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun enableNightDimming(enlightable: T, commandCallback: CommandCallback<Any?>?)

    fun updateScene(enlightable: T, commandCallback: CommandCallback<Any?>?)


    fun setFavoriteScenes(enlightable: T, favId: Int, sceneId: Int, commandCallback: CommandCallback<Any?>?)

}
