/*
 * Model results, where noLights is true when the home has zero lights.
 */
package com.draratra.wiz.front.activities.rhythms

sealed class RhythmRoomListModelOutput {
    class OnRoomListReady(val rhythmRoomListItems: List<RhythmRoomListItem>, val noLights: Boolean): RhythmRoomListModelOutput()
}
