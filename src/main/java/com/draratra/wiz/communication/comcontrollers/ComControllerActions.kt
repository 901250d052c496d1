/*
 * Declares every command a light controller can send, split into nested interfaces by concern:
 * piloting one light, setting its state, piloting a group, configuring a light and configuring a
 * group. Each command takes a CommandCallback that receives the outcome. Its @Throws list tells
 * Java callers which of NotSupportedException, NotAuthorizedException and NetworkException it may
 * raise. The outer interface has no members and only groups the others, so classes implement the
 * nested interfaces individually, as BaseComController does with all five.
 */
package com.draratra.wiz.communication.comcontrollers

import com.draratra.wiz.communication.comcontrollers.exceptions.NetworkException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotAuthorizedException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotSupportedException
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment

/**
 * Has no members of its own; the nested interfaces are referred to through this prefix, as in
 * ComControllerActions.PilotLight.
 */
interface ComControllerActions {
    /**
     * Commands aimed at one WizLightEntity. BaseComController gives all of them a throwing default
     * except sendPilotingJustUdpCommand, which each concrete controller must supply.
     */
    interface PilotLight {
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendScan(entity: WizLightEntity, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetPulse(entity: WizLightEntity, delta: Int, duration: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendGetStatus(entity: WizLightEntity, commandCallback: CommandCallback<*>)
        /**
         * sendPilotingCommand and sendPilotingJustUdpCommand take identical arguments and differ
         * only in what an implementation does with them, so a controller can support one and
         * refuse the other by throwing NotSupportedException.
         */
        @Throws(NotSupportedException::class, NetworkException::class)
        fun sendPilotingCommand(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NetworkException::class)
        fun sendPilotingJustUdpCommand(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>)
    }
    /**
     * Being separate from PilotLight, it can be implemented without taking on the piloting
     * commands.
     */
    interface SetState {
        @Throws(NotSupportedException::class, NetworkException::class)
        fun sendSetState(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>)
    }
    /**
     * The only command declared here that targets a WizGroupEntity rather than a single light.
     */
    interface PilotGroup {
        @Throws(NotSupportedException::class, NetworkException::class)
        fun sendPilotingGroupCommand(entity: WizGroupEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>)
    }
    /**
     * Setup and configuration commands for lights. Every one declares NotAuthorizedException
     * except the entity-less sendRegistration and sendDiscoverLampUDP, which declare only
     * NotSupportedException and NetworkException.
     */
    interface ConfigLight {
        /**
         * This overload and sendDiscoverLampUDP take no entity, only the phone's MAC and IP
         * addresses, so they can be sent without a WizLightEntity.
         */
        @Throws(NotSupportedException::class, NetworkException::class)
        fun sendRegistration(register: Boolean, phoneMacAddress: String, phoneIpAddress: String, homeId: Int?, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendRegistration(entity: WizLightEntity, register: Boolean, phoneMacAddress: String, phoneIpAddress: String, homeId: Int?, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NetworkException::class)
        fun sendDiscoverLampUDP(phoneMacAddress: String, phoneIpAddress: String, commandCallback: CommandCallback<*>)
        /**
         * The only command here whose callback is CommandCallback<Any>. With the contravariant
         * callback type, the caller must pass one that accepts Any, such as CommandCallback<Any>
         * or CommandCallback<Any?>, not CommandCallback<String>.
         */
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendGetSystemConfig(entity: WizLightEntity, commandCallback: CommandCallback<Any>)
        /**
         * environment is non-null here, whereas sendSetSensor and sendSetBle accept a null
         * Environment.
         */
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetHomeIdUdp(entity: WizLightEntity, homeId: Int, environment: Environment, region: Region, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetGroupId(entity: WizLightEntity, groupId: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetHomeLock(entity: WizLightEntity, lock: Boolean, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetPairingLock(entity: WizLightEntity, lock: Boolean, callback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetUpdateOta(entity: WizLightEntity, updateOta: Boolean, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetDimmingCorrectionFactor(entity: WizLightEntity, dimmingFactor: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetFavoriteScene(entity: WizLightEntity, favIndex: Int, sceneId: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetFade(entity: WizLightEntity, fadeIn: Int, fadeOut: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetApplyFadeOnNightScene(entity: WizLightEntity, apply: Boolean, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetUpdateSceneTimestamp(entity: WizLightEntity, apply: Boolean, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendGetStartupConfig(entity: WizLightEntity, commandCallback: CommandCallback<*>)
        /**
         * The startup configuration is passed as a raw JSON string; nothing in this signature
         * parses or validates it.
         */
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetStartupConfig(entity: WizLightEntity, jsonString: String, commandCallback: CommandCallback<*>)
        /**
         * The signature fixes no length for days, and hours, minutes and seconds are separate
         * unchecked Ints. The same alarmId parameter appears in sendDeleteAlarm.
         */
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendAddAlarm(entity: WizLightEntity, alarmId: Int, days: BooleanArray, hours: Int, minutes: Int, seconds: Int, sceneId: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendDeleteAlarm(entity: WizLightEntity, alarmId: Int, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSyncForce(entity: WizLightEntity, commandCallback: CommandCallback<*>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetSensor(entity: WizLightEntity, env: Environment?, dto: SetSensorOutDto, commandCallback: CommandCallback<*>)
        /**
         * Typed for String results, so on success an implementation hands onSuccess a String?.
         */
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendGetSensor(entity: WizLightEntity, commandCallback: CommandCallback<String>)
        @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
        fun sendSetBle(entity: WizLightEntity, env: Environment?, dto: SetBleOutDto, commandCallback: CommandCallback<*>)
    }
    /**
     * Declares no commands; BaseComController implements it with nothing to add.
     */
    interface ConfigGroup
}
