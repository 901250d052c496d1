/*
 * Room page contract: current room, and switching to the pairing screen.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import com.draratra.wiz.data.entities.WizRoomEntity

interface IRoomPageFragment {
	var currentRoomEntity: WizRoomEntity?
	fun showStartPairingScreenAndHideRvGroupLight()
}
