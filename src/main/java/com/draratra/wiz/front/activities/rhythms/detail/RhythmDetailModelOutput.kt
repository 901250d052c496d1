/*
 * Results the model pushes to the view. OnRhythmUpdated is sent on each DAO emission and again
 * after a failed update.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import com.draratra.wiz.data.entities.WizRhythmEntity

sealed class RhythmDetailModelOutput {
    class OnTimeZoneReady(val is24Hours: Boolean) : RhythmDetailModelOutput()
    class OnRhythmUpdated(val rhythmEntity: WizRhythmEntity) : RhythmDetailModelOutput()
    object OnInternetError : RhythmDetailModelOutput()
    /**
     * exception is set only for an ExpectedException from a name update.
     */
    class OnUpdateRhythmCompleted(val success: Boolean, val exception : Throwable? = null) : RhythmDetailModelOutput()
    class OnFinishedCheckingIsRhythmSelected(val isSelected : Boolean) : RhythmDetailModelOutput()
    class OnDeleteRhythmCompleted(val success: Boolean) : RhythmDetailModelOutput()
}
