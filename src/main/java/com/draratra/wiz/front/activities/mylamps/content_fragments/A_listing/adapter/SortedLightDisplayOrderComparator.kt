/*
 * Orders elements by ascending WizLightEntity displayOrder using compareValues. Every element must
 * be a WizLightEntity, or compare throws ClassCastException.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import com.draratra.wiz.data.entities.WizLightEntity

import kotlin.comparisons.compareValues

class SortedLightDisplayOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as WizLightEntity).displayOrder,
            (o2 as WizLightEntity).displayOrder)
    }

}
