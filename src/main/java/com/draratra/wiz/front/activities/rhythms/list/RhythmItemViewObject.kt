package com.draratra.wiz.front.activities.rhythms.list

import com.draratra.wiz.data.interfaces.RhythmLightPoint

/**
 * One rhythm card of the list. A null id marks the placeholder circadian rhythm, which is not
 * stored.
 */
class RhythmItemViewObject {
    var id: Int? = null
    var isCircadian: Boolean? = null
    var name: String? = null
    var rhythmDescription: String? = null
    var isSelected: Boolean? = null
    var lightPoints: List<RhythmLightPoint>? = null
}
