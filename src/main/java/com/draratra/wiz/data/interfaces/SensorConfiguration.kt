/*
 * Holds a room's motion sensor settings as nullable mutable fields: active weekdays and time
 * window, mode, intent and dimming for motion and no motion, lux threshold and durations.
 */
package com.draratra.wiz.data.interfaces

interface SensorConfiguration {
    var configurationId : Int?
    var roomId : Int?
    var activatedWeekdaysString : String?
    var hourStart : Int?
    var minuteStart : Int?
    var hourEnd : Int?
    var minuteEnd : Int?
    var onMotionModeString : String?
    var onMotionIntent : Int?
    var onMotionDimming : Int?
    var onNoMotionModeString : String?
    var onNoMotionIntent : Int?
    var onNoMotionDimming : Int?
    var luxThreshold : Int?
    var ignoreMotionDuration : Int?
    var duration : Int?
}
