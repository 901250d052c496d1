/*
 * Formats and parses dates with fixed patterns in the US locale, builds localized duration text,
 * and maps weekday names and adapter indices to Calendar weekday constants. Every formatting
 * helper goes through convertDateToString, which builds a new formatter on each call, so no
 * formatter state is shared between calls. Adapter indices run from Monday 0 to Sunday 6, while
 * Calendar runs from Sunday 1 to Saturday 7. getWeekdayByFullName turns an English weekday name
 * into an adapter index, and getWeekdayByInt turns an adapter index into a Calendar value.
 */
package com.draratra.wiz.utils.date

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    val STRING_DATE_NO_EXPIRE = "1970-01-01T00:00:00+00:00"
    /**
     * MMM puts the abbreviated month name here, not the month number.
     */
    val DATE_FORMAT_YMD_HMS = "yyyy-MMM-dd HH:mm:ss"
    val DATE_FORMAT_YMD = "yyyy-MM-dd"
    val DATE_FORMAT_DDMMYY = "dd/MM/yy"
    val DATE_FORMAT_HMS = "HH:mm:ss"
    val DATE_FORMAT_HM = "HH:mm"
    /**
     * hh runs 01 to 12 and a adds the AM/PM marker, for 12-hour clocks.
     */
    val DATE_FORMAT_HMA = "hh:mm a"
    /**
     * ZZZZZ appends the time zone offset after the time.
     */
    val DATE_FORMAT_HMS_TZ = "HH:mm:ssZZZZZ"
    val DATE_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    val DATE_FORMAT_WEEKDAY = "EEEE"
    val DATE_FORMAT_DMY_HMS = "dd-MM-yyyy_HH-mm-ss"

    fun convertDateToString(date: Date, stringDateFormat: String): String {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // Locale.US keeps month, weekday and AM/PM text in English whatever the device locale is.
        val simpleDateFormat = SimpleDateFormat(stringDateFormat, Locale.US)
        return simpleDateFormat.format(date)
    }

    fun convertDateToHMSTZFormat(date: Date): String {
        return convertDateToString(date, DATE_FORMAT_HMS_TZ)
    }

    fun convertDateToHMFormat(date: Date): String {
        return convertDateToString(date, DATE_FORMAT_HM)
    }

    fun convertDateToHMAFormat(date: Date): String {
        return convertDateToString(date, DATE_FORMAT_HMA)
    }

    fun convertISO8601FormatDateToString(date: Date): String {
        return convertDateToString(date, DATE_FORMAT_ISO8601)

    }

    fun convertDateToYMDFormatString(date: Date): String {
        return convertDateToString(date, DATE_FORMAT_YMD)
    }

    fun convertISO8601FormatStringToDate(strDate: String?): Date? {
        if (strDate == null) return null
        val format = SimpleDateFormat(DATE_FORMAT_ISO8601, Locale.US)
        return try {
            // parse reads from the start of the text and may ignore trailing characters after a
            // valid match. Text that fails to parse gives null instead of an exception.
            format.parse(strDate)
        } catch (e: ParseException) {
            null
        }
    }

    fun getTodayWeekDay(): String {
        // Because of Locale.US the name is in English, such as Monday, which matches the names
        // getWeekdayByFullName accepts.
        return convertDateToString(Date(), DATE_FORMAT_WEEKDAY)
    }

    fun getWeekDayNameFromCalendar(calendar: Calendar): String {
        val date = calendar.time
        return convertDateToString(date, DATE_FORMAT_WEEKDAY)
    }

    /**
     * Week day name to Adapter index (0-Mon, 1-Tue,...6-Sun)
     */
    fun getWeekdayByFullName(fullName: String) = when (fullName) {
        "Sunday" -> 6
        "Monday" -> 0
        "Tuesday" -> 1
        "Wednesday" -> 2
        "Thursday" -> 3
        "Friday" -> 4
        "Saturday" -> 5
        else -> null
    }

    /**
     * Duration format from Time(min) to string
     */
    fun getDurationHM(minute: Int?): String {
        // Stays empty when minute is null, so callers get an empty string rather than an error.
        var HMString = ""
        if (minute != null) {
            // Values under 60 show only minutes, and negative values also take this branch.
            if (minute < 60) {
                // The number is passed as a String, so the resource placeholder must accept a
                // string argument.
                HMString += String.format(Wiz.getString(R.string.Schedules_DurationMinutes), minute.toString())
            } else {
                // Example: 135 gives hours 2 and minutes 15, so the text is the hours part, a
                // space, then the minutes part. For 120 the minutes part is dropped.
                val hours = minute / 60
                val minutes = minute % 60
                HMString += String.format(Wiz.getString(R.string.Schedules_DurationHours), hours.toString())
                if (minutes > 0) HMString += " " + String.format(Wiz.getString(R.string.Schedules_DurationMinutes), minutes.toString())
            }
        }
        return HMString
    }

    /**
     * Add minutes to time(date) & return the new date
     */
    fun addDurationToTime(startTime: Date, mins: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = startTime
        // add carries the change into hours and days, so 23:50 plus 20 gives 00:10 on the next
        // day. A negative mins moves the time back.
        calendar.add(Calendar.MINUTE, mins)
        return calendar.time
    }

    fun isToday(day: Int): Boolean {
        val calendar = Calendar.getInstance()
        // day must be a Calendar weekday value (Sunday 1 to Saturday 7), such as getWeekdayByInt
        // returns, and not an adapter index.
        return (day == calendar.get(Calendar.DAY_OF_WEEK))
    }

    /**
     * Change week number from Adapter(0-Mon, 1-Tue,...6-Sun) to Calender(Sun-1, Mon-2, Tue-3,...)
     */
    fun getWeekdayByInt(myWeekDayInt: Int): Int {
        // Example: adapter index 6 (Sunday) becomes Calendar.SUNDAY, which is 1. Out-of-range
        // input gives -1, which matches no weekday in isToday.
        return when(myWeekDayInt) {
            0 -> Calendar.MONDAY
            1 -> Calendar.TUESDAY
            2 -> Calendar.WEDNESDAY
            3 -> Calendar.THURSDAY
            4 -> Calendar.FRIDAY
            5 -> Calendar.SATURDAY
            6 -> Calendar.SUNDAY
            else -> -1
        }
    }

    fun hoursMinutesToMinutes(hours: Int, minutes: Int): Int {
        // Has no range checks, so 1 hour and 90 minutes gives 150, and very large hours can
        // overflow Int.
        return (hours * 60) + minutes
    }
}
