/*
 * Routes each light command to the inherited executeAsync of BaseActionControllerImpl, with one
 * override per action of the PilotLight, SetState and ConfigLight contracts. Each override picks a
 * set of communication modes, from either getComModesUdpWeb or getComModesUdp, and passes it with
 * the caller's callback to executeAsync. It also passes a lambda that calls the same-named method
 * on whichever comController executeAsync hands it. The lambda forwards every argument unchanged,
 * and the object declares no fields of its own.
 */
package com.draratra.wiz.communication.comcontrollers.actions

import com.draratra.wiz.communication.comcontrollers.ComControllerActions
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment

/**
 * As an object there is a single shared instance. Of its 28 overrides, six use getComModesUdp: the
 * just-UDP piloting, UDP discovery, UDP home id, set and get sensor, and BLE calls. The other 22
 * use getComModesUdpWeb.
 */
object LightActionControllerImpl : BaseActionControllerImpl(), ComControllerActions.PilotLight, ComControllerActions.SetState, ComControllerActions.ConfigLight {
    override fun sendSetState(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        // The comController and callback both come from executeAsync, and the controller reports
        // to that callback rather than to commandCallback. Any result therefore reaches the caller
        // only by way of executeAsync.
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetState(entity, dto, callback)
        }
    }

    /**
     * Uses the same mode set and forwarding as sendSetState, and differs only in the controller
     * method it calls. Changing the mode set here affects piloting alone.
     */
    override fun sendPilotingCommand(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendPilotingCommand(entity, dto, callback)
        }
    }

    /**
     * Limited to getComModesUdp. Switching it to getComModesUdpWeb would give it the same routing
     * as sendPilotingCommand.
     */
    override fun sendPilotingJustUdpCommand(entity: WizLightEntity, dto: LightStateOutDto, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdp(), commandCallback) { comController, callback ->
            comController.sendPilotingJustUdpCommand(entity, dto, callback)
        }
    }

    /**
     * This overload takes no entity, so the registration is not tied to one light. A null homeId
     * is passed through as is, with no check in this object.
     */
    override fun sendRegistration(register: Boolean, phoneMacAddress: String, phoneIpAddress: String, homeId: Int?, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendRegistration(register, phoneMacAddress, phoneIpAddress, homeId, callback)
        }
    }

    /**
     * This overload is bound to an entity and differs from the first overload only by that leading
     * parameter. Both use the same mode set.
     */
    override fun sendRegistration(entity: WizLightEntity, register: Boolean, phoneMacAddress: String, phoneIpAddress: String, homeId: Int?, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendRegistration(entity, register, phoneMacAddress, phoneIpAddress, homeId, callback)
        }
    }

    /**
     * Takes no entity and only the phone's MAC and IP, and runs with getComModesUdp like the other
     * UDP-named calls.
     */
    override fun sendDiscoverLampUDP(phoneMacAddress: String, phoneIpAddress: String, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdp(), commandCallback) { comController, callback ->
            comController.sendDiscoverLampUDP(phoneMacAddress, phoneIpAddress, callback)
        }
    }

    /**
     * The callback is typed CommandCallback<Any> rather than CommandCallback<*> as most others
     * are, because the override must match that signature.
     */
    override fun sendGetSystemConfig(entity: WizLightEntity, commandCallback: CommandCallback<Any>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendGetSystemConfig(entity, callback)
        }
    }

    /**
     * Runs UDP-only. The environment and region are handed to the controller untouched.
     */
    override fun sendSetHomeIdUdp(entity: WizLightEntity, homeId: Int, environment: Environment, region: Region, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdp(), commandCallback) { comController, callback ->
            comController.sendSetHomeIdUdp(entity, homeId, environment, region, callback)
        }
    }

    override fun sendSetGroupId(entity: WizLightEntity, groupId: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetGroupId(entity, groupId, callback)
        }
    }

    override fun sendSetHomeLock(entity: WizLightEntity, lock: Boolean, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetHomeLock(entity, lock, callback)
        }
    }

    override fun sendSetPairingLock(entity: WizLightEntity, lock: Boolean, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetPairingLock(entity, lock, callback)
        }
    }

    override fun sendSetUpdateOta(entity: WizLightEntity, updateOta: Boolean, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetUpdateOta(entity, updateOta, callback)
        }
    }

    /**
     * dimmingFactor is forwarded with no range check in this object.
     */
    override fun sendSetDimmingCorrectionFactor(entity: WizLightEntity, dimmingFactor: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetDimmingCorrectionFactor(entity, dimmingFactor, callback)
        }
    }

    /**
     * favIndex and sceneId are both Int and are passed in that order. A call with them swapped,
     * for example (entity, 7, 2) meant as (entity, 2, 7), would still compile.
     */
    override fun sendSetFavoriteScene(entity: WizLightEntity, favIndex: Int, sceneId: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetFavoriteScene(entity, favIndex, sceneId, callback)
        }
    }

    /**
     * fadeIn comes before fadeOut, and both are Int, so the compiler cannot catch a reversed pair.
     */
    override fun sendSetFade(entity: WizLightEntity, fadeIn: Int, fadeOut: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetFade(entity, fadeIn, fadeOut, callback)
        }
    }

    override fun sendSetApplyFadeOnNightScene(entity: WizLightEntity, apply: Boolean, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetApplyFadeOnNightScene(entity, apply, callback)
        }
    }

    override fun sendSetUpdateSceneTimestamp(entity: WizLightEntity, apply: Boolean, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetUpdateSceneTimestamp(entity, apply, callback)
        }
    }

    override fun sendGetStartupConfig(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendGetStartupConfig(entity, callback)
        }
    }

    /**
     * jsonString is forwarded as raw text. Nothing here parses or validates it.
     */
    override fun sendSetStartupConfig(entity: WizLightEntity, jsonString: String, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetStartupConfig(entity,jsonString, callback)
        }
    }

    /**
     * days is passed on as the same BooleanArray reference without a copy, and the call runs
     * through executeAsync. hours, minutes and seconds are all Int and must stay in this order.
     */
    override fun sendAddAlarm(entity: WizLightEntity, alarmId: Int, days: BooleanArray, hours: Int, minutes: Int, seconds: Int, sceneId: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendAddAlarm(entity, alarmId, days,hours, minutes, seconds, sceneId, callback)
        }
    }

    override fun sendDeleteAlarm(entity: WizLightEntity, alarmId: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendDeleteAlarm(entity,alarmId, callback)
        }
    }

    /**
     * Takes only the entity, and like the status and scan calls below it uses getComModesUdpWeb.
     */
    override fun sendSyncForce(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSyncForce(entity, callback)
        }
    }

    override fun sendGetStatus(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendGetStatus(entity, callback)
        }
    }

    /**
     * delta precedes duration. Both are Int, so their order is not checked by type.
     */
    override fun sendSetPulse(entity: WizLightEntity, delta: Int, duration: Int, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendSetPulse(entity, delta, duration, callback)
        }
    }

    override fun sendScan(entity: WizLightEntity, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdpWeb(), commandCallback) { comController, callback ->
            comController.sendScan(entity, callback)
        }
    }

    /**
     * env may be null and is passed along as is. This call runs with getComModesUdp only.
     */
    override fun sendSetSensor(entity: WizLightEntity, env: Environment?, dto: SetSensorOutDto, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdp(), commandCallback) { comController, callback ->
            comController.sendSetSensor(entity, env, dto, callback)
        }
    }

    /**
     * The callback is declared CommandCallback<in String>, so it accepts a callback for String or
     * any supertype of String.
     */
    override fun sendGetSensor(entity: WizLightEntity, commandCallback: CommandCallback<in String>) {
        super.executeAsync(getComModesUdp(), commandCallback) { comController, callback ->
            comController.sendGetSensor(entity, callback)
        }
    }

    /**
     * Mirrors sendSetSensor: it takes a nullable env and a DTO and runs UDP-only.
     */
    override fun sendSetBle(entity: WizLightEntity, env: Environment?, dto: SetBleOutDto, commandCallback: CommandCallback<*>) {
        super.executeAsync(getComModesUdp(), commandCallback) { comController, callback ->
            comController.sendSetBle(entity, env, dto, callback)
        }
    }
}
