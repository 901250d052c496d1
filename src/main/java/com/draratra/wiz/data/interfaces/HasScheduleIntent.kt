/*
 * Exposes a raw intent number and derives a ScheduleIntent from it via ScheduleIntent.getById on
 * every read.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.enums.alarms.ScheduleIntent

interface HasScheduleIntent {

    val intent: Int?

    val _intent: ScheduleIntent?
        get() {
            return ScheduleIntent.getById(intent)
        }
}
