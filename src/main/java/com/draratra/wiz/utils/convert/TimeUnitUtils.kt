/*
 * Converts minute, hour and second counts into TimeObject values or display strings. Hour and
 * minute strings use localized format resources from the application.
 */
package com.draratra.wiz.utils.convert

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import java.util.concurrent.TimeUnit

object TimeUnitUtils {



    /**
     * Integer division splits the minutes, so 135 gives 2 hours 15 minutes.
     */
    fun convertMinToHour(min: Int): TimeObject {
        val hours = min / 60
        val minutes = min % 60
        return TimeObject(hours = hours, minutes = minutes)
    }

    /**
     * The result goes entirely into minutes and hours stays 0, so 2 gives 120 minutes.
     */
    fun convertHourToMin(hour: Int): TimeObject {
        return TimeObject(minutes = TimeUnit.HOURS.toMinutes(hour.toLong()).toInt())
    }

    /**
     * The argument is subtracted from the current time in seconds, so it is read as an epoch time
     * in seconds. Zero, times less than a minute ago, and future times all give an empty
     * TimeObject.
     */
    fun convertToPowerConsumptionTime(milliSec: Long): TimeObject {
        val leftPowerUsageTime = if (milliSec == 0L) {
            0
        } else {
            ((System.currentTimeMillis() / 1000L) - milliSec).div(60).toInt()
        }

        return when {
            leftPowerUsageTime >= 60 -> {
                convertMinToHour(leftPowerUsageTime)
            }
            leftPowerUsageTime < 1 -> {
                TimeObject()
            }
            else -> {
                TimeObject(minutes = leftPowerUsageTime)
            }
        }
    }

    /**
     * Convert the time in seconds to a string in the format of `mm:ss`
     * @param time
     * Time in seconds
     * @return Time in a string format
     */
    fun convertSecToMinString(time: Long) =
        String.format(
            "%02d:%02d",
            TimeUnit.SECONDS.toMinutes(time),
            time % TimeUnit.MINUTES.toSeconds(1)
        )

    /**
     * Zero parts are skipped. For example, 90 gives the hour text for 1, a space, then the minute
     * text for 30; 60 leaves a trailing space, and 0 gives "".
     */
    fun convertMinuteToHourString(time: Int): String {
        var returnString = ""
        val hours = time / 60
        if (hours != 0) {
            returnString = String.format(
                Wiz.getString(R.string.Schedules_DurationHours),
                hours
            ) + " "
        }
        val minutes = time % 60
        if (minutes != 0) {
            returnString +=
                String.format(
                    Wiz.getString(R.string.Schedules_DurationMinutes),
                    minutes
                );
        }
        return returnString
    }
}
