/*
 * Requests to the model; the only kind asks for one room's moments.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

sealed class MomentsSelectInRoomModelInput {
    class GetMomentsSelectInRoomFromDB(val roomId: Int): MomentsSelectInRoomModelInput()
}
