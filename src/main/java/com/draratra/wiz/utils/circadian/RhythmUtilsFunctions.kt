/*
 * Converts lists of RhythmLightPoint into the shapes other layers use: a circadian order anchored
 * at the wake point, wheel points for the circular slider, outgoing DTOs and view objects.
 * toWheelPoints uses sortedByCircadianSequence when the list has a wake point and the points'
 * natural order when it does not. The JvmName annotation exposes these functions to Java under the
 * class name RhythmUtilsKt.
 */
@file:JvmName("RhythmUtilsKt")

package com.draratra.wiz.utils.circadian

import android.content.Context
import com.draratra.wiz.communication.dto.out.RhythmLightPointOutDto
import com.draratra.wiz.data.interfaces.RhythmLightPoint
import com.draratra.wiz.front.activities.rhythms.LightPointViewObject
import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.WheelPoint

 /**
  * Throws if there is no wake point. Points are ordered by minutesSince relative to the wake
  * point, and any transition point is forced to -1 so that it comes first. The !! makes a null
  * element fail with NullPointerException.
  */
 fun List<RhythmLightPoint>.sortedByCircadianSequence(): List<RhythmLightPoint> {
    val wakeUpPoint = firstOrNull { it.type == "wake" }
        ?: throw IllegalStateException("If this is a circadian list there has to be a wake up point.")
    return sortedWith(object : Comparator<RhythmLightPoint> {
        override fun compare(o1: RhythmLightPoint?, o2: RhythmLightPoint?): Int {
            val first =
                if (o1!!.type == "transition")
                    -1
                else
                    o1.minutesSince(wakeUpPoint)

            val second =
                if (o2!!.type == "transition")
                    -1
                else
                    o2.minutesSince(wakeUpPoint)

            return compareValues(first, second)

        }
    })
}

fun List<RhythmLightPoint>.toWheelPoints(context: Context): List<WheelPoint> {
    // The last wake point sets the wheel's starting ratio. Without one, the list is treated as
    // non-circadian and the first point's ratio is used, so an empty list throws
    // NoSuchElementException.
    val circadianRatio = lastOrNull { it.type == "wake" }?.ratioOfTheDayFromMidnight()
    var isCircadianBase = true
    val ratio = circadianRatio ?: run {
        isCircadianBase = false
        first().ratioOfTheDayFromMidnight()
    }
    // Transition points are left off circadian wheels.
    val sortedPoints = if (isCircadianBase) filter { it.type != "transition" }
        .sortedByCircadianSequence() else sorted()
    return mutableListOf<WheelPoint>().apply {
        // Points earlier in the day than the start ratio get 1 added, so the wheel runs on without
        // a break; for example, start 0.3 and a point at 0.1 gives 1.1. Wake and custom points
        // take their first colour from the previous point's nextColorOnWheel, with the first point
        // wrapping to the last one. The flag after the colours is true for every type except
        // default. The final two flags mark the first and last points: by wake and sleep type on
        // circadian wheels, and by position otherwise.
        sortedPoints.forEachIndexed { index, rhythmLightPoint ->
            add(
                WheelPoint(
                    index,
                    if (rhythmLightPoint.ratioOfTheDayFromMidnight() >= ratio) rhythmLightPoint.ratioOfTheDayFromMidnight() else rhythmLightPoint.ratioOfTheDayFromMidnight() + 1,
                    if (rhythmLightPoint.type == "wake" || rhythmLightPoint.type == "custom") sortedPoints.getOrNull(
                        index - 1
                    )?.nextColorOnWheel ?: sortedPoints.last().nextColorOnWheel else rhythmLightPoint.nextColorOnWheel,
                    rhythmLightPoint.nextColorOnWheel,
                    rhythmLightPoint.type != "default",
                    rhythmLightPoint.getIconDrawable(context),
                    if (isCircadianBase) rhythmLightPoint.type == "wake" else index == 0,
                    if (isCircadianBase) rhythmLightPoint.type == "sleep" else index == sortedPoints.lastIndex
                )
            )
        }
    }
}

 /**
  * Packs each point into the seven-slot mode list (scene, red, green, blue, two zero slots,
  * temperature), using 0 for missing values, then sorts the DTOs by their natural order.
  */
 fun List<RhythmLightPoint>.toLightPointDtoList(): List<RhythmLightPointOutDto> {
    return map {
        with(it) {


            RhythmLightPointOutDto(
                hour = hour,
                minute = minute,
                brightness = brightness,
                type = type,
                mode = listOf(
                    sceneId ?: 0,
                    red ?: 0,
                    green ?: 0,
                    blue ?: 0,
                    0,
                    0,
                    temperature ?: 0
                )
            )
        }
    }.sorted()
}

 /**
  * Each point's list index becomes pointNumberToIgnore; all other fields are copied unchanged.
  */
 fun List<RhythmLightPoint>.toLightPointViewObjects(): List<LightPointViewObject> = mapIndexed { index, it ->
    with(it) {

        LightPointViewObject(
            pointNumberToIgnore = index,
            hour = hour,
            minute = minute,
            temperature = temperature,
            type = type,
            sceneId = sceneId,
            brightness = brightness,
            red = red,
            green = green,
            blue = blue
        )
    }
}
