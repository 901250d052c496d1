package com.draratra.wiz.front.activities.schedules

import com.draratra.wiz.data.entities.WizAlarmEntity

/**
 * Draft of the event being created, kept while the user moves between the creation screen and its
 * sub-screens.
 */
object CreateScheduleEventCache {

    var wizAlarmEntity: WizAlarmEntity? = null

    fun hasCached(): Boolean = wizAlarmEntity != null

    fun removeCached() {
        wizAlarmEntity = null
    }
}
