/*
 * Results the model emits: the room's rhythm flag and rhythm list on each database change, and a
 * success flag for each toggle, select or add request, with the new id after an add.
 */
package com.draratra.wiz.front.activities.rhythms.list

import com.draratra.wiz.data.entities.WizRhythmEntity

sealed class RhythmListModelOutput {
    class OnRhythmStatusUpdated(val enabled : Boolean) : RhythmListModelOutput()
    class OnRhythmsUpdated(val rhythms: List<WizRhythmEntity>) : RhythmListModelOutput()
    class OnRhythmToggleFinished(val success: Boolean) : RhythmListModelOutput()
    class OnRhythmUpdateFinished(val success: Boolean) : RhythmListModelOutput()
    class OnAddRhythmFinished(val success: Boolean, val rhythmId: Int?) : RhythmListModelOutput()
}
