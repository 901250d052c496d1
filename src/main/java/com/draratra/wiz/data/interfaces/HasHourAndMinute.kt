/*
 * Treats a nullable hour and minute as a point on a 24-hour circular clock. Each result is worked
 * out from one count of minutes since midnight, including ratios, offsets, elapsed spans and
 * formatted strings. Methods that compare two times wrap across midnight instead of going
 * negative.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.utils.extensions.convertHourIn24HourFormatToAmPm
import kotlin.math.roundToInt

interface HasHourAndMinute {

    /**
     * A null hour counts as midnight even when minute is set, and 13:30 gives 810 minutes.
     */
    var hour: Int?
    var minute: Int?


    val minutesSinceMidNight: Int
        get() = hour?.let { it * 60 + (minute ?: 0) } ?: 0

    val minutesToMidNight: Int
        get() = (24 * 60) - minutesSinceMidNight

    /**
     * 06:00 gives 360 / 1440 = 0.25.
     */
    fun ratioOfTheDayFromMidnight(): Float = minutesSinceMidNight.toFloat() / (24 * 60)

    fun setTimeByRatioFromMidNight(ratio: Float) {
        // Rounds to the nearest minute, so a ratio of 1.0 becomes 1440, which the next method maps
        // back to 00:00.
        setTimeByMinutesFromMidNight((ratio * (24 * 60)).roundToInt())
    }

    fun setTimeByMinutesFromMidNight(minutes: Int) {

        // Without this branch, 1440 would set hour to 24.
        if (minutes == 24 * 60) {
            hour = 0
            minute = 0
        } else {
            hour = minutes / 60
            minute = minutes % 60
        }

    }

    fun getHourAndMinuteByOffset(offsetMinute: Int): Pair<Int, Int> {
        var offsetMinutesSinceMidNight = this.minutesSinceMidNight + offsetMinute
        // Wraps by one day in either direction, so 23:30 with offset 45 gives 1455, then 15, which
        // returns (0, 15); the stored time is left unchanged.
        if (offsetMinutesSinceMidNight >= (24 * 60)) {
            offsetMinutesSinceMidNight -= (24 * 60)
        } else if (offsetMinutesSinceMidNight < 0) {
            offsetMinutesSinceMidNight += (24 * 60)
        }
        val hour = (offsetMinutesSinceMidNight) / 60
        val minute = (offsetMinutesSinceMidNight) % 60
        return Pair(hour, minute)
    }

    fun getReadableTime(is24Hours: Boolean): String {
        return if (is24Hours) {
            // Pads single digits with a leading zero, so 7 becomes "07".
            val hourString = (hour ?: 0).let { if (it < 10) "0$it" else "$it" }
            val minuteString = (minute ?: 0).let { if (it < 10) "0$it" else "$it" }

            hourString + ":" + minuteString
        } else {
            // The AM/PM suffix below comes from the stored 24-hour value, so 12:00 and later read
            // as PM.
            val hour = hour?.let { it.convertHourIn24HourFormatToAmPm() }?.first ?: 0
            val hourString = if (hour < 10) "0$hour" else "$hour"
            val minuteString = (minute ?: 0).let { if (it < 10) "0$it" else "$it" }
            val dayTimeString = if ((this.hour ?: 0) < 12) "AM" else "PM"

            hourString + ":" + minuteString + " " + dayTimeString
        }
    }

    fun isWithin(startTime: HasHourAndMinute, endTime: HasHourAndMinute): Boolean {
        // A window that crosses midnight, such as 22:00 to 06:00, takes the else branch and
        // matches 23:00 or 05:00; both bounds are excluded.
        if (endTime.minutesSinceMidNight > startTime.minutesSinceMidNight) {
            if ((this.minutesSinceMidNight > startTime.minutesSinceMidNight) &&
                (this.minutesSinceMidNight < endTime.minutesSinceMidNight)
            ) {
                return true
            }
        } else {
            if ((this.minutesSinceMidNight > startTime.minutesSinceMidNight) ||
                (this.minutesSinceMidNight < endTime.minutesSinceMidNight)
            ) {
                return true
            }
        }
        return false
    }

    fun minutesSince(startTime: HasHourAndMinute): Int {
        // A start later than this time means the span crosses midnight, so 22:00 to 02:00 gives
        // 120 + 120 = 240.
        return if (startTime.minutesSinceMidNight > this.minutesSinceMidNight) {
            this.minutesSinceMidNight + startTime.minutesToMidNight
        } else {
            this.minutesSinceMidNight - startTime.minutesSinceMidNight
        }
    }

    fun ratioSince(startTime: HasHourAndMinute): Float {
        // Same wrap as minutesSince, in fractions of a day, so 0.75 to 0.25 gives 0.5.
        return if (startTime.ratioOfTheDayFromMidnight() > this.ratioOfTheDayFromMidnight()) {
            ratioOfTheDayFromMidnight() + (1 - startTime.ratioOfTheDayFromMidnight())
        } else {
            ratioOfTheDayFromMidnight() - startTime.ratioOfTheDayFromMidnight()
        }
    }

}
