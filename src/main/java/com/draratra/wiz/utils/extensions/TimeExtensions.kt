/*
 * Converts hours between 24-hour and AM/PM forms, and minutes since midnight into an hour.
 */
package com.draratra.wiz.utils.extensions

fun Int.convertHourIn24HourFormatToAmPm(): Pair<Int, Boolean> {
    var hour = if (this in 1..12) {
        this
    } else if (this in 13..23) {
        this - 12
    } else if (this == 0 || this == 24) {
        12
    } else {
        this
    }

    // The PM flag holds from 12 up, so 0 gives (12, false) and 24 gives (12, true).
    return Pair(hour, this >= 12)
}

fun Int.minutesInADayToHour(): Int {
    // 1440 minutes maps to hour 0, not 24.
    return if (this / 60 == 24) {
        0
    } else {
        this / 60
    }
}

fun Int.convertHourInAmPmTo24HourFormat(isPm: Boolean): Int {
    var hour = this

    // 12 AM becomes 0; hours outside 1..12 pass through unchanged.
    when (hour) {
        in 1..11 -> {
            if (isPm) {
                hour += 12
            }
        }

        12 -> {
            if (isPm) {
                hour = 12
            } else {
                hour = 0
            }
        }
    }

    return hour
}
