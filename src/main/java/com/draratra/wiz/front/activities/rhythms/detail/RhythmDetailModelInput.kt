/*
 * Requests the detail view sends to the model. DeleteRhythm and CheckIsRhythmSelected carry no
 * data and act on the id and entity cached by an earlier GetRhythm.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import com.draratra.wiz.front.activities.rhythms.LightPointViewObject

sealed class RhythmDetailModelInput {
    object GetTimeFormat : RhythmDetailModelInput()
    class GetRhythm(val rhythmId: Int?) : RhythmDetailModelInput()
    class UpdateRhythmName(val name: String?) : RhythmDetailModelInput()
    class UpdateRhythmLightPoints(val lightPoints: List<LightPointViewObject>) : RhythmDetailModelInput()
    object DeleteRhythm : RhythmDetailModelInput()
    object CheckIsRhythmSelected : RhythmDetailModelInput()
}
