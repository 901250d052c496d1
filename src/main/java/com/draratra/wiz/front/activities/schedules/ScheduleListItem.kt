package com.draratra.wiz.front.activities.schedules

import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.front.activities.schedules.adapters.ScheduledEventsRVAdapter

/**
 * One row of the schedule list: an alarm, or a row of another view type with no alarm.
 */
class ScheduleListItem(val type: ScheduledEventsRVAdapter.ViewType, val alarmEntity: WizAlarmEntity? = null)
