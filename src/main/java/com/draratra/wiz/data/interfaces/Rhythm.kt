/*
 * A rhythm is a day schedule of light points, each with a time since midnight and either a colour
 * temperature or a scene id. getPlayingColorByRatioOfTheDay takes a fraction of the day and finds
 * the two points around it. It wraps from the last point back to the first after the day's final
 * point, then blends the two colours by how far the time lies between them. wakeUpOffset measures
 * the first "wake" point against the first "transition" point.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.utils.extensions.colorTemperatureToRGB
import com.draratra.wiz.utils.extensions.getColorAtGradient
import com.draratra.wiz.utils.extensions.getRGB
import com.draratra.wiz.utils.extensions.rgbTripleToColor

interface Rhythm {

	var id: Int?
	var name: String?
	var lightPoints: List<RhythmLightPoint>?
	var isSelected: Boolean?
	var isCircadian: Boolean?

	private fun getPreviousPointAndNextPointGivenRatioOfTheDay(ratioOfTheDay: Float): Pair<RhythmLightPoint, RhythmLightPoint>? {

		// Points are sorted by minutesSinceMidNight first, so every index below refers to the
		// sorted order. A null or empty list gives null.
		val previousPointAndNextPoint =
				lightPoints
						?.sortedBy { it.minutesSinceMidNight }
						?.let {
							if (it.isEmpty()) return@let null
							var previousRhythmLightPointIndex: Int? = null
							var nextRhythmLightPointIndex: Int? = null
							// Past the last point of the day: wrap around from the last point to the first one
							it.maxBy { it.minutesSinceMidNight ?: 0 }.ratioOfTheDayFromMidnight().let { lastRatio ->
								if (lastRatio < ratioOfTheDay) {
									// Example: with points at 0.25 and 0.75 of the day, a ratio of
									// 0.9 pairs the 0.75 point as previous with the 0.25 point as
									// next.
									previousRhythmLightPointIndex = it.lastIndex
									nextRhythmLightPointIndex = 0
								}
							}
							if (previousRhythmLightPointIndex == null || nextRhythmLightPointIndex == null) {
								// Otherwise the first point at or after the ratio becomes next,
								// and the one before it becomes previous. The null guard keeps
								// only that first match. When next is index 0, previous wraps to
								// the last point, so a ratio of 0.1 with points at 0.25 and 0.75
								// pairs 0.75 with 0.25.
								it.forEachIndexed { i, rhythmLightPoint ->
									if ((previousRhythmLightPointIndex == null || nextRhythmLightPointIndex == null)
											&& rhythmLightPoint.ratioOfTheDayFromMidnight() >= ratioOfTheDay) {
										nextRhythmLightPointIndex = i
										previousRhythmLightPointIndex = if (i == 0) it.lastIndex else i - 1
									}
								}
							}
							val previousRhythmLightPoint =
									previousRhythmLightPointIndex?.let { index -> it[index] }
							val nextRhythmLightPoint =
									nextRhythmLightPointIndex?.let { index -> it[index] }
							if (previousRhythmLightPoint === null || nextRhythmLightPoint === null) return@let null
							return@let Pair(
									previousRhythmLightPoint,
									nextRhythmLightPoint
							)
						}

		return (previousPointAndNextPoint)

	}

	fun getPlayingColorByRatioOfTheDay(ratioOfTheDay: Float): Int? {

		val previousRhythmLightPoint: RhythmLightPoint
		val nextRhythmLightPoint: RhythmLightPoint
		// If no surrounding pair is found, no colour can be computed and the function returns
		// null.
		getPreviousPointAndNextPointGivenRatioOfTheDay(ratioOfTheDay).let {
			if (it == null) return null
			previousRhythmLightPoint = it.first
			nextRhythmLightPoint = it.second
		}

		var playingColor: Int? = null

		// The requested ratio is turned back into an hour and minute so it can be measured against
		// the points with ratioSince.
		val nowStamp = JustHourAndMinute().apply { setTimeByRatioFromMidNight(ratioOfTheDay) }
				.let { it as HasHourAndMinute }

		// Fraction of the previous-to-next span reached so far. For example, 0.1 elapsed out of a
		// 0.4 span gives 0.25.
		val ratio: Float =
				nowStamp.ratioSince(previousRhythmLightPoint)/nextRhythmLightPoint.ratioSince(previousRhythmLightPoint)
		val previousTemperature = previousRhythmLightPoint.temperature
		val nextTemperature = nextRhythmLightPoint.temperature

		// There are four cases, depending on which end carries a temperature. If both do, the
		// temperatures are blended as numbers and converted to RGB once. If neither does, the
		// scenes' represent colours are blended. In the mixed cases, the temperature end is
		// converted to RGB and blended with the scene end. A missing scene or represent colour
		// returns null.
		playingColor = if ((previousTemperature != null && nextTemperature != null)) {
			val interpolatedTemperature: Int = run {
				val nextValue: Int = nextTemperature
				// Example: blending 2700 to 6500 at ratio 0.25 adds 0.25 × 3800 = 950, giving
				// 3650.
				val temperatureDelta: Float = (ratio*(nextValue - previousTemperature)).toFloat()
				Math.round(previousTemperature + temperatureDelta)
			}
			val rgb = interpolatedTemperature.colorTemperatureToRGB()
			rgb.rgbTripleToColor()
		} else if (previousTemperature === null && nextTemperature === null) {
			val fromScene = StaticScene.getFromId(previousRhythmLightPoint.sceneId)
			val fromRgb =
					fromScene?.representColor?.let { it.getRGB() } ?: return null
			val toScene = StaticScene.getFromId(nextRhythmLightPoint.sceneId)
			val toRgb =
					toScene?.representColor?.let { it.getRGB() } ?: return null
			getColorAtGradient(fromRgb, toRgb, ratio)
		} else if (previousTemperature === null) {
			val fromScene = StaticScene.getFromId(previousRhythmLightPoint.sceneId)
			val fromRgb =
					fromScene?.representColor?.let { it.getRGB() } ?: return null
			val toRgb =
					nextTemperature?.let { it.colorTemperatureToRGB() } ?: return null
			getColorAtGradient(fromRgb, toRgb, ratio)
		} else if (nextTemperature === null) {
			val fromRgb = previousTemperature.colorTemperatureToRGB()
			val toScene = StaticScene.getFromId(nextRhythmLightPoint.sceneId)
			val toRgb =
					toScene?.representColor?.let { it.getRGB() } ?: return null
			getColorAtGradient(fromRgb, toRgb, ratio)
		} else {
			null
		}

		return (playingColor)
	}

	/**
	 * Null unless the list has both a point typed "wake" and one typed "transition". Only the
	 * first point of each type is used.
	 */
	val wakeUpOffset
		get() =
			lightPoints?.firstOrNull { it.type == "wake" }
					.let { wake ->
						val transition = lightPoints?.firstOrNull { it.type == "transition" }
						if (transition == null || wake == null) return@let null
						wake.minutesSince(transition)
					}

}
