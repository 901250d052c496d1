/*
 * Exposes seven nullable repeat flags, one per weekday from Sunday to Saturday, each possibly
 * unset.
 */
package com.draratra.wiz.data.interfaces

interface HasRepeatDayOfWeek {
    val isRepeatSunday: Boolean?
    val isRepeatMonday: Boolean?
    val isRepeatTuesday: Boolean?
    val isRepeatWednesday: Boolean?
    val isRepeatThursday: Boolean?
    val isRepeatFriday: Boolean?
    val isRepeatSaturday: Boolean?
}
