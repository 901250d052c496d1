/*
 * Sorts items by their displayOrder, treating each one as a WizLightEntity whatever the generic
 * type.
 */
package com.draratra.wiz.data.entities

import java.util.Comparator

class WizGroupEntityPilotableOrderComparator <T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as WizLightEntity).displayOrder,
            (b as WizLightEntity).displayOrder)
}
