/*
 * Builds the light-point lists sent out for rhythms. The circadian list has five points: a
 * transition point a fixed offset before wake-up, the wake point, two points placed at set
 * fractions of the awake span, and the sleep point. Each point carries an hour, a minute, a
 * brightness and a seven-slot mode list whose first slot holds a scene id and whose last slot
 * holds a colour temperature. The private helpers wrap minute-of-day values across midnight. The
 * default custom list is four fixed points that each carry a scene id.
 */
package com.draratra.wiz.utils.circadian

import com.draratra.wiz.communication.dto.out.RhythmLightPointOutDto
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.minutesInADayToHour
import kotlin.math.roundToInt

object RhythmUtils {

    fun getCircadianLightPointDtos(
        wakeUpMinute: Int = Constants.RHYTHM.CIRCADIAN.WAKE_UP_TIME_MINUTE,
        sleepMinute: Int = Constants.RHYTHM.CIRCADIAN.SLEEP_TIME_MINUTE
    ): List<RhythmLightPointOutDto> {
        // When wake-up comes after sleep, the awake span crosses midnight; for example, wake 1380
        // (23:00) and sleep 420 (07:00) give 1440 - 1380 + 420 = 480. Equal times give 0.
        val awakeMinutes = if (wakeUpMinute > sleepMinute) {
            // there is a change of day over here
            1440 - wakeUpMinute + sleepMinute
        } else {
            sleepMinute - wakeUpMinute
        }
        // The wake point uses index 0 of the brightness and temperature arrays, the two internal
        // points use indexes 1 and 2, and the sleep point uses brightness index 3. The transition
        // point has no brightness and carries only the sleep scene.
        return listOf(
            // transition #0
            RhythmLightPointOutDto(
                hour = getTransitionPointMinute(wakeUpMinute).minutesInADayToHour(),
                minute = getTransitionPointMinute(wakeUpMinute) % 60,
                brightness = null,
                type = "transition",
                mode = listOf(
                    Constants.RHYTHM.CIRCADIAN.SLEEP_SCENE.typeId,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0
                )
            ),
            // wake
            RhythmLightPointOutDto(
                hour = wakeUpMinute.minutesInADayToHour(),
                minute = wakeUpMinute % 60,
                brightness = Constants.RHYTHM.CIRCADIAN.POINT_BRIGHTNESS[0],
                type = "wake",
                mode = listOf(0, 0, 0, 0, 0, 0, Constants.RHYTHM.CIRCADIAN.POINT_TEMPERATURES[0])
            ),
            // default x2
            createInternalLightPoint(wakeUpMinute, awakeMinutes, 1),
            createInternalLightPoint(wakeUpMinute, awakeMinutes, 2),
            // sleep
            RhythmLightPointOutDto(
                hour = sleepMinute.minutesInADayToHour(),
                minute = sleepMinute % 60,
                brightness = Constants.RHYTHM.CIRCADIAN.POINT_BRIGHTNESS[3],
                type = "sleep",
                mode = listOf(
                    Constants.RHYTHM.CIRCADIAN.SLEEP_SCENE.typeId,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0
                )
            ),
        )
    }


    /**
     * Only the hours come from the point-minute constants; the minute fields are written directly
     * as 30, 30, 0 and 0. The first mode slot holds the scene id.
     */
    fun getDefaultCustomRhythmLightPointDtos(): List<RhythmLightPointOutDto> {
        return listOf(
            RhythmLightPointOutDto(
                hour = Constants.RHYTHM.DEFAULT_RHYTHM.FIRST_POINT_MINUTE.minutesInADayToHour(),
                minute = 30,
                brightness = null,
                type = "custom",
                mode = listOf(9, 0, 0, 0, 0, 0, 0)
            ),
            RhythmLightPointOutDto(
                hour = Constants.RHYTHM.DEFAULT_RHYTHM.SECOND_POINT_MINUTE.minutesInADayToHour(),
                minute = 30,
                type = "custom",
                brightness = Constants.RHYTHM.DEFAULT_RHYTHM.SECOND_POINT_BRIGHTNESS,
                mode = listOf(12, 0, 0, 0, 0, 0, 0)
            ),
            RhythmLightPointOutDto(
                hour = Constants.RHYTHM.DEFAULT_RHYTHM.THIRD_POINT_MINUTE.minutesInADayToHour(),
                minute = 0,
                brightness = Constants.RHYTHM.DEFAULT_RHYTHM.THIRD_POINT_BRIGHTNESS,
                type = "custom",
                mode = listOf(6, 0, 0, 0, 0, 0, 0)
            ),
            RhythmLightPointOutDto(
                hour = Constants.RHYTHM.DEFAULT_RHYTHM.FOURTH_POINT_MINUTE.minutesInADayToHour(),
                minute = 0,
                brightness = null,
                type = "custom",
                mode = listOf(14, 0, 0, 0, 0, 0, 0)
            ),
        )
    }

    /**
     * Returns the minute of the day that lies the given fraction into the awake span, rounded to
     * the nearest minute. For example, wake 1380, awake span 480 and ratio 0.5 give 1620, which
     * wraps to 180 (03:00).
     */
    private fun getMinuteByRatio(
        wakeUpMinute: Int,
        awakeMinutes: Int,
        ratioInAwakeTime: Float
    ): Int {
        val clashesWithNewDay = (wakeUpMinute + awakeMinutes * ratioInAwakeTime).roundToInt()
        return if (clashesWithNewDay > 1440) {
            clashesWithNewDay - 1440
        } else clashesWithNewDay
    }

    /**
     * The minute is computed twice, once for the hour and once for the minute, from identical
     * arguments. pointNumber indexes the ratio, brightness and temperature arrays in parallel, so
     * it must be valid in all three.
     */
    private fun createInternalLightPoint(
        wakeUpMinute: Int,
        awakeMinutes: Int,
        pointNumber: Int
    ): RhythmLightPointOutDto =

        RhythmLightPointOutDto(
            hour = getMinuteByRatio(
                wakeUpMinute,
                awakeMinutes,
                Constants.RHYTHM.CIRCADIAN.POINT_RATIOS_IN_AWAKE[pointNumber]
            ).minutesInADayToHour(),
            minute = getMinuteByRatio(
                wakeUpMinute,
                awakeMinutes,
                Constants.RHYTHM.CIRCADIAN.POINT_RATIOS_IN_AWAKE[pointNumber]
            ) % 60,
            brightness = Constants.RHYTHM.CIRCADIAN.POINT_BRIGHTNESS[pointNumber],
            type = "default",
            mode = listOf(
                0,
                0,
                0,
                0,
                0,
                0,
                Constants.RHYTHM.CIRCADIAN.POINT_TEMPERATURES[pointNumber]
            )
        )

    /**
     * Steps back from wake-up by the offset, wrapping into the previous evening. For example, wake
     * minute 10 with an offset of 30 gives -20, which becomes 1420 (23:40).
     */
    private fun getTransitionPointMinute(wakeUpMinute: Int): Int {
        val transitionPointTest = wakeUpMinute - Constants.RHYTHM.CIRCADIAN.WAKE_UP_OFFSET_MINUTE
        return if (transitionPointTest < 0) {
            // clashes with a new day
            transitionPointTest - -1440
        } else transitionPointTest
    }

}
