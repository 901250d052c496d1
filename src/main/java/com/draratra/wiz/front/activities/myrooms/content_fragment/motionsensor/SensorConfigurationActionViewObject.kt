/*
 * A mutable holder for one sensor action: its mode list, dimming, intent and whether it applies on
 * motion.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import com.draratra.wiz.data.interfaces.SensorConfigurationAction

data class SensorConfigurationActionViewObject(
    override var mode: List<Int?>?,
    override var dimming: Int? = null,
    override var intent: Int?,
    override var isOnMotion: Boolean? = null
): SensorConfigurationAction
