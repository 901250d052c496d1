/*
 * Names the room, home and pairing session for a pairing start, using snake_case JSON keys.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

data class StartAccessoryPairingOutDto(
	@SerializedName(value = "room_id") var roomId: Int,
	@SerializedName(value = "home_id") var homeId: Int,
	@SerializedName(value = "session_id") var sessionId: String
)
