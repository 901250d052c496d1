/*
 * Reports the end of an accessory pairing session with the same room, home and session keys as the
 * start, plus duration, stop reason and paired count, and is Serializable.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StopAccessoryPairingOutDto(
	@SerializedName(value = "room_id") var roomId: Int,
	@SerializedName(value = "home_id") var homeId: Int,
	@SerializedName(value = "session_id") var sessionId: String,
	@SerializedName(value = "duration") var duration: Int,
	@SerializedName(value = "stop_reason") var stopReason: String,
	@SerializedName(value = "number_of_accessories_paired") var numberOfAccessoriesPaired: Int
) : Serializable {

	companion object {

		/**
		 * Values for stopReason; the constructor itself accepts any String.
		 */
		const val STOP_REASON_USER_INPUT = "userInput"
		const val STOP_REASON_APP_STOP = "appStop"
		const val STOP_REASON_TIMEOUT = "timeout"

	}
}
