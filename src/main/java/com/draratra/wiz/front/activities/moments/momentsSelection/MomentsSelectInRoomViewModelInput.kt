/*
 * Events the fragment sends the view model, carrying the room id.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

sealed class MomentsSelectInRoomViewModelInput {
    class OnViewCreated(val roomId: Int) : MomentsSelectInRoomViewModelInput()
}
