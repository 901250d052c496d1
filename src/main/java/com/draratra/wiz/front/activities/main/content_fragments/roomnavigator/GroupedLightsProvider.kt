/*
 * Splits a group's pilotables into pages of four lights. The light list is rebuilt from
 * sortedPilotables on each access, and items that are not WizLightEntity are dropped.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity

class GroupedLightsProvider(var group: WizGroupEntity) {

	val groupedLights: List<WizLightEntity>
		get() = group.sortedPilotables?.mapNotNull { it as? WizLightEntity } ?: arrayListOf()

	// Returns the lights of the page at fourPos, four lights per page
	fun get4GroupedLights(fourPos: Int): List<WizLightEntity> {
		val originalList = groupedLights
		if (fourPos >= 0) {
			val firstIndex = fourPos * 4
			var secondIndex = firstIndex + 4
			// With 10 lights, page 2 gives indices 8 to 10, so two lights. Page 3 starts at 12,
			// beyond the size, and gives an empty list.
			if (groupedLights.size - firstIndex < 4) {
				secondIndex = groupedLights.size
			}
			if ((firstIndex >= 0) && (firstIndex <= groupedLights.size) && (secondIndex >= 0) && (secondIndex <= groupedLights.size)) {
				return originalList.subList(firstIndex, secondIndex)
			}
		}
		return arrayListOf()
	}

	val numberOfQuads: Int
		get() {
			// Counts all pilotables, not only lights: 5 pilotables give ceil(1.25) = 2.
			val sortedPilotables = group.sortedPilotables ?: return 0
			return Math.ceil((sortedPilotables.size.toDouble() / 4.toDouble())).toInt()
		}

	val numGroupedLights: Int
		get() = groupedLights.size
}
