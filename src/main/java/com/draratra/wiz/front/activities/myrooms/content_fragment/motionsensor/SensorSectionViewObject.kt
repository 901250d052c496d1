/*
 * Holds one motion-sensor section as a mutable data class that pairs start and end times,
 * durations and a lux threshold with action view objects for motion and no motion.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

/**
 * Every property defaults to null, so an empty instance can be built and filled field by field;
 * the generated equals and copy cover all thirteen properties.
 */
data class SensorSectionViewObject(
    var id: Int? = null,
    var roomId: Int?  = null,
    var duration: Int? = null,
    var hourStart: Int? = null,
    var minuteStart: Int? = null,
    var hourEnd: Int? = null,
    var minuteEnd: Int? = null,
    var ignoreMotionDuration: Int? = null,
    var luxThreshold: Int? = null,
    var activatedWeekdaysString: String? = null,

    var configurationId: Int? = null,
    var onMotionViewObject: SensorConfigurationActionViewObject? = null,
    var onNoMotionViewObject: SensorConfigurationActionViewObject? = null
)
