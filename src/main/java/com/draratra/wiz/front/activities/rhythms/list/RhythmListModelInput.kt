/*
 * Requests the model handles: watch a room's rhythms, switch them on or off, enable one rhythm, or
 * add one by name.
 */
package com.draratra.wiz.front.activities.rhythms.list

sealed class RhythmListModelInput {
    class GetRhythmsInRoom(val roomId: Int) : RhythmListModelInput()
    class ToggleRhythms(val enabling: Boolean) : RhythmListModelInput()
    class SelectRhythm(val rhythmId: Int?) : RhythmListModelInput()
    class AddRhythm(val name: String) : RhythmListModelInput()
}
