/*
 * Adds duration text helpers to anything that has a start time. A duration in minutes is shown as
 * hours and minutes and is joined with an end time worked out from the start. The plain path uses
 * the stored duration and gives null or empty parts when it is missing. The placeholder path
 * treats a null or zero duration as unset and substitutes a fallback.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.date.getEndTime
import com.draratra.wiz.utils.string.StringUtils
import java.util.Date
import kotlin.math.abs

interface HasDuration : HasTime {
    var duration: Int?

    fun timeRepresentation(): String? {
        return if (duration == null) {
            null
        } else DateUtils.getDurationHM(abs(duration!!))
    }

    /**
     * Zero counts as unset here: with a placeholder of 30 and a duration of 0 the text is built
     * from 30, and a duration of -45 is built from 45.
     */
    private fun timeRepresentationWithPlaceholder(placeholderDuration: Int): String {
        val dur = if (duration == null || duration == 0)
            placeholderDuration
        else
            duration!!

        return DateUtils.getDurationHM(abs(dur))
    }

    /**
     * Reads duration as minutes: 135 gives 2, and -135 also gives 2 because the sign is dropped.
     */
    fun hours(): Int {
        return if (duration == null) 0 else abs(duration!!) / 60
    }

    /**
     * Remainder after whole hours: 135 gives 15; null gives 0, as in hours().
     */
    fun minutes(): Int {
        return if (duration == null) 0 else abs(duration!!) % 60
    }

    /**
     * Unlike the formatters, this passes the signed duration to getEndTime; a null duration or a
     * null start gives an empty string.
     */
    fun endTime(startTime: Date?): String {
        var result = ""

        duration?.let {
            result += startTime?.getEndTime(it) ?: ""
        }

        return result
    }

    // Falls back to the alarm default duration when no duration (or zero) is set.
    private fun endTimeWithPlaceholder(startTime: Date?): String {
        val dur = if (duration == null || duration == 0)
            WizAlarmEntity.DEFAULT_DURATION
        else
            duration!!

        var result = ""

        dur?.let {
            result += startTime?.getEndTime(it) ?: ""
        }

        return result
    }

    /**
     * Joins the duration text and the bracketed end time with a space; with no duration the text
     * before the space is empty.
     */
    fun getStrEndsAfter(): String {
        return (timeRepresentation() ?: "") + " " + StringUtils.bracket(endTime(time))
    }

    /**
     * newStartTime, when given, replaces the stored time for the end-time part only.
     */
    fun strEndsAfterWithPlaceholder(placeholderDuration: Int, newStartTime: Date? = null): String {
        return timeRepresentationWithPlaceholder(placeholderDuration) + " " + StringUtils.bracket(
            endTimeWithPlaceholder(newStartTime ?: time)
        )
    }
}
