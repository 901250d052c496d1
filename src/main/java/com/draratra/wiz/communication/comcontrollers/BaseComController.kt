/*
 * Supplies a default for every command of the pilot, set-state, group and light-configuration
 * interfaces, and each default throws NotSupportedException. A concrete controller therefore
 * overrides only the commands it can carry and inherits a refusal for the rest. Each default
 * throws before touching its callback, so no onSuccess, onFailure or onError ever fires for an
 * unsupported command; callers must catch the exception instead of waiting for a reply. The only
 * working member is sendSync, which hands a message to the shared UDPManager instance.
 * sendPilotingJustUdpCommand gets no default, so every concrete subclass has to implement it.
 */
package com.draratra.wiz.communication.comcontrollers

import com.draratra.wiz.communication.comcontrollers.exceptions.NetworkException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotAuthorizedException
import com.draratra.wiz.communication.comcontrollers.exceptions.NotSupportedException
import com.draratra.wiz.communication.connectivity.NetworkMessage
import com.draratra.wiz.communication.connectivity.udp.UDPManager
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment

/**
 * ConfigGroup declares no members, so implementing it adds nothing to override; it only makes
 * these controllers usable wherever that type is expected.
 */
abstract class BaseComController : ComControllerActions.ConfigGroup, ComControllerActions.ConfigLight,
    ComControllerActions.PilotGroup, ComControllerActions.SetState, ComControllerActions.PilotLight {

    /**
     * Passes the message straight to the UDPManager singleton's enqueueSync and does nothing else,
     * so any NetworkException comes from that call and reaches the caller unchanged; being open,
     * subclasses can replace it.
     */
    @Throws(NetworkException::class)
    protected open fun sendSync(networkMessage: NetworkMessage) {
        UDPManager.getInstance().enqueueSync(networkMessage)
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetState(
        entity: WizLightEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingCommand(
        entity: WizLightEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendPilotingGroupCommand(
        entity: WizGroupEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        throw NotSupportedException()
    }

    /**
     * Two sendRegistration overloads exist: this one takes no light entity, while the next one
     * targets a given WizLightEntity. A subclass may override either without the other, and both
     * accept a null homeId.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendRegistration(
        register: Boolean,
        phoneMacAddress: String,
        phoneIpAddress: String,
        homeId: Int?,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendRegistration(
        entity: WizLightEntity,
        register: Boolean,
        phoneMacAddress: String,
        phoneIpAddress: String,
        homeId: Int?,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendDiscoverLampUDP(
        phoneMacAddress: String,
        phoneIpAddress: String,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    /**
     * Unlike its neighbours this takes CommandCallback<Any>, so an override must keep that exact
     * type. Because CommandCallback is contravariant, only a callback typed for Any or Any? can be
     * passed, not for example a CommandCallback<String>.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendGetSystemConfig(
        entity: WizLightEntity,
        commandCallback: CommandCallback<Any>,
    ) {
        throw NotSupportedException()
    }

    /**
     * This default never raises the NotAuthorizedException named here; the annotation only widens
     * what Java callers must handle.
     */
    @Throws(NotSupportedException::class, NotAuthorizedException::class, NetworkException::class)
    override fun sendSetHomeIdUdp(
        entity: WizLightEntity,
        homeId: Int,
        environment: Environment,
        region: Region,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    /**
     * These configuration defaults declare only NotSupportedException, although the interface
     * declares more. Java callers typed against this class see the shorter list, while callers
     * typed against the interface see the longer one.
     */
    @Throws(NotSupportedException::class)
    override fun sendSetGroupId(
        entity: WizLightEntity,
        groupId: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetHomeLock(
        entity: WizLightEntity,
        lock: Boolean,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NotAuthorizedException::class)
    override fun sendSetPairingLock(
        entity: WizLightEntity,
        lock: Boolean,
        callback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetUpdateOta(
        entity: WizLightEntity,
        updateOta: Boolean,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetDimmingCorrectionFactor(
        entity: WizLightEntity,
        dimmingFactor: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetFavoriteScene(
        entity: WizLightEntity,
        favIndex: Int,
        sceneId: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetFade(
        entity: WizLightEntity,
        fadeIn: Int,
        fadeOut: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetApplyFadeOnNightScene(
        entity: WizLightEntity,
        apply: Boolean,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetUpdateSceneTimestamp(
        entity: WizLightEntity,
        apply: Boolean,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendGetStartupConfig(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendSetStartupConfig(entity: WizLightEntity, jsonString: String, commandCallback: CommandCallback<*>) {
        throw NotSupportedException()
    }

    /**
     * Nothing here checks the length of days or the ranges of hours, minutes and seconds, so the
     * default throws whatever values it is given.
     */
    @Throws(NotSupportedException::class)
    override fun sendAddAlarm(
        entity: WizLightEntity,
        alarmId: Int,
        days: BooleanArray,
        hours: Int,
        minutes: Int,
        seconds: Int,
        sceneId: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendDeleteAlarm(
        entity: WizLightEntity,
        alarmId: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSyncForce(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class)
    override fun sendGetStatus(
        entity: WizLightEntity,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetPulse(
        entity: WizLightEntity,
        delta: Int,
        duration: Int,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendScan(
        entity: WizLightEntity,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    /**
     * env is nullable here and in sendSetBle, unlike in sendSetHomeIdUdp, so overrides of these
     * two must cope with a missing Environment.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetSensor(
        entity: WizLightEntity,
        env: Environment?,
        dto: SetSensorOutDto,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }

    /**
     * The callback is typed for String results. Since CommandCallback is contravariant, a
     * CommandCallback<String> or a CommandCallback<Any> can be passed, but not one typed for an
     * unrelated type such as Int.
     */
    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendGetSensor(
        entity: WizLightEntity,
        commandCallback: CommandCallback<String>
    ) {
        throw NotSupportedException()
    }

    @Throws(NotSupportedException::class, NetworkException::class)
    override fun sendSetBle(
        entity: WizLightEntity,
        env: Environment?,
        dto: SetBleOutDto,
        commandCallback: CommandCallback<*>,
    ) {
        throw NotSupportedException()
    }
}
