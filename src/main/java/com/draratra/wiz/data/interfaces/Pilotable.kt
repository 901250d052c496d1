/*
 * Declares the commands a controllable device accepts: one send method per light, colour, scene or
 * fan setting, each with an optional result callback. Two bulk setters take the whole light state
 * at once with every field nullable, and one of them is for preview.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment

interface Pilotable : Displayable {

	fun sendSetPowerStatus(powerStatus: Boolean, callback: CommandCallback<*>?)

	fun sendSetDimming(dimming: Int, callback: CommandCallback<*>?)

	fun sendSetScene(scene: ISceneEntity, callback: CommandCallback<*>?)

	fun sendSetSceneSpeed(speed: Int, callback: CommandCallback<*>?)

	fun sendSetRatio(ratio: Int, callback: CommandCallback<*>?)

	fun sendSetPlayPauseScene(playPause: Boolean, callback: CommandCallback<*>?)

	/**
	 * Colour is given as red, green and blue plus cool white and warm white channels. The colour
	 * temperature may be null.
	 */
	fun sendSetColor(red: Int, green: Int, blue: Int, cw: Int, ww: Int, colorTemperature: Int?,
									 callback: CommandCallback<*>?)

	fun sendSetColorTemperature(colorTemperature: Int?, callback: CommandCallback<*>?)

	fun sendPulse(delta: Int, duration: Int, callback: CommandCallback<*>?)

	/**
	 * Unlike the wildcard callbacks of the other commands, this one is typed CommandCallback<Any>.
	 */
	fun sendSetHomeId(homeId: Int, environment: Environment?, region: Region?,
										callback: CommandCallback<Any>?)

	fun sendSetFanState(fanState: Int, callback: CommandCallback<*>?)

	fun sendSetFanMode(fanMode: Int, callback: CommandCallback<*>?)

	fun sendSetFanSpeed(fanSpeed: Int, callback: CommandCallback<*>?)

	fun sendSetFanRevrs(fanRevrs: Int, callback: CommandCallback<*>?)
	fun setStateAll(
			r: Int?,
			g: Int?,
			b: Int?,
			cw: Int?,
			ww: Int?,
			scene: ISceneEntity?,
			dimming: Int?,
			speed: Int?,
			temperature: Int?,
			ratio: Int?,
			status: Boolean?)

	/**
	 * Takes the same parameters as setStateAll. The list extensions in PilotableKt forward both
	 * setters to every device.
	 */
	fun setStateAllForPreview(
			r: Int?,
			g: Int?,
			b: Int?,
			cw: Int?,
			ww: Int?,
			scene: ISceneEntity?,
			dimming: Int?,
			speed: Int?,
			temperature: Int?,
			ratio: Int?,
			status: Boolean?)

}
