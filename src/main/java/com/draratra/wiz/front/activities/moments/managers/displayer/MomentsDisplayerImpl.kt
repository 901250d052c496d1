/*
 * Builds a moment's display list by merging its groups and ungrouped lights, ordered by
 * displayOrder.
 */
package com.draratra.wiz.front.activities.moments.managers.displayer

import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.interfaces.Displayable

class MomentsDisplayerImpl : MomentsDisplayer {
    override fun getDisplayableMomentItem(momentEntity: WizMomentEntity?): List<Displayable> {

        val moment = momentEntity ?: return listOf()
        // A moment with no id yields an empty list, just like a null moment.
        if (moment.id?.toInt() == null) {
            return listOf()
        }

        val displayables: MutableList<Displayable> = mutableListOf<Displayable>()
        displayables.addAll(moment.groups)
        displayables.addAll(moment.ungroupedLights)
        // sortWith is stable, so items with equal displayOrder keep groups before ungrouped
        // lights.
        if (displayables.size > 1) {
            displayables.sortWith { lhs, rhs -> compareValues(lhs.displayOrder, rhs.displayOrder) }
        }
        return displayables
    }
}
