/*
 * Reads alarm entities from the Realm store, including an observable of every alarm in a home. The
 * main job is finding a room's next alarm within one day. getNextScheduleFromRoom asks
 * scheduleListBetweenRange for the room's enabled alarms, narrowed to those that repeat today or
 * tomorrow. It then gives each alarm its next firing time through getCloseNextRepeatDate and keeps
 * the earliest one that falls strictly inside the window.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.utils.date.DateUtils
import io.reactivex.Flowable
import io.realm.Sort
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AlarmDao : AbsBaseDao<WizAlarmEntity>() {
    companion object {
        val TAG = AlarmDao::class.java.simpleName
    }

    fun getAllFromHomeAsObservable(homeEntity: WizHomeEntity): Flowable<ArrayList<WizAlarmEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            // The home is matched by id, using the column name that
            // getColumnNameInDBForReferenceType derives from the reference field.
            val query = Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(WizAlarmEntity.COLUMN_HOME), homeEntity.id)
            query.findAllAsObservableOnRealmThread()
        }
    }


    private fun scheduleListBetweenRange(roomEntity: WizRoomEntity, weekdayStart: String?, weekdayEnd: String?): List<WizAlarmEntity> {
        val list = ArrayList<WizAlarmEntity>()
        // The helper's return value is ignored. Results reach the caller only through list, which
        // is filled as a side effect.
        Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass)
                    .equalTo(getColumnNameInDBForReferenceType(WizAlarmEntity.COLUMN_ROOM), roomEntity.id)
                    .equalTo(WizAlarmEntity.COLUMN_ENABLED, true)

            // The weekday strings are names of boolean columns, and the OR group keeps alarms that
            // repeat on either day. If either name is null, no weekday filter is applied.
            if (weekdayEnd != null && weekdayStart != null) {
                query.beginGroup()
                        .equalTo(weekdayEnd, true).or().equalTo(weekdayStart, true)
                        .endGroup()
            }
            list.addAll(query.sort(WizAlarmEntity.COLUMN_TIME, Sort.ASCENDING).findAll())

        }

        return list
    }


    fun getNextScheduleFromRoom(roomEntity: WizRoomEntity, currentDateTimeAtHomeTimeZone: Date, timeZone: TimeZone): WizAlarmEntity? {

        val c = Calendar.getInstance(timeZone)
        c.time = currentDateTimeAtHomeTimeZone
        // Adding one calendar day in the home time zone gives tomorrow, the exclusive upper end of
        // the search window.
        c.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrow = c.time


        val list = scheduleListBetweenRange(roomEntity,
                WizAlarmEntity.getColumnNameByWeekdayLongName(DateUtils.convertDateToString(currentDateTimeAtHomeTimeZone, DateUtils.DATE_FORMAT_WEEKDAY)),
                WizAlarmEntity.getColumnNameByWeekdayLongName(DateUtils.convertDateToString(tomorrow, DateUtils.DATE_FORMAT_WEEKDAY)))

        // Alarms with no time are paired with null, so the filter drops them. minByOrNull keeps
        // the earliest next date, and the method returns null when nothing is left.
        return list.map {
            val time = it.time
            if (time != null) {
                Pair(it, getCloseNextRepeatDate(time, timeZone, it.getRepeatDaysAsBooleanArray()))
            } else {
                Pair(it, null)
            }
        }
                .filter { it.second != null && it.second!!.before(tomorrow) && it.second!!.after(currentDateTimeAtHomeTimeZone)}
                .minByOrNull { it.second!! }
                ?.first
    }


    fun hasAlarmOnDay(dayDate: Date, repeatDaysAsBooleanArray: BooleanArray): Boolean {
        val c = Calendar.getInstance()
        c.time = dayDate
        val weekday = c.get(Calendar.DAY_OF_WEEK)
        return repeatDaysAsBooleanArray[DateUtils.getWeekdayByInt(weekday)]
    }

    /**
     * Only the hour and minute are taken from the stored date, read in the default time zone. They
     * are placed on today in the given time zone. For example, an alarm stored at 07:30 checked at
     * 09:00 starts its search from tomorrow at 07:30.
     */
    fun getCloseNextRepeatDate(alarmDateInDB: Date, timeZone: TimeZone, repeatDaysAsBooleanArray: BooleanArray): Date? {
        val c = Calendar.getInstance()
        c.time = alarmDateInDB
        val time = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)

        var cForDay = Calendar.getInstance(timeZone)
        cForDay.set(Calendar.HOUR_OF_DAY, time)
        cForDay.set(Calendar.MINUTE, minute)


        if (cForDay.before(Calendar.getInstance(timeZone))) {
            cForDay.add(Calendar.DAY_OF_MONTH, 1)
        }


        // If the weekday name cannot be mapped, there is no next date.
        val currentWeekday = DateUtils.getWeekdayByFullName(DateUtils.getWeekDayNameFromCalendar(cForDay)) ?: return null

        // The week is scanned twice so that days before the current weekday wrap around
        val newList = repeatDaysAsBooleanArray
                .mapIndexed { index: Int, b: Boolean -> Pair(index, b) }
                .let { it + it }
                .drop(currentWeekday)
                .find { it.second }
                ?.first ?: return null

        val actualDay = DateUtils.getWeekdayByInt(newList)
        var cToReturn = cForDay.clone() as Calendar
        // This starts from the search day and steps one day at a time, so it takes at most six
        // steps.
        while (cToReturn.get(Calendar.DAY_OF_WEEK) != actualDay) {
            cToReturn.add(Calendar.DAY_OF_WEEK, 1)
        }

        // Hour and minute are set again from the stored alarm after stepping through the days.
        cToReturn.set(Calendar.MINUTE, c.get(Calendar.MINUTE))
        cToReturn.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY))

        return cToReturn.time

    }

    override val typedClass: Class<WizAlarmEntity> get() {
        return WizAlarmEntity::class.java
    }


}
