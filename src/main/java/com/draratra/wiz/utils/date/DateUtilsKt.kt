/*
 * Kotlin extensions that format epoch timestamps and measure time relative to now. getHour,
 * getDateString and the toOne…Later functions treat their Long receiver as seconds and multiply it
 * by 1000. getHoursFromNow treats its receiver as milliseconds. Date.getEndTime picks a 24-hour or
 * 12-hour pattern from the device setting.
 */
@file:JvmName("DateUtilsKt")

package com.draratra.wiz.utils.date

import androidx.core.os.ConfigurationCompat
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.date.DateUtils.DATE_FORMAT_HM
import com.draratra.wiz.utils.date.DateUtils.DATE_FORMAT_HMA
import com.draratra.wiz.utils.date.DateUtils.addDurationToTime
import com.draratra.wiz.utils.date.DateUtils.convertDateToString
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

fun Long.getHour(): String {
    val cal = Calendar.getInstance()
    val df: DateFormat = SimpleDateFormat(
        "HH",
        ConfigurationCompat.getLocales(Wiz.resources.configuration)[0])
    // Converts seconds to milliseconds. The output uses the device's first locale and the default
    // time zone.
    cal.timeInMillis = this * 1000L
    return df.format(cal.time)
}

fun Long.getDateString(): String {
    val cal = Calendar.getInstance()
    val df: DateFormat = SimpleDateFormat(
        "dd/MM",
        ConfigurationCompat.getLocales(Wiz.resources.configuration)[0])
    cal.timeInMillis = this * 1000L
    return df.format(cal.time)
}

fun Date.getEndTime(minutes: Int): String {
    // Example: a start of 09:30 plus 45 minutes gives 10:15 on 24-hour devices and 10:15 AM
    // otherwise.
    return "" + convertDateToString(
        addDurationToTime(this,minutes),
    if (android.text.format.DateFormat.is24HourFormat(Wiz.application.context)) 
        DATE_FORMAT_HM else DATE_FORMAT_HMA)
}

fun Date.getDaysFromNow(): Long? {
    val diff = System.currentTimeMillis() - this.time
    // toDays truncates toward zero, so a date less than a day ahead gives 0, while a date a full
    // day or more ahead gives null.
    return TimeUnit.MILLISECONDS.toDays(diff).takeIf { it >= 0 }
}

fun Long.getHoursFromNow(): Long {
    val diff = System.currentTimeMillis() - this
    // Integer division truncates, so a time 90 minutes ago gives 1. Future times give negative
    // values.
    return diff / 3600000
}

/**
 * The result is in milliseconds: the seconds receiver times 1000, plus 3,600,000 ms (one hour).
 */
fun Long.toOneHourLater() = (this * 1000) + 3600000

/**
 * 86,400,000 ms is 24 hours. It ignores daylight-saving shifts because it adds a fixed number of
 * milliseconds.
 */
fun Long.toOneDayLater() = (this * 1000) + 86400000

/**
 * 604,800,000 ms is seven 24-hour days.
 */
fun Long.toOneWeekLater() = (this * 1000) + 604800000
