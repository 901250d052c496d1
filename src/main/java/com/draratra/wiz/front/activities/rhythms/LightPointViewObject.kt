package com.draratra.wiz.front.activities.rhythms

import com.draratra.wiz.data.interfaces.RhythmLightPoint

/**
 * A light point of a rhythm as shown on screen. The first parameter becomes its id.
 */
data class LightPointViewObject(
    val pointNumberToIgnore: Int,
    override var hour: Int?,
    override var minute: Int?,
    override var temperature: Int?,
    override var type: String?,
    override var sceneId: Int?,
    override var brightness: Int?,
    override var red: Int?,
    override var green: Int?,
    override var blue: Int?
) : RhythmLightPoint {
    override var id: Int? = pointNumberToIgnore
}
